/*
 * Changes the password off the UI thread. doInBackground builds the request JSON from the view and
 * sends it through ApiClient.resetPassword. onPostExecute then hands the ApiResponse to
 * handleResult on the UI thread. Code 1 shows the success screen and stores the new password for
 * the current email; any other code shows the server's msg in a toast. A null response does
 * nothing.
 */
package com.base.sdk.ui2;

import android.os.AsyncTask;
import android.widget.Toast;

import com.base.sdk.SDKService;
import com.base.sdk.storage.account.AccountStore;
import com.base.sdk.domain.ApiResponse;
import com.base.sdk.util.ApiClient;

import org.json.JSONObject;

class ModifyPasswordTask extends AsyncTask {
	final ModifyPasswordView owner;

	ModifyPasswordTask(ModifyPasswordView modifypasswordview) {
		super();
		owner = modifypasswordview;
	}

	protected ApiResponse sendRequest(Void[] params) {
		JSONObject json = owner.buildRequest();
		return ApiClient.getInstance(owner.context)
				.resetPassword(json.toString());
	}

	protected void handleResult(ApiResponse response) {
		super.onPostExecute(response);
		if (response != null) {
			if (response.code == 1) {
				owner.showSuccess();
				// newPassword was captured by buildRequest, so it is the same value that was sent.
				AccountStore.getInstance(owner.context).updatePassword(SDKService.userInfo.email, owner.newPassword);

			} else {
				Toast.makeText(owner.context, response.msg, Toast.LENGTH_LONG)
						.show();

			}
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
