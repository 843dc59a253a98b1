/*
 * Payment or balance recharge screen. It registers in ActivityStack under "ChargeActivity", reads
 * the order, resets ChargeView.orderPaid and builds ChargeView from the order. paymentListener is
 * set by SDKManager.showPay and is read when a payment result arrives, as NowPayActivity does.
 */
package com.base.sdk.ui;

import android.os.Bundle;

import com.base.sdk.domain.OnPaymentListener;
import com.base.sdk.domain.OrderInfo;
import com.base.sdk.ui2.ChargeView;
import com.base.sdk.util.ActivityStack;
import com.base.sdk.util.DialogUtil;
import com.base.sdk.util.OrientationUtil;

/**
 * 支付（start 为 "pay"）或余额充值界面
 */
public class ChargeActivity extends PayOrderActivity {

	public static OnPaymentListener paymentListener;
	ChargeView chargeView;
	String payType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity("ChargeActivity", this);
		readOrder();
		// 新的订单尚未支付
		ChargeView.orderPaid = false;
		chargeView = new ChargeView(this, new OrderInfo(productName, productDesc, amount));
		chargeView.setClickListener(new ChargeClickListener(this));
		// Any start other than "pay", including null, switches to recharge mode.
		if (!"pay".equals(start)) {
			chargeView.showChargeMode();
		}
		OrientationUtil.setOrientationLayout(this, getResources().getConfiguration().orientation, chargeView.getContentView());
		pushView2Stack(chargeView.getView());
	}

	/**
	 * 用余额和游戏币支付（分）
	 */
	public void payWithBalance(int money, int yxb) {
		// Progress is shown before ChargeSubmitTask starts.
		DialogUtil.showProgress(this, "正在支付...");
		new ChargeSubmitTask(this, money, yxb).execute(new Void[0]);
	}
}
