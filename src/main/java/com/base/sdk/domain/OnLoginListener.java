package com.base.sdk.domain;

/**
 * Login result; LoginActivity calls loginError with code 2 when the user closes it.
 */
public interface OnLoginListener {
	void loginSuccess(LogincallBack callback);
	void loginError(LoginErrorMsg errorMsg);
}
