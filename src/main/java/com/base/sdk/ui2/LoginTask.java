/*
 * Posts the account's assembled parameters to the login call. On code 1 it hands the session from
 * SDKService.startSession to LoginActivity's static listener. The view field tells the two callers
 * apart: LoginView passes itself, while the quick-login dialog passes null.
 */
package com.base.sdk.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.sdk.SDKService;
import com.base.sdk.domain.AccountRequest;
import com.base.sdk.domain.ApiResponse;
import com.base.sdk.ui.LoginActivity;
import com.base.sdk.util.ApiClient;
import com.base.sdk.util.DialogUtil;

/**
 * 登录请求。登录界面失败时显示服务器的消息；快速登录失败时打开登录界面。
 */
class LoginTask extends AsyncTask<Void, Void, ApiResponse> {

	final Context context;
	final AccountRequest account;
	final LoginView view;

	LoginTask(Context context, AccountRequest account, LoginView view) {
		this.context = context;
		this.account = account;
		this.view = view;
	}

	@Override
	protected ApiResponse doInBackground(Void... params) {
		return ApiClient.getInstance(context).login(account.assembleAllParams(context).toString());
	}

	@Override
	protected void onPostExecute(ApiResponse response) {
		DialogUtil.dismissProgress();
		if (response != null && response.code == 1) {
			// The listener is static and read here on the UI thread, so it must be set before any
			// login finishes.
			LoginActivity.loginListener.loginSuccess(SDKService.startSession(context, account, response));
			if (view != null) {
				// A quick login has no login screen to close, so nothing else is finished for it.
				view.activity.finish();
			}
			return;
		}
		String message = "服务器内部错误，请您联系客服";
		if (response != null && !TextUtils.isEmpty(response.msg)) {
			message = response.msg;
		}
		if (view != null) {
			view.showError(message);
		} else {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(context, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
