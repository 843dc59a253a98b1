/*
 * Names one external payment type; SDKManager registers one as the default.
 */
package com.base.sdk.domain;

/**
 * 一种外部支付方式
 */
public class SdkProxyListener {
	public String payType;

	public SdkProxyListener(String payType) {
		this.payType = payType;
	}
}
