/*
 * Sends the registration built by the owning RegisterView. On code 1 it logs the new account in
 * through the same static listener and session start that a login uses. Otherwise it shows the
 * server's message, or a default one, in the owner's error area.
 */
package com.base.sdk.ui2;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.base.sdk.SDKService;
import com.base.sdk.domain.ApiResponse;
import com.base.sdk.util.ApiClient;
import com.base.sdk.util.DialogUtil;

/**
 * 注册帐号，成功后和登录一样进入游戏
 */
class AccountRegisterTask extends AsyncTask<Void, Void, ApiResponse> {

	final RegisterView owner;

	AccountRegisterTask(RegisterView registerView) {
		owner = registerView;
	}

	@Override
	protected ApiResponse doInBackground(Void... params) {
		return ApiClient.getInstance(RegisterView.activity)
				.register(owner.registerInfo.assembleAllParams(RegisterView.activity).toString());
	}

	@Override
	protected void onPostExecute(ApiResponse response) {
		// Closes the progress dialog before either outcome, so the caller is expected to have
		// opened it.
		DialogUtil.dismissProgress();
		if (response != null && response.code == 1) {
			RegisterView.loginListener.loginSuccess(
					SDKService.startSession(RegisterView.activity, owner.registerInfo, response));
			RegisterView.activity.finish();
			return;
		}
		String message = "服务器内部错误，请您联系客服";
		if (response != null && !TextUtils.isEmpty(response.msg)) {
			message = response.msg;
		}
		owner.errorLayout.setVisibility(View.VISIBLE);
		owner.agreementLayout.setVisibility(View.GONE);
		owner.errorText.setText(message);
		owner.scheduleErrorHide();
	}
}
