/*
 * Builds the registration screen and drives it entirely from onClick. Register validates the email
 * and password, fills registerInfo and starts AccountRegisterTask behind a progress dialog. The
 * agreement link swaps the form for the agreement panel and starts AgreementTask, and the return
 * link swaps back. A validation error replaces the agreement row with an error banner, which
 * HideErrorTask restores after 2000 ms, or sooner if either input is tapped. activity and
 * loginListener are static, so each new instance overwrites them for all.
 */
package com.base.sdk.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.sdk.SDKService;
import com.base.sdk.domain.AccountRequest;
import com.base.sdk.domain.OnLoginListener;
import com.base.sdk.util.DialogUtil;
import com.base.sdk.util.OrientationUtil;
import com.base.sdk.util.ResourceUtil;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterView extends BaseView {
	String savedUsername;
	String savedPassword;
	/**
	 * 服务器地址
	 */
	public String serverHost = "203.0.113.20";
	// 注册的信息
	AccountRequest registerInfo;
	private ImageButton passwordToggle;
	private TextView registerButton;
	private TextView loginLink;
	private TextView agreementLink;
	private TextView returnLink;
	private TextView titleText;
	private RelativeLayout registerLayout;
	private LinearLayout frameLayout;
	/**
	 * errorLayout and agreementLayout are package-private because HideErrorTask toggles them
	 * directly.
	 */
	LinearLayout errorLayout;
	LinearLayout agreementLayout;
	private LinearLayout agreementContentLayout;
	TextView errorText;
	private EditText usernameInput;
	private EditText passwordInput;
	private CheckBox agreeCheckBox;
	SharedPreferences preferences;
	TextView agreementText;
	/**
	 * Static, so the most recently constructed RegisterView decides the Activity seen by every
	 * instance.
	 */
	public static Activity activity;
	static OnLoginListener loginListener;

	/**
	 * 初始化注册界面
	 */
	public RegisterView(Activity activity, OnLoginListener loginListener) {
		// Writing through this still updates the shared static field.
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.loginListener = loginListener;
		rootView = inflater.inflate(ResourceUtil.getResourceId(activity, "layout",
				"basesdk_activity_register"), null);
		// Must run after activity is assigned, because fillDeviceInfo receives it.
		initRegisterInfo();
		// 查找组件
		registerLayout = (RelativeLayout) rootView.findViewById(ResourceUtil
				.getResourceId(activity, "id", "rl_register"));
		errorLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(
				activity, "id", "ll_error_prompt"));
		frameLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(
				this.activity, "id", "ll_register_frame"));
		agreementLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(
				this.activity, "id", "ll_user_agreement"));
		agreementContentLayout = (LinearLayout) rootView
				.findViewById(ResourceUtil.getResourceId(this.activity, "id",
						"ll_agreement_content"));
		errorText = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity,
				"id", "tv_register_error"));
		passwordToggle = (ImageButton) rootView.findViewById(ResourceUtil.getResourceId(
				this.activity, "id", "ib_see_register_password"));
		loginLink = (TextView) rootView.findViewById(ResourceUtil.getResourceId(activity,
				"id", "tv_userregister_login"));
		registerButton = (TextView) rootView.findViewById(ResourceUtil.getResourceId(
				activity, "id", "tv_userregister_register"));
		agreementLink = (TextView) rootView.findViewById(ResourceUtil.getResourceId(
				this.activity, "id", "tv_agreement"));
		returnLink = (TextView) rootView.findViewById(ResourceUtil.getResourceId(
				this.activity, "id", "tv_return_register"));
		agreementText = (TextView) rootView.findViewById(ResourceUtil.getResourceId(
				this.activity, "id", "tv_agreement_content"));
		titleText = (TextView) rootView.findViewById(ResourceUtil.getResourceId(
				this.activity, "id", "tv_register_title"));
		usernameInput = (EditText) rootView.findViewById(ResourceUtil.getResourceId(
				activity, "id", "et_username"));
		passwordInput = (EditText) rootView.findViewById(ResourceUtil.getResourceId(
				activity, "id", "et_pwd"));
		preferences = this.activity.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		agreeCheckBox = (CheckBox) rootView.findViewById(ResourceUtil.getResourceId(
				this.activity, "id", "cbox_agree"));
		// 注册监听
		registerButton.setOnClickListener(this);
		agreementLink.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		returnLink.setOnClickListener(this);
		// Tapping either input lets onClick hide a visible error banner at once.
		passwordInput.setOnClickListener(this);
		usernameInput.setOnClickListener(this);
		agreeCheckBox.setOnClickListener(this);
	}

	/**
	 * 初始化要注册的信息
	 */
	private void initRegisterInfo() {
		registerInfo = new AccountRequest();
		// 初始化用户信息
		OrientationUtil.fillDeviceInfo(activity, registerInfo);
		// extraInfo carries the app id alongside the device details filled in above.
		registerInfo.extraInfo = SDKService.appId;
	}

	/** 得到没有父布局的View */
	public View getView() {
		return rootView;
	}

	public void setLoginListener(View.OnClickListener onLoginListener) {
		loginLink.setOnClickListener(onLoginListener);
	}

	/**
	 * 返回注册外布局
	 */
	public View getRegisterLayout() {
		return registerLayout;
	}

	/**
	 * Schedules nothing unless the banner is visible; each error posts its own task, so several
	 * quick errors leave several pending hides.
	 */
	public void scheduleErrorHide() {
		if (errorLayout.getVisibility() == View.VISIBLE) {
			// This Handler binds to the calling thread, which is the UI thread when reached from
			// onClick.
			new Handler().postDelayed(new HideErrorTask(this), 2000);
		}
	}

	/**
	 * 注册时生成传递数据字段
	 */

	public JSONObject buildRequest() {
		// Holds only the app, game, device and IP fields with a signature; the email and password
		// are not part of it.
		JSONObject json = new JSONObject();

		// 提交参数包装成JSON格式
		try {
			json.put("aid", SDKService.appId);
			json.put("device", registerInfo.deviceType);
			json.put("deviceinfo", registerInfo.deviceInfo);
			json.put("gid", SDKService.gameId);
			json.put("imeil", registerInfo.imei);
			json.put("ip", OrientationUtil.getIpAddress(activity));
			json.put("sdkVersionName", "3.0");
			// Signs only the fields put above it, so it must stay the last put.
			json.put("sign", OrientationUtil.sign(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/*
	 * 获取协议，请求网络线程
	 */
	public void requestAgreement() {
		// Starts AgreementTask with no arguments; the progress dialog is already showing.
		new AgreementTask(this).execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		// Compares against the id looked up by resource name on each click, not against
		// registerButton.getId().
		if (v.getId() == ResourceUtil.getResourceId(activity, "id", "tv_userregister_register")) {
			// 点击注册按钮
			String username = usernameInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			// An empty email shows a message asking for both email and password.
			if (TextUtils.isEmpty(username)) {
				errorLayout.setVisibility(View.VISIBLE);
				agreementLayout.setVisibility(View.GONE);
				errorText.setText("请输入邮箱/密码后完成注册");
				scheduleErrorHide();
				return;
			}
			String regEx = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
			if (!Pattern.compile(regEx).matcher(username).matches()) {
				errorLayout.setVisibility(View.VISIBLE);
				agreementLayout.setVisibility(View.GONE);
				errorText.setText("请输入正确的邮箱格式");
				scheduleErrorHide();
				return;
			} else if (TextUtils.isEmpty(password)) {
				errorLayout.setVisibility(View.VISIBLE);
				agreementLayout.setVisibility(View.GONE);
				errorText.setText("请输入密码");
				scheduleErrorHide();
				return;
			}
			// Lookaheads reject passwords made only of digits, only of letters or only of symbols,
			// and the length must be 6 to 30. For example abc123 passes, while 123456, abcdef and
			// ab1 fail.
			String pwdRegEx = "^(?!^[0-9]+$)(?!^[a-zA-Z]+$)(?!^[^a-zA-Z0-9]+$)^.{6,30}$";
			if (!Pattern.compile(pwdRegEx).matcher(password).matches()) {
				errorLayout.setVisibility(View.VISIBLE);
				agreementLayout.setVisibility(View.GONE);
				errorText.setText("密码最少由数字.字母.符号中的两种组成");
				scheduleErrorHide();
				return;
			}
			// 设置注册信息
			if (registerInfo == null) {
				initRegisterInfo();
			}
			// Set on registerInfo just before AccountRegisterTask is started with this view.
			registerInfo.email = username;
			registerInfo.password = password;
			// 异步请求，请慢候
			DialogUtil.showProgress(activity, "正在注册帐号...");
			new AccountRegisterTask(this).execute(new Void[0]);
		}
		// Each branch is a separate if; the ids differ, so only the matching one runs.
		if (v.getId() == agreementLink.getId()) {
			// 点击用户协议
			frameLayout.setVisibility(View.GONE);
			loginLink.setVisibility(View.GONE);
			registerButton.setVisibility(View.GONE);
			agreementLayout.setVisibility(View.GONE);
			returnLink.setVisibility(View.VISIBLE);
			agreementContentLayout.setVisibility(View.VISIBLE);
			titleText.setText("用户协议");
			// 显示用户协议，请求用户网络
			if (agreementContentLayout.getVisibility() == View.VISIBLE) {
				DialogUtil.showProgress(activity, "请稍等...");
				requestAgreement();
			}
		}
		// Restores exactly the views that the agreement branch hid or showed.
		if (v.getId() == returnLink.getId()) {
			// 从用户协议界面返回
			frameLayout.setVisibility(View.VISIBLE);
			loginLink.setVisibility(View.VISIBLE);
			registerButton.setVisibility(View.VISIBLE);
			agreementLayout.setVisibility(View.VISIBLE);
			returnLink.setVisibility(View.GONE);
			agreementContentLayout.setVisibility(View.GONE);
			titleText.setText("用户注册");
		}
		if (v.getId() == passwordToggle.getId()) {
			// Only the exact text-plus-password type counts as hidden; any other type switches
			// back to hidden.
			if (passwordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
				passwordInput
						.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordToggle
						.setBackgroundResource(ResourceUtil.getResourceId(activity,
								"drawable", "basesdk_password_visible_pressed"));
			} else {
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordToggle.setBackgroundResource(ResourceUtil.getResourceId(activity,
						"drawable", "basesdk_password_visible"));
			}
			// Puts the cursor back at the end after the input type changes.
			passwordInput.setSelection(passwordInput.getText().length());
		}

		// Hides the banner early; a pending HideErrorTask still runs later and sets the same
		// states again.
		if (v.getId() == passwordInput.getId()) {
			if (errorLayout.getVisibility() == View.VISIBLE) {
				errorLayout.setVisibility(View.GONE);
				agreementLayout.setVisibility(View.VISIBLE);
			}

		}
		if (v.getId() == usernameInput.getId()) {
			if (errorLayout.getVisibility() == View.VISIBLE) {
				errorLayout.setVisibility(View.GONE);
				agreementLayout.setVisibility(View.VISIBLE);
			}
		}
		// Unchecking the box disables register and relabels it; checking it again restores the
		// label and enables it.
		if (v.getId() == ResourceUtil.getResourceId(activity, "id", "cbox_agree")) {
			if (!agreeCheckBox.isChecked()) {
				registerButton.setEnabled(false);
				registerButton.setText("用户协议未通过");
			} else {
				registerButton.setText("注册");
				registerButton.setEnabled(true);
			}
		}
	}
}
