/*
 * Mail change screen built from ModifyMailView, with its back action going to a
 * ModifyMailClickListener and the layout set for the current orientation.
 */
package com.base.sdk.ui;

import android.os.Bundle;

import com.base.sdk.ui2.ModifyMailView;
import com.base.sdk.util.OrientationUtil;

public class ModifyMailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ModifyMailView mailView = new ModifyMailView(this);
		mailView.setBackListener(new ModifyMailClickListener(this));
		OrientationUtil.setOrientationLayout(this, getResources().getConfiguration().orientation, mailView.getRootLayout());
		pushView2Stack(mailView.getView());
	}
}
