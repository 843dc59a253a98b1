/*
 * Shows the forgot-password form, builds a signed reset request from the typed email, and swaps in
 * a success panel when the server accepts it. A tap on the next button reaches onClick, which
 * checks connectivity, shows a progress dialog and starts ForgetPasswordTask. That task calls
 * buildRequestJson in the background, then calls showSuccess or shows a toast on the UI thread.
 * The return button and the success icon go to a listener supplied through setClickListener.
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
import com.base.sdk.domain.AccountRequest;
import com.base.sdk.util.DialogUtil;
import com.base.sdk.util.NetworkImpl;
import com.base.sdk.util.OrientationUtil;
import com.base.sdk.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordView extends BaseView {

    public ForgetPasswordView(Activity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtil.getResourceId(this.activity, "layout",
                "basesdk_activity_forget_password"), null);
        emailField = (EditText) rootView.findViewById(ResourceUtil.getResourceId(this.activity,
                "id", "et_emali"));
        returnButton = (TextView) rootView.findViewById(ResourceUtil.getResourceId(this.activity,
                "id", "tv_return_login"));
        nextButton = (TextView) rootView.findViewById(ResourceUtil.getResourceId(this.activity,
                "id", "tv_next_step"));
        forgetPasswordLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResourceId(
                this.activity, "id", "rl_forget_password"));
        formLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResourceId(this.activity,
                "id", "rl_forget_password_content"));
        successLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResourceId(this.activity,
                "id", "ll_modify_success"));
        choiceIcon = (ImageView) rootView.findViewById(ResourceUtil.getResourceId(this.activity,
                "id", "iv_chose_forget"));
        // frameWidth and frameHeight are static and not assigned in this class, so both are 0
        // here.
        forgetPasswordLayout.getLayoutParams().width = frameWidth;
        forgetPasswordLayout.getLayoutParams().height = frameHeight;
        // 用登录界面已输入的账号预填邮箱
        emailField.setText(LoginView.accountInput.getText().toString());
        // The next button is handled by this view's own onClick, unlike the buttons wired in
        // setClickListener.
        nextButton.setOnClickListener(this);

    }

    public void showSuccess() {
        formLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        choiceIcon.setVisibility(View.VISIBLE);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        returnButton.setOnClickListener(clickListener);
        choiceIcon.setOnClickListener(clickListener);
    }

    public View getView() {
        return rootView;
    }

    public View getContentLayout() {
        return forgetPasswordLayout;
    }

    /**
     * Called from ForgetPasswordTask's doInBackground, so the email field is read off the UI
     * thread.
     */
    public JSONObject buildRequestJson() {
        JSONObject json = new JSONObject();
        String emailString = emailField.getText().toString();
        AccountRequest request = new AccountRequest();
        OrientationUtil.fillDeviceInfo(this.activity, request);
        try {
            json.put("aid", SDKService.appId);
            json.put("deviceinfo", request.deviceInfo);
            json.put("email", emailString);
            json.put("gid", SDKService.gameId);
            json.put("imeil", request.imei);
            String ip = OrientationUtil.getIpAddress(this.activity);
            json.put("ip", ip);
            json.put("sdkVersionName", "3.0");
            // The signature is computed over the fields put so far, so a field added after this
            // line is not covered by it.
            String sign = OrientationUtil.sign(json);
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void requestReset() {
        ForgetPasswordTask task = new ForgetPasswordTask(this);
        task.execute();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == nextButton.getId()) {
            // With no connection, only a toast is shown and no task starts, so no dialog is left
            // to dismiss.
            if (!NetworkImpl.isNetWorkConneted(activity)) {
                Toast.makeText(activity, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            } else {
                DialogUtil.showProgress(activity, "请稍等...");
                requestReset();
            }
        }
    }

    private static int frameWidth;
    private static int frameHeight;

    private TextView nextButton;
    private TextView returnButton;
    Activity activity;
    private RelativeLayout forgetPasswordLayout;
    private RelativeLayout formLayout;
    private LinearLayout successLayout;
    private ImageView choiceIcon;
    private EditText emailField;

    private LoginView loginView;
}
