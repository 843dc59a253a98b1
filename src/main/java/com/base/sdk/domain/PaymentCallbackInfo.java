package com.base.sdk.domain;

/**
 * Success payload; NowPayActivity sets money to the order amount in cents.
 */
public class PaymentCallbackInfo {
	/** 金额（分） */
	public int money;
	public String msg;
}
