/*
 * Sends the password-reset request for ForgetPasswordView off the main thread and reports the
 * outcome on the UI thread. sendRequest builds the signed JSON through the view and posts it with
 * ApiClient. handleResult shows the success panel on code 1, a fixed server-error toast on code 0,
 * and the server's msg for any other code.
 */
package com.base.sdk.ui2;

import android.os.AsyncTask;
import android.widget.Toast;

import com.base.sdk.domain.ApiResponse;
import com.base.sdk.util.ApiClient;
import com.base.sdk.util.DialogUtil;

import org.json.JSONObject;

class ForgetPasswordTask extends AsyncTask<Void, Integer, ApiResponse> {

    final ForgetPasswordView owner;

    ForgetPasswordTask(ForgetPasswordView view) {
        owner = view;
    }

    protected ApiResponse sendRequest(Void... voids) {
        JSONObject json  = owner.buildRequestJson();
        String jsonString = json.toString();
        // Unlike the balance tasks, this request is not wrapped in a try, so any exception the
        // client throws is not caught here.
        ApiResponse apiResponse = ApiClient.getInstance(owner.activity)
                .resetPasswordByEmail(jsonString);
        return apiResponse;
    }

    protected void handleResult(ApiResponse result) {
        super.onPostExecute(result);
        // A null response shows no message; only the dialog is dismissed.
        if (result != null) {
            if (result.code == 1) {
                owner.showSuccess();
            } else if (result.code == 0) {
                Toast.makeText(owner.activity, "服务器内部错误，请您联系客服",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(owner.activity, result.msg,
                        Toast.LENGTH_LONG).show();
            }
        }
        // The dialog is dismissed whether or not a response exists, and an exception while
        // dismissing is only logged.
        try {
            DialogUtil.dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return sendRequest(params);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        handleResult(result);
    }
}
