/*
 * Pays through the IpaynowPlugin: it registers itself as the result receiver, reads the order and
 * runs NowPayTask. The plugin's result sets ChargeView.orderPaid. It then reports to
 * ChargeActivity.paymentListener when start is "pay", or shows a toast for a recharge. Finally it
 * closes every activity in ActivityStack.
 */
package com.base.sdk.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.base.sdk.domain.PaymentCallbackInfo;
import com.base.sdk.domain.PaymentErrorMsg;
import com.base.sdk.ui2.ChargeView;
import com.base.sdk.util.ActivityStack;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.api.ReceivePayResult;

/**
 * 微信支付（现在支付插件）：向服务器下单，再交给插件；插件的结果按支付宝的方式回报
 */
public class NowPayActivity extends PayOrderActivity implements ReceivePayResult {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readOrder();
		// Registered before the task runs so a result always has a receiver.
		IpaynowPlugin.setCallResultReceiver(this);
		new NowPayTask(this).execute(new Void[0]);
	}

	/**
	 * 插件结果："00" 为支付成功
	 */
	@Override
	public void onIpaynowTransResult(String respCode, String respMsg) {
		if ("00".equals(respCode)) {
			ChargeView.orderPaid = true;
			PaymentCallbackInfo info = new PaymentCallbackInfo();
			info.money = amount;
			info.msg = respMsg;
			if ("pay".equals(start))
				ChargeActivity.paymentListener.paymentSuccess(info);
			else
				Toast.makeText(context, "充值成功", Toast.LENGTH_SHORT).show();
		} else {
			ChargeView.orderPaid = false;
			PaymentErrorMsg msg = new PaymentErrorMsg();
			// respCode has to be numeric: "02" gives 2, and a non-numeric code throws
			// NumberFormatException.
			msg.code = Integer.parseInt(respCode);
			msg.msg = respMsg;
			msg.money = amount;
			if ("pay".equals(start))
				ChargeActivity.paymentListener.paymentError(msg);
			else
				Toast.makeText(context, "充值失败", Toast.LENGTH_SHORT).show();
		}
		finish();
		// Also closes ChargeActivity and anything else registered in ActivityStack.
		ActivityStack.getInstance().finishAll();
	}
}
