/*
 * Payment failure screen built from PayFailView, with clicks going to a PayFailClickListener and
 * the layout set for the current orientation.
 */
package com.base.sdk.ui;

import android.os.Bundle;

import com.base.sdk.ui2.PayFailView;
import com.base.sdk.util.OrientationUtil;

/**
 * 支付失败，显示客服联系方式
 */
public class PayFailActivity extends BaseActivity {

	PayFailView payFailView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payFailView = new PayFailView(this);
		payFailView.setClickListener(new PayFailClickListener(this));
		OrientationUtil.setOrientationLayout(this, getResources().getConfiguration().orientation, payFailView.getLayout());
		pushView2Stack(payFailView.getView());
	}
}
