/*
 * Fetches the agreement text for the register screen and puts it into the owner's agreement view,
 * or shows a toast with an error. Because the class extends the raw AsyncTask, the overridden
 * doInBackground and onPostExecute only cast their arguments and hand off to sendRequest and
 * handleResult, which hold the typed logic.
 */
package com.base.sdk.ui2;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.sdk.domain.ApiResponse;
import com.base.sdk.util.ApiClient;
import com.base.sdk.util.DialogUtil;

import org.json.JSONObject;

class AgreementTask extends AsyncTask {

    final RegisterView owner;

    AgreementTask(RegisterView registerview) {
        super();
        owner = registerview;
    }

    protected ApiResponse sendRequest(Void[] params) {
        JSONObject json = owner.buildRequest();

        return ApiClient.getInstance(RegisterView.activity).fetchAgreement(json.toString());
    }

    protected void handleResult(ApiResponse response) {
        // AsyncTask's own onPostExecute is empty, so this call does not affect how the result is
        // handled.
        super.onPostExecute(response);
        // Any exception from closing the progress dialog is printed and swallowed, so the result
        // is still shown.
        try {
            DialogUtil.dismissProgress();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (response != null && response.code == 1) {
            owner.agreementText.setText(response.data);
        } else {
            Toast.makeText(RegisterView.activity, response == null || TextUtils.isEmpty(response.msg)
                    ? "服务器内部错误，请您联系客服" : response.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendRequest((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ApiResponse) result);
    }
}
