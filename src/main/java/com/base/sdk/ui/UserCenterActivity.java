/*
 * Shows the user center as a view pushed onto BaseActivity's view stack. It registers itself in
 * ActivityStack so other screens can finish it by name. On a configuration change it reapplies the
 * orientation layout to the existing view.
 */
package com.base.sdk.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.base.sdk.domain.OnLogoutListener;
import com.base.sdk.ui2.UserCenterView;
import com.base.sdk.util.ActivityStack;
import com.base.sdk.util.OrientationUtil;

public class UserCenterActivity extends BaseActivity{

	public static OnLogoutListener logoutListener;
	private UserCenterView contentView;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		OrientationUtil.setOrientationLayout(this, newConfig.orientation,contentView.getLayout());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This name is what NoticeClickListener, RecordClickListener and PTBRecordClickListener
		// pass to finishActivity.
		ActivityStack.getInstance().addActivity("UserCenterActivity", this);
		contentView = new UserCenterView(this);
		contentView.setClickListener(clickListener);
	
		OrientationUtil.setOrientationLayout(this, getResources().getConfiguration().orientation,contentView.getLayout());
		pushView2Stack(contentView.getView());
	
	}
	
	/**
	 * Field initializers run before onCreate, so clickListener is already set when onCreate hands
	 * it to the view.
	 */
	private View.OnClickListener clickListener = new UserCenterClickListener(this);

	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}


}
