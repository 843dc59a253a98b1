/*
 * Holds the session state in static fields shared by SDKManager and the UI activities, and runs as
 * a started service once a login succeeds. startSession records the user, saves the account for
 * quick login and starts the service. onStartCommand then loads the notice list on a background
 * thread into noticeInfo. isLogin gates the float icon and logout in SDKManager.
 */
package com.base.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.base.sdk.domain.AccountRequest;
import com.base.sdk.domain.ApiResponse;
import com.base.sdk.domain.LogincallBack;
import com.base.sdk.domain.NoticeInfo;
import com.base.sdk.domain.SdkProxyListener;
import com.base.sdk.storage.account.AccountStore;
import com.base.sdk.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后运行的服务，同时保存本次会话的状态
 */
public class SDKService extends Service {

	/**
	 * appId, appKey and gameId are filled by SDKManager's constructor and are null until it runs.
	 */
	public static String appId;
	public static String appKey;
	public static String gameId;
	public static String userId;
	public static boolean isLogin = false;
	/** 已登录的帐号 */
	public static AccountRequest userInfo;
	/** 本机的机器码和机器信息 */
	public static AccountRequest phoneInfo = new AccountRequest();
	public static NoticeInfo noticeInfo;
	/** 外部支付方式，第 0 项为默认 */
	public static List<SdkProxyListener> proxyListeners = new ArrayList<SdkProxyListener>();

	/**
	 * 登录或注册成功后：保存会话和帐号，启动服务，返回给游戏的登录信息
	 */
	public static LogincallBack startSession(Context context, AccountRequest account, ApiResponse response) {
		// The static fields are set before startService because onStartCommand reads userInfo.
		userId = response.userId;
		userInfo = account;
		isLogin = true;
		AccountStore.getInstance(context).save(account);
		context.startService(new Intent(context, SDKService.class));
		LogincallBack callback = new LogincallBack();
		callback.userId = response.userId;
		callback.userName = response.userName;
		callback.gid = response.gid;
		callback.token = response.token;
		callback.extension = response.extension;
		callback.loginTime = response.loginTime;
		return callback;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 登录后加载公告
		new Thread(new Runnable() {
			@Override
			public void run() {
				noticeInfo = ApiClient.getInstance(SDKService.this)
						.fetchNotice(userInfo.assembleBaseParams().toString());
			}
		}).start();
		// If the system kills the service, it is not restarted until startService is called again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
