/*
 * Screen for the email-reset step, built from a layout that is looked up by resource name. The
 * confirm button runs three checks in order: network connection, non-empty field, then a match
 * with the stored email. It then shows a progress dialog and starts a ModifyMailTask. That task
 * calls createRequestJson on a background thread, and calls showSuccess and closes the dialog on
 * the UI thread. Both steps read SDKService.userInfo and the other SDKService globals.
 */
package com.base.sdk.ui2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.sdk.SDKService;
import com.base.sdk.util.DialogUtil;
import com.base.sdk.util.NetworkImpl;
import com.base.sdk.util.OrientationUtil;
import com.base.sdk.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyMailView extends BaseView {
	
	public Activity activity;
	private LinearLayout successMailLayout;
	private LinearLayout modifySuccessLayout;
	private RelativeLayout rootLayout;
	private ImageView backButton;
	private LinearLayout noticeBackLayout;
	private LinearLayout contentLayout;
	private TextView confirmButton;
	private ImageView toastIcon;
	private EditText mailInput;

	public ModifyMailView(Activity activity) {
		this.activity = activity;
		// Every view is found by its resource name through ResourceUtil, so a missing name gives a
		// null field and a later NullPointerException.
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(ResourceUtil.getResourceId(this.activity,"layout", "basesdk_activity_modify_mail"), null);
		rootLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResourceId(this.activity,
				"id", "rl_modify_mail"));
		mailInput = (EditText) rootView.findViewById(ResourceUtil.getResourceId(this.activity,
				"id", "et_mail_account"));
		confirmButton = (TextView) rootView.findViewById(ResourceUtil.getResourceId(this.activity,
				"id", "tv_determine"));
		backButton = (ImageView) rootView.findViewById(ResourceUtil.getResourceId(this.activity,
				"id", "iv_motice_back"));
		toastIcon = (ImageView) rootView.findViewById(ResourceUtil.getResourceId(this.activity,
				"id", "iv_chose_toast"));
		contentLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(this.activity,
					"id", "ll_mm_content"));
		noticeBackLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(this.activity,
				"id", "ll_notice_back"));
		successMailLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(this.activity,
				"id", "ll_success_mali"));
		modifySuccessLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(this.activity,
				"id", "ll_modify_success"));
		// The field is prefilled with the stored email and disabled, so the match check in onClick
		// compares that value with itself. SDKService.userInfo must be non-null when this
		// view is built.
		mailInput.setText(SDKService.userInfo.email);
		mailInput.setEnabled(false);	
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}

	public View getView() {
		return rootView;
	}

	/**
	 * The listener covers both the notice back area and the toast icon that showSuccess reveals,
	 * so the caller decides how to leave the screen.
	 */
	public void setBackListener(View.OnClickListener listener) {
		noticeBackLayout.setOnClickListener(listener);
		toastIcon.setOnClickListener(listener);
	}

	/**
	 * Called from ModifyMailTask on a background thread. SDKService.userInfo must be non-null,
	 * since only JSONException is caught.
	 */
	public JSONObject createRequestJson() {

		JSONObject json = new JSONObject();
		try {
			json.put("aid", SDKService.appId);
			json.put("deviceinfo", SDKService.userInfo.deviceInfo);
			json.put("email", SDKService.userInfo.email);
			json.put("gid", SDKService.gameId);
			json.put("imeil", SDKService.userInfo.imei);
			json.put("ip", OrientationUtil.getIpAddress(activity));
			json.put("userID", SDKService.userId);
			json.put("sdkVersionName", "3.0");
			
			// The sign is put last, so OrientationUtil.sign receives every other field. A key put after this
			// line would not be passed to it.
			json.put("sign", OrientationUtil.sign(json));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * A new task is made for each submit, because an AsyncTask instance can be executed only once.
	 */
	public void submitModify() {
		ModifyMailTask task = new ModifyMailTask(this);
		task.execute();
	}

	/**
	 * Hides the notice and the form, and shows the success panes and the toast icon. Hiding the
	 * confirm button blocks a second submit.
	 */
	public void showSuccess() {
		rootLayout.setVisibility(View.VISIBLE);
		noticeBackLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		modifySuccessLayout.setVisibility(View.VISIBLE);
		toastIcon.setVisibility(View.VISIBLE);
		successMailLayout.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.GONE);
	}

	public View getRootLayout() {
		return rootLayout;
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button is handled; other clicks routed here do nothing.
		if (v.getId() == confirmButton.getId()) {
			if(!NetworkImpl.isNetWorkConneted(activity)){
				Toast.makeText(activity, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
			}else{
				// With the field prefilled and disabled, it is empty only when the stored email is
				// empty.
				if (!mailInput.getText().toString().equals("")) {
					if (!mailInput.getText().toString().equals(SDKService.userInfo.email)) {
						Toast.makeText(activity, "邮箱输入错误", Toast.LENGTH_SHORT)
						.show();
					} else {
						// The dialog opens before the task starts and is closed in
						// ModifyMailTask.onPostExecute.
						DialogUtil.showProgress(activity, "请稍等...");
						submitModify();
					}
				} else {
					Toast.makeText(activity, "请输入原始邮箱", Toast.LENGTH_LONG).show();
				}
			}
		}
	}


}
