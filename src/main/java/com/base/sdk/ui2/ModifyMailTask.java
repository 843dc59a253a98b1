/*
 * Sends the email-reset request off the UI thread and updates the view after it.
 */
package com.base.sdk.ui2;

import android.os.AsyncTask;

import com.base.sdk.domain.ApiResponse;
import com.base.sdk.util.ApiClient;
import com.base.sdk.util.DialogUtil;

import org.json.JSONObject;

class ModifyMailTask extends AsyncTask<Void,Void,ApiResponse>{
    final ModifyMailView owner;
    ModifyMailTask(ModifyMailView modifyMailView){
        owner=modifyMailView;
    }
    @Override
    protected ApiResponse doInBackground(Void... params) {
        // Runs on a background thread, so the JSON is built and sent without blocking the UI.
        JSONObject requestJson = owner.createRequestJson();
        ApiResponse response = ApiClient.getInstance(owner.activity).resetEmail(requestJson.toString());
        return response;
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        super.onPostExecute(response);
        // A null reply or a code other than 1 shows nothing to the user.
        if (response != null) {
            if (response.code == 1) {
                owner.showSuccess();
            }
        }
        // Runs on every outcome, closing the progress dialog that onClick opened.
        try {
            DialogUtil.dismissProgress();
        } catch (Exception e) {
             e.printStackTrace();
        }
    }
}
