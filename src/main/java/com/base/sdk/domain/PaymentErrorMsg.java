package com.base.sdk.domain;

/**
 * Failure payload; NowPayActivity sets code from the plugin's numeric response code.
 */
public class PaymentErrorMsg {
	public int code;
	public String msg;
	/** 金额（分） */
	public int money;
}
