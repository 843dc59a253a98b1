package com.base.sdk.ui2;

import android.os.AsyncTask;

import com.base.sdk.domain.ApiResponse;
import com.base.sdk.util.ApiClient;
import com.base.sdk.util.DialogUtil;

import org.json.JSONObject;

class RegisterTask extends AsyncTask {

    final RegisterView owner;

    RegisterTask(RegisterView registerview) {
        super();
        owner = registerview;
    }

    protected ApiResponse sendRequest(Void as[]) {
        JSONObject json = owner.buildRequest();

        return ApiClient.getInstance(RegisterView.activity).fetchAgreement(json.toString());
    }

    protected void handleResult(ApiResponse response) {
        super.onPostExecute(response);
        if (response != null && response.code == 1) {
            try {
                DialogUtil.dismissProgress();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            owner.agreementText.setText(response.data);
        }
    }

    @Override
    protected Object doInBackground(Object[] arg0) {
        return sendRequest((Void[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ApiResponse) result);
    }
}
