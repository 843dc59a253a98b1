/*
 * Checks whether an active network is connected, and hands out HTTP clients only when one is.
 */
package com.base.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

public class NetworkImpl {

	public static boolean isNetWorkConneted(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and a missing active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 没有网络时返回 null。客户端使用系统代理设置（https.proxyHost / https.proxyPort）。
	 */
	public static HttpClient getHttpClient(Context context) {
		if (!isNetWorkConneted(context)) {
			return null;
		}
		// Each call builds a new client, so callers must check for null and manage each client
		// they receive.
		return HttpClients.createSystem();
	}
}
