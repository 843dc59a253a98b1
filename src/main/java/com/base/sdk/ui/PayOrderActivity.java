/*
 * Base for payment screens. readOrder copies the extras from the launching intent, such as those
 * SDKManager.showPay puts in, into package-private fields. Subclasses call readOrder in onCreate
 * before they use any of these fields.
 */
package com.base.sdk.ui;

import android.content.Intent;

/**
 * 支付相关界面共用的订单字段，取自启动的 Intent
 */
class PayOrderActivity extends BaseActivity {

	String start;
	String roleId;
	String productName;
	String productDesc;
	String serverName;
	String note;
	String backUrl;
	String param1;
	String param2;
	/** 金额（分） */
	int amount;
	int money;
	int yxb;

	void readOrder() {
		Intent intent = getIntent();
		start = intent.getStringExtra("start");
		roleId = intent.getStringExtra("roleid");
		productName = intent.getStringExtra("productname");
		productDesc = intent.getStringExtra("productdesc");
		serverName = intent.getStringExtra("server_name");
		note = intent.getStringExtra("note");
		backUrl = intent.getStringExtra("backurl");
		param1 = intent.getStringExtra("base_param1");
		param2 = intent.getStringExtra("base_param2");
		// Missing int extras become 0 and missing string extras become null.
		amount = intent.getIntExtra("amount", 0);
		money = intent.getIntExtra("money", 0);
		yxb = intent.getIntExtra("yxb", 0);
	}
}
