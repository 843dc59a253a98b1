/*
 * Builds the change-password screen, checks the original and new passwords on confirm, and starts
 * ModifyPasswordTask, which sends buildRequest's JSON and calls showSuccess on code 1. showSuccess
 * hides the form, shows the success panel and starts a one-second Timer. The Timer's CountdownTask
 * ticks pass through CountdownHandler to update countdownText, while LoginRedirect opens the login
 * screen 5000 ms later. Several fields are package-private because those helper classes read and
 * write them directly.
 */
package com.base.sdk.ui2;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.sdk.SDKService;
import com.base.sdk.util.NetworkImpl;
import com.base.sdk.util.OrientationUtil;
import com.base.sdk.util.ResourceUtil;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordView extends BaseView {
	/**
	 * Used for resources, toasts and ApiClient; LoginRedirect casts it to Activity to finish it.
	 */
	Context context;

	private RelativeLayout modifyLayout;
	private LinearLayout backLayout;
	private LinearLayout contentLayout;
	private LinearLayout successLayout;
	private EditText emailInput;
	private EditText originalInput;
	private EditText newInput;
	private ImageView passwordToggle;
	private TextView confirmButton;
	private TextView loginLink;
	/**
	 * Created during field initialization, so it binds to the Looper of the thread that constructs
	 * the view.
	 */
	Handler countdownHandler = new CountdownHandler(
			this);
	Timer countdownTimer;
	TextView countdownText;
	/**
	 * Is 5 for the first countdown; CountdownHandler sets it to 3 after it reaches 0, so any later
	 * countdown starts from 3.
	 */
	int countdownSeconds = 5;

	private String originalPassword;
	/**
	 * Set by buildRequest and read by ModifyPasswordTask to store the password after a successful
	 * change.
	 */
	String newPassword;

	public ModifyPasswordView(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so rootView is detached until the caller adds it via
		// getView.
		rootView = inflater.inflate(ResourceUtil.getResourceId(context, "layout",
				"basesdk_activity_modify"), null);
		modifyLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResourceId(
				context, "id", "rl_modify"));
		backLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(
				context, "id", "ll_wodify_back"));
		contentLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(
				context, "id", "ll_modify_content"));
		successLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(
				context, "id", "ll_success_prompt"));
		emailInput = (EditText) rootView.findViewById(ResourceUtil.getResourceId(context,
				"id", "et_mailbox"));
		originalInput = (EditText) rootView.findViewById(ResourceUtil.getResourceId(
				context, "id", "et_original"));
		newInput = (EditText) rootView.findViewById(ResourceUtil.getResourceId(context,
				"id", "et_new"));
		passwordToggle = (ImageView) rootView.findViewById(ResourceUtil.getResourceId(
				context, "id", "ib_password_visible"));
		loginLink = (TextView) rootView.findViewById(ResourceUtil.getResourceId(context,
				"id", "tv_gologin"));
		confirmButton = (TextView) rootView.findViewById(ResourceUtil.getResourceId(
				context, "id", "tv_confirm_modify"));
		countdownText = (TextView) rootView.findViewById(ResourceUtil.getResourceId(
				context, "id", "tv_second"));

		// The email field is filled from SDKService.userInfo and locked; buildRequest reads
		// userInfo.email directly, not this field.
		emailInput.setText(SDKService.userInfo.email);
		emailInput.setEnabled(false);
		// Only confirm and the visibility toggle go to onClick; the back and login links get the
		// external listener from setNavigationListener.
		confirmButton.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
	}

	/**
	 * 更改密码成功显示
	 */
	public void showSuccess() {
		backLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);
		loginLink.setVisibility(View.VISIBLE);
		// 成功后倒计时
		countdownTimer = new Timer();
		CountdownTask countdownTask = new CountdownTask(
				this);
		// With delay 0 and period 1000, the first tick shows 5s后 at once and 1s后 at 4000 ms. The
		// tick at 5000 ms finds the count at 0 and cancels the timer.
		countdownTimer.schedule(countdownTask, 0, 1000);

		// Always true here, since the panel was made visible above, so the redirect is always
		// scheduled.
		if (successLayout.getVisibility() == View.VISIBLE) {
			// The 5000 ms delay lines up with the final countdown tick; this Handler binds to the
			// calling thread, which is the UI thread when called from onPostExecute.
			new Handler().postDelayed(new LoginRedirect(
					this), 5000);
		}
	}

	public void setNavigationListener(View.OnClickListener onNavigationListener) {
		// The same listener serves both views, so it has to tell them apart by the clicked view.
		backLayout.setOnClickListener(onNavigationListener);
		loginLink.setOnClickListener(onNavigationListener);
	}

	/**
	 * 得到没有父布局的View
	 */
	public View getView() {
		return rootView;
	}

	/**
	 * 返回修改密码外布局
	 */
	public View getModifyLayout() {
		return modifyLayout;
	}

	/*
	 * 构建提交修改密码的参数包
	 */
	public JSONObject buildRequest() {

		JSONObject json = new JSONObject();

		// Capturing the text here is a side effect that handleResult relies on later.
		newPassword = newInput.getText().toString();
		try {
			json.put("aid", SDKService.appId);
			json.put("deviceinfo", SDKService.userInfo.deviceInfo);
			json.put("email", SDKService.userInfo.email);
			json.put("gid", SDKService.gameId);
			json.put("imeil", SDKService.userInfo.imei);
			json.put("ip", OrientationUtil
					.getIpAddress(context));
			json.put("newPassword", newPassword);
			// Sends the password cached in userInfo rather than originalInput's text; onClick has
			// already required the two to be equal.
			json.put("password", SDKService.userInfo.password);
			json.put("userID", SDKService.userId);
			json.put("sdkVersionName", "3.0");
			// The signature covers only the fields added before it, so it must stay the last put;
			// any field added after this line is not signed.
			json.put("sign", OrientationUtil.sign(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void submit() {
		// The result is handled in ModifyPasswordTask.handleResult on the UI thread.
		new ModifyPasswordTask(this).execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == confirmButton.getId()) {
			// Checked first, so no field is validated while offline.
			if (!NetworkImpl.isNetWorkConneted(context)) {
				Toast.makeText(context, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
				return;
			}

			// The text is not trimmed, so input made only of spaces counts as filled in.
			if (originalInput.getText().toString().equals("")) {
				Toast.makeText(context, "请输入原始密码！", Toast.LENGTH_SHORT).show();
			} else if (newInput.getText().toString().equals("")) {
				Toast.makeText(context, "请输入新密码！", Toast.LENGTH_SHORT).show();
			} else {
				originalPassword = originalInput.getText().toString();
				// Compares against the locally cached password; the server is only contacted after
				// this check passes.
				if (!SDKService.userInfo.password.equals(originalPassword)) {
					Toast.makeText(context, "原始密码输入错误", Toast.LENGTH_SHORT).show();
				} else {
					// 提交修改密码信息
					submit();
				}
			}
		}
		// This is a separate if rather than else-if; the two ids differ, so at most one branch
		// runs.
		if (v.getId() == passwordToggle.getId()) {
			// Only the exact text-plus-password type counts as hidden; any other type, including
			// the visible type set below, switches back to hidden.
			if (newInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
				newInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordToggle.setBackgroundResource(ResourceUtil.getResourceId(context,
						"drawable", "basesdk_password_visible_pressed"));
			} else {
				newInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordToggle.setBackgroundResource(ResourceUtil.getResourceId(context,
						"drawable", "basesdk_password_visible"));
			}
			// Moves the cursor back to the end of the text after the input type changes.
			newInput.setSelection(newInput.getText().length());
		}
	}
}
