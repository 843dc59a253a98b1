/*
 * Password change screen built from ModifyPasswordView, with navigation going to a
 * ModifyPasswordClickListener and the layout set for the current orientation.
 */
package com.base.sdk.ui;

import android.os.Bundle;

import com.base.sdk.ui2.ModifyPasswordView;
import com.base.sdk.util.OrientationUtil;

public class ModifyPasswordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ModifyPasswordView modifyView = new ModifyPasswordView(this);
		modifyView.setNavigationListener(new ModifyPasswordClickListener(this));
		OrientationUtil.setOrientationLayout(this, getResources().getConfiguration().orientation, modifyView.getModifyLayout());
		pushView2Stack(modifyView.getView());
	}
}
