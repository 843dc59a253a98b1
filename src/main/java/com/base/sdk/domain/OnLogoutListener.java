package com.base.sdk.domain;

/**
 * Logout result; SDKManager.logout calls one of these after the server call.
 */
public interface OnLogoutListener {
	void logoutSuccess();
	void logoutError();
}
