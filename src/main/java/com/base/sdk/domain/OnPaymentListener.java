package com.base.sdk.domain;

/**
 * Payment result; NowPayActivity reports to it only when start is "pay".
 */
public interface OnPaymentListener {
	void paymentSuccess(PaymentCallbackInfo callbackInfo);
	void paymentError(PaymentErrorMsg errorMsg);
}
