/*
 * Entry point a game calls into the SDK. The first getInstance reads appId, appKey and gameId from
 * the app's manifest meta-data into SDKService's static fields, fills the device info and
 * registers the default payment type. The show and exit methods store the caller's listener in a
 * static field of the target activity before starting it, so that activity can report back later;
 * each call replaces the previous listener. submitExtraData and logout make their network call on
 * an AsyncTask and report on the main thread. logout reports through the listener that
 * logoutCallBack stored, so logoutCallBack has to be called before logout.
 */
package com.base.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.base.sdk.domain.AccountRequest;
import com.base.sdk.domain.ApiResponse;
import com.base.sdk.domain.OnExitListener;
import com.base.sdk.domain.OnLoginListener;
import com.base.sdk.domain.OnLogoutListener;
import com.base.sdk.domain.OnPaymentListener;
import com.base.sdk.domain.OnSubmitExtraDataListener;
import com.base.sdk.domain.SdkProxyListener;
import com.base.sdk.domain.SubmitExtraDataInfo;
import com.base.sdk.floatwindow.FloatWindowManager;
import com.base.sdk.storage.account.AccountStore;
import com.base.sdk.ui.ChargeActivity;
import com.base.sdk.ui.ExitActivity;
import com.base.sdk.ui.LoginActivity;
import com.base.sdk.ui.UserCenterActivity;
import com.base.sdk.ui2.AccountDialog;
import com.base.sdk.util.ApiClient;
import com.base.sdk.util.OrientationUtil;
import com.base.sdk.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏接入 SDK 的入口
 */
public class SDKManager {

	/**
	 * Created once by getInstance and then kept; later calls reuse it whatever Context they pass.
	 */
	private static SDKManager instance;
	/**
	 * The Context from the first getInstance call; logout and the float icon methods use it
	 * instead of a Context argument.
	 */
	private final Context context;

	private SDKManager(Context context) {
		this.context = context;
		try {
			// String.valueOf turns a missing meta-data key into the text "null" rather than
			// throwing.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			SDKService.appId = String.valueOf(metaData.get("appId"));
			SDKService.appKey = String.valueOf(metaData.get("appKey"));
			SDKService.gameId = String.valueOf(metaData.get("gameId"));
		} catch (PackageManager.NameNotFoundException e) {
			// Without its own package info the ids cannot be read, so construction fails with an
			// unchecked exception.
			throw new IllegalStateException(e);
		}
		OrientationUtil.fillDeviceInfo(context, SDKService.phoneInfo);
		// Entry 0 is the default payment type, so the list is cleared before this single entry is
		// added.
		SDKService.proxyListeners.clear();
		SDKService.proxyListeners.add(new SdkProxyListener("alipay"));
	}

	/**
	 * isSplash is checked on every call, not only the first, so each call with true shows the
	 * splash again.
	 */
	public static SDKManager getInstance(Context context, boolean isSplash) {
		if (instance == null) {
			instance = new SDKManager(context);
		}
		if (isSplash) {
			showSplash(context);
		}
		return instance;
	}

	/**
	 * 闪屏，1.5 秒后关闭
	 */
	private static void showSplash(Context context) {
		// The Handler below is created on the calling thread, so this needs a thread with a
		// Looper, normally the main thread.
		final Dialog splash = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageResource(ResourceUtil.getResourceId(context, "drawable", "basesdk_splash"));
		splash.setContentView(image);
		splash.show();
		// The dialog is dismissed after 1500 ms, whatever else has happened on screen.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				splash.dismiss();
			}
		}, 1500);
	}

	public void logoutCallBack(OnLogoutListener listener) {
		// Stored statically; logout() reports its result through this same field.
		UserCenterActivity.logoutListener = listener;
	}

	/**
	 * 打开了快速登录并且本机保存了帐号时快速登录，否则打开登录界面
	 */
	public void showLogin(Context context, boolean quickLogin, OnLoginListener listener) {
		// Stored before branching so it is in place whichever screen runs next.
		LoginActivity.loginListener = listener;
		AccountRequest account = AccountStore.getInstance(context).getLastAccount();
		// Quick login needs both the flag and a saved account; quickLogin true with nothing saved
		// opens the full login screen.
		if (quickLogin && account != null) {
			new AccountDialog(context, account).show();
		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			// NEW_TASK lets the activity start from a non-Activity Context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 打开支付界面，amount 为金额（分）
	 */
	public void showPay(Context context, String roleId, String amount, String serverId, String productName,
			String productDesc, String extension, String number, String unit, OnPaymentListener listener) {
		ChargeActivity.paymentListener = listener;
		Intent intent = new Intent(context, ChargeActivity.class);
		intent.putExtra("start", "pay");
		intent.putExtra("roleid", roleId);
		// amount must be a decimal integer string of cents: "600" becomes 600, and anything else
		// throws NumberFormatException before the activity starts.
		intent.putExtra("amount", Integer.parseInt(amount));
		// serverId is sent under "server_name", which PayOrderActivity.readOrder reads into
		// serverName.
		intent.putExtra("server_name", serverId);
		intent.putExtra("productname", productName);
		intent.putExtra("productdesc", productDesc);
		intent.putExtra("note", extension);
		intent.putExtra("backurl", "");
		// number and unit reach PayOrderActivity as param1 and param2.
		intent.putExtra("base_param1", number);
		intent.putExtra("base_param2", unit);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void exit(Context context, OnExitListener listener) {
		ExitActivity.exitListener = listener;
		Intent intent = new Intent(context, ExitActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 提交角色信息到服务器
	 */
	public void submitExtraData(final Context context, int dataType, String roleId, String roleName,
			String roleLevel, String roleGender, String otherInfo, String serverId, String serverName,
			String money, final OnSubmitExtraDataListener listener) {
		// sign is computed from the fields added before it, so a field added after the sign line
		// is not covered by it.
		final JSONObject json = new JSONObject();
		try {
			json.put("aid", SDKService.appId);
			json.put("gid", SDKService.gameId);
			json.put("userID", SDKService.userId);
			json.put("dataType", dataType);
			json.put("roleid", roleId);
			json.put("rolename", roleName);
			json.put("rolelevel", roleLevel);
			json.put("rolegender", roleGender);
			json.put("otherinfo", otherInfo);
			json.put("serverid", serverId);
			json.put("server_name", serverName);
			json.put("money", money);
			json.put("sdkVersionName", "3.0");
			json.put("sign", OrientationUtil.sign(json));
		} catch (JSONException e) {
			// On a JSONException the trace is printed and the request goes out with whatever
			// fields were set.
			e.printStackTrace();
		}
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				return ApiClient.getInstance(context).saveRoles(json.toString());
			}

			@Override
			protected void onPostExecute(ApiResponse response) {
				SubmitExtraDataInfo info = new SubmitExtraDataInfo();
				// A null response becomes code 0 with an empty message and goes to submitError;
				// only code 1 counts as success.
				info.code = response == null ? 0 : response.code;
				info.msg = response == null ? "" : response.msg;
				if (info.code == 1) {
					listener.submitSuccess(info);
				} else {
					listener.submitError(info);
				}
			}
		}.execute();
	}

	/**
	 * 注销当前帐号，结果交给 logoutCallBack 设置的监听
	 */
	public void logout() {
		new AsyncTask<Void, Void, ApiResponse>() {
			@Override
			protected ApiResponse doInBackground(Void... params) {
				// When no one is logged in, no request is made and the null result leads to
				// logoutError.
				if (!SDKService.isLogin) {
					return null;
				}
				return ApiClient.getInstance(context).logout(SDKService.userInfo.assembleBaseParams().toString());
			}

			@Override
			protected void onPostExecute(ApiResponse response) {
				if (response != null && response.code == 1) {
					// The session flag is cleared, the icon removed and the service stopped before
					// the listener is told of success.
					SDKService.isLogin = false;
					removeFloatView();
					context.stopService(new Intent(context, SDKService.class));
					UserCenterActivity.logoutListener.logoutSuccess();
				} else {
					UserCenterActivity.logoutListener.logoutError();
				}
			}
		}.execute();
	}

	public void showFloatView() {
		// Shows the icon only during a session; FloatWindowManager ignores a second show.
		if (SDKService.isLogin) {
			FloatWindowManager.getInstance(context).show();
		}
	}

	public void removeFloatView() {
		FloatWindowManager.getInstance(context).remove();
	}

	public void recycle() {
		// Detaches the float icon if one is showing.
		removeFloatView();
	}
}
