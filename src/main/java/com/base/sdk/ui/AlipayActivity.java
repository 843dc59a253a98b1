/*
 * Payment screen that reads the order from its intent, shows progress and runs AlipayPayTask.
 * startPay runs AlipayRunnable with the given payment info. readOrder has to run before the task
 * so the order fields are filled.
 */
package com.base.sdk.ui;

import android.os.Bundle;
import android.os.Handler;

import com.base.sdk.util.DialogUtil;

/**
 * 支付宝支付：向服务器下单，再交给支付宝
 */
public class AlipayActivity extends PayOrderActivity {

	Handler handler = new AlipayResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readOrder();
		DialogUtil.showProgress(this, "正在生成订单...");
		new AlipayPayTask(this).execute(new Void[0]);
	}

	void startPay(String payInfo) {
		// The payment step runs off the main thread.
		new Thread(new AlipayRunnable(this, payInfo)).start();
	}
}
