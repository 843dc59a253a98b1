/*
 * Shows the exit prompt sized for the current orientation and gives it the exitListener that
 * SDKManager.exit set; logout runs ExitLogoutTask for this activity.
 */
package com.base.sdk.ui;

import android.os.Bundle;

import com.base.sdk.domain.OnExitListener;
import com.base.sdk.ui2.ExitPromptView;

public class ExitActivity extends BaseActivity {

	public static OnExitListener exitListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// exitListener has to be set before this activity starts.
		ExitPromptView promptView = new ExitPromptView(this, exitListener);
		promptView.adjustSize(getResources().getConfiguration().orientation);
		promptView.setClickListener(new ExitClickListener(this));
		pushView2Stack(promptView.getView());
	}

	void logout() {
		new ExitLogoutTask(this).execute(new Void[0]);
	}
}
