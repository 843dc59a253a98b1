/*
 * Static helpers for requests and dialogs. sign builds an MD5 signature keyed by
 * SDKService.appKey, and formatRequest wraps JSON as a form field. fillDeviceInfo and getIpAddress
 * describe the device. computeLayoutSize sets the shared layoutWidth and layoutHeight, which
 * setOrientationLayout then applies to a view.
 */
package com.base.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.base.sdk.SDKService;
import com.base.sdk.domain.AccountRequest;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 请求签名、设备信息与界面尺寸
 */
public class OrientationUtil {

	/**
	 * Written by computeLayoutSize and read right after it; they hold the last computed size for
	 * every caller.
	 */
	public static int layoutWidth;
	public static int layoutHeight;

	/**
	 * 签名：按放入顺序拼接 key=value&，末尾接 appKey，取 MD5
	 */
	public static String sign(JSONObject json) {
		StringBuilder builder = new StringBuilder();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// For keys a=1 then b=x, the signed text is a=1&b=x& followed by appKey, so changing
			// the order in which keys are put changes the signature.
			builder.append(key).append('=').append(json.opt(key)).append('&');
		}
		builder.append(SDKService.appKey);
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest(builder.toString().getBytes("UTF-8"))) {
				// %02x writes each byte, negative ones included, as two lower-case hex digits,
				// giving a 32-character result.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 本机第一个非回环 IPv4 地址
	 */
	public static String getIpAddress(Context context) {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					// A four-byte address is IPv4; IPv6 addresses have sixteen bytes and are
					// skipped.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "127.0.0.1";
	}

	/**
	 * 填写机器码和机器信息
	 */
	public static void fillDeviceInfo(Context context, AccountRequest request) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null ANDROID_ID becomes an empty string, so this field is never left null here.
		request.imei = androidId == null ? "" : androidId;
		request.deviceInfo = Build.MODEL + "|" + Build.VERSION.RELEASE;
	}

	/**
	 * 按屏幕方向计算弹框尺寸：竖屏取短边的九成，横屏再放宽三分之一；高度随内容
	 */
	public static void computeLayoutSize(Activity activity, int orientation) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Each division truncates in turn: a short side of 1080 gives 972 upright and 1296
			// sideways, and 721 gives 648 and 864.
			layoutWidth = shortSide * 9 / 10 * 4 / 3;
		} else {
			layoutWidth = shortSide * 9 / 10;
		}
		layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	public static void setOrientationLayout(Context context, int orientation, View view) {
		// The context must be an Activity and the view must already have layout parameters, or
		// these lines throw.
		computeLayoutSize((Activity) context, orientation);
		view.getLayoutParams().width = layoutWidth;
		view.getLayoutParams().height = layoutHeight;
		view.requestLayout();
	}

	/**
	 * 报文方式 0：表单字段 data
	 */
	public static String formatRequest(String jsonStr) {
		try {
			// For example, {"a":1} becomes data=%7B%22a%22%3A1%7D.
			return "data=" + URLEncoder.encode(jsonStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
