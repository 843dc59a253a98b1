/*
 * Login screen: a LoginView with a LoginClickListener, laid out for the current orientation.
 * loginListener is set by SDKManager.showLogin. Back pops the pushed views, and on the last one it
 * cancels and reports code 2 to the listener.
 */
package com.base.sdk.ui;

import android.os.Bundle;
import android.view.View;

import com.base.sdk.domain.LoginErrorMsg;
import com.base.sdk.domain.OnLoginListener;
import com.base.sdk.ui2.LoginView;
import com.base.sdk.ui2.RegisterView;
import com.base.sdk.util.OrientationUtil;

public class LoginActivity extends BaseActivity {

	public static OnLoginListener loginListener;
	RegisterView registerView;
	View.OnClickListener loginCallback = new LoginClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginView loginView = new LoginView(this);
		loginView.setClickListener(loginCallback);
		OrientationUtil.setOrientationLayout(this, getResources().getConfiguration().orientation, loginView.getLayout());
		pushView2Stack(loginView.getView());
	}

	/**
	 * 用户关闭登录界面
	 */
	public void cancelLogin() {
		finish();
		// finish runs before the listener is called, so the game's callback runs while this screen
		// is already closing.
		loginListener.loginError(new LoginErrorMsg(2, "用户取消登录"));
	}

	@Override
	public void onBackPressed() {
		// With only one view left, back cancels the login instead of popping.
		if (isTop()) {
			cancelLogin();
		} else {
			popViewFromStack();
		}
	}
}
