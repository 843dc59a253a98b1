/*
 * Error passed to OnLoginListener.loginError; LoginActivity uses code 2 when the user cancels.
 */
package com.base.sdk.domain;

public class LoginErrorMsg {
	public int code;
	public String msg;

	public LoginErrorMsg(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Override
	public String toString() {
		return code + ":" + msg;
	}
}
