/*
 * Shows the saved account's email and logs in with it two seconds later, unless the switch link is
 * tapped first. The Handler posts this dialog as its own Runnable, so show() arms the timer and
 * onClick disarms it. Since the dialog is not cancelable, a back press does not close it.
 */
package com.base.sdk.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.base.sdk.domain.AccountRequest;
import com.base.sdk.ui.LoginActivity;
import com.base.sdk.util.OrientationUtil;
import com.base.sdk.util.ResourceUtil;

/**
 * 快速登录：两秒后用本机保存的帐号登录，其间可以切换帐号
 */
public class AccountDialog extends Dialog implements View.OnClickListener, Runnable {

	final Context context;
	final AccountRequest account;
	/**
	 * The Handler is bound to the Looper of the constructing thread, so the dialog must be built
	 * on the UI thread for run() to fire there.
	 */
	private final Handler handler = new Handler();

	public AccountDialog(Context context, AccountRequest account) {
		super(context);
		this.context = context;
		this.account = account;
		OrientationUtil.fillDeviceInfo(context, account);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getResourceId(context, "layout", "basesdk_dialog_account"));
		((TextView) findViewById(ResourceUtil.getResourceId(context, "id", "tv_account_name"))).setText(account.email);
		findViewById(ResourceUtil.getResourceId(context, "id", "tv_switch_account")).setOnClickListener(this);
		setCancelable(false);
	}

	@Override
	public void show() {
		super.show();
		handler.postDelayed(this, 2000);
	}

	/**
	 * 自动登录
	 */
	@Override
	public void run() {
		dismiss();
		// Passing a null view makes LoginTask show a toast and open LoginActivity on failure,
		// instead of reporting to a form.
		new LoginTask(context, account, null).execute();
	}

	/**
	 * 切换帐号
	 */
	@Override
	public void onClick(View v) {
		// Removing the pending run first stops an automatic login from starting after the user
		// chose to switch.
		handler.removeCallbacks(this);
		dismiss();
		new Thread(new LogoutTask(this)).start();
		Intent intent = new Intent(context, LoginActivity.class);
		// The context may not be an Activity, and starting an activity from a non-Activity context
		// requires this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
