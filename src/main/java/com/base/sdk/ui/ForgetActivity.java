/*
 * Password recovery screen: a ForgetPasswordView with a ForgetClickListener, laid out for the
 * current orientation and pushed as the first view on the stack.
 */
package com.base.sdk.ui;

import android.os.Bundle;

import com.base.sdk.ui2.ForgetPasswordView;
import com.base.sdk.util.OrientationUtil;

public class ForgetActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ForgetPasswordView forgetView = new ForgetPasswordView(this);
		forgetView.setClickListener(new ForgetClickListener(this));
		OrientationUtil.setOrientationLayout(this, getResources().getConfiguration().orientation, forgetView.getContentLayout());
		pushView2Stack(forgetView.getView());
	}
}
