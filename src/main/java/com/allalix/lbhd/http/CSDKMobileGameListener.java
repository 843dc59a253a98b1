/*
 * Empty default callbacks for SDK init, exit, login, logout, payment and share events. A subclass
 * overrides only the events it needs, since every method here does nothing.
 */
package com.allalix.lbhd.http;

public class CSDKMobileGameListener {
	public static final int SUCCESS = 1000;
	public static final int FAILED = -1;
	
	/**
	 * CSDK初始化完成回调的方法。
	 */
	public void onCSDKInitialized(int rspCode) {
	}

	/**
	 * CSDKExit方法回调
	 */
	public void onCSDKExit(int rspCode) {
	}
	
	/**
	 * 登录完成回调方法。
	 */
	public void onCSDKLoginFinished(String rspMsg) {
	}
	
	/**
	 * 注销回调。
	 */
	public void onCSDKLogoutFinished(int rspCode) {
	}

    /**
     * 支付完成回调
     */
    public void onCSDKPayFinished(int rspCode, final String out_trade_no) {
    }

	/**
	 * Share parameters arrive as one JSON string, which the override must parse itself.
	 */
	public void onCSDKShareParam(String jsonShareParam) {
	};

	public void onCSDKShareFinished(int rspCode) {
	};

}
