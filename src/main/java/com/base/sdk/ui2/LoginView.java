/*
 * Builds the email-and-password form from layout resources found by name. It handles its own login
 * and close clicks and passes the register and forgot-password clicks to a listener the activity
 * supplies. A login click checks both fields, shows the global progress dialog and starts
 * LoginTask with this view, so a server failure comes back through showError while a success
 * finishes the activity. The activity must be a LoginActivity, because the close button casts it.
 */
package com.base.sdk.ui2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.sdk.domain.AccountRequest;
import com.base.sdk.ui.LoginActivity;
import com.base.sdk.util.DialogUtil;
import com.base.sdk.util.OrientationUtil;
import com.base.sdk.util.ResourceUtil;

/**
 * 帐号密码登录
 */
public class LoginView extends BaseView {

	/** 忘记密码界面用它预填邮箱 */
	public static EditText accountInput;
	final Activity activity;
	private EditText passwordInput;
	private RelativeLayout loginLayout;
	private LinearLayout errorLayout;
	private TextView errorText;
	private TextView loginButton;
	private TextView registerLink;
	private TextView forgetLink;
	private TextView forgetButton;
	private View closeButton;

	public LoginView(Activity activity) {
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(ResourceUtil.getResourceId(activity, "layout", "basesdk_activity_login"), null);
		loginLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "rl_login"));
		// Each new LoginView replaces the static accountInput, so the field points at the most
		// recently built form.
		accountInput = (EditText) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "et_account"));
		passwordInput = (EditText) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "et_password"));
		errorLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "ll_login_error"));
		errorText = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "tv_login_error"));
		loginButton = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "btn_login"));
		registerLink = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "tv_telregister"));
		forgetLink = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "tv_forget"));
		forgetButton = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "btn_forget"));
		closeButton = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "iv_login_close"));
		// Only these two views call this view's onClick; the other clickable views report to the
		// listener given to setClickListener.
		loginButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	/**
	 * 注册、忘记密码的点击交给登录界面的监听
	 */
	public void setClickListener(View.OnClickListener listener) {
		registerLink.setOnClickListener(listener);
		forgetLink.setOnClickListener(listener);
		forgetButton.setOnClickListener(listener);
	}

	public View getView() {
		return rootView;
	}

	public View getLayout() {
		return loginLayout;
	}

	/**
	 * The error row stays visible until the next login attempt that passes the empty check hides
	 * it.
	 */
	void showError(String message) {
		errorText.setText(message);
		errorLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			((LoginActivity) activity).cancelLogin();
			return;
		}
		// Both fields are trimmed, so leading and trailing spaces in the password are dropped
		// before sending, and a value made only of spaces counts as empty.
		String email = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
			showError("请输入邮箱和密码");
			return;
		}
		errorLayout.setVisibility(View.GONE);
		AccountRequest account = new AccountRequest();
		OrientationUtil.fillDeviceInfo(activity, account);
		account.email = email;
		account.password = password;
		// LoginTask.onPostExecute closes this dialog on both success and failure.
		DialogUtil.showProgress(activity, "正在登录...");
		new LoginTask(activity, account, this).execute();
	}
}
