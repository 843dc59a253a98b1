/*
 * Order shown by ChargeView; ChargeActivity builds it from the intent's product name, description
 * and amount in cents.
 */
package com.base.sdk.domain;

/**
 * 支付界面的订单
 */
public class OrderInfo {
	public String productName;
	public String productDesc;
	/** 金额（分） */
	public int amount;

	public OrderInfo(String productName, String productDesc, int amount) {
		this.productName = productName;
		this.productDesc = productDesc;
		this.amount = amount;
	}
}
