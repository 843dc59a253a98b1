/*
 * Routes clicks from the user center's views to the screen each one opens, to logout, or to
 * closing the view, matching each view by a resource id looked up by name. Only the branches that
 * set a target start an activity. They all reuse the one Intent, so an extra added in a branch
 * travels with it.
 */
package com.base.sdk.ui;

import android.content.Intent;
import android.view.View;

import com.base.sdk.SDKManager;
import com.base.sdk.util.ResourceUtil;

/**
 * 用户中心的入口按钮
 */
class UserCenterClickListener implements View.OnClickListener {

	final UserCenterActivity activity;

	UserCenterClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Class<?> target = null;
		Intent intent = new Intent();
		// Ids are resolved again on every click, and a name missing from the app resources
		// resolves to 0.
		if (view.getId() == ResourceUtil.getResourceId(activity, "id", "btn_uc_recharge")) {
			target = ChargeActivity.class;
			intent.putExtra("start", "recharge");
		} else if (view.getId() == ResourceUtil.getResourceId(activity, "id", "btn_uc_account")) {
			target = ModifyPasswordActivity.class;
		} else if (view.getId() == ResourceUtil.getResourceId(activity, "id", "btn_uc_support")) {
			target = ModifyMailActivity.class;
		} else if (view.getId() == ResourceUtil.getResourceId(activity, "id", "btn_uc_gift")) {
			target = NoticeActivity.class;
		} else if (view.getId() == ResourceUtil.getResourceId(activity, "id", "btn_uc_coupon")) {
			target = PTBRecordActivity.class;
		} else if (view.getId() == ResourceUtil.getResourceId(activity, "id", "btn_uc_help")) {
			target = RecordActivity.class;
		} else if (view.getId() == ResourceUtil.getResourceId(activity, "id", "tv_switch_account")) {
			// 注销当前帐号，结果经 UserCenterActivity.logoutListener 交给游戏
			SDKManager.getInstance(activity, false).logout();
			// Finishes the user center right after asking for logout, without waiting for the
			// outcome.
			activity.finish();
		} else if (view.getId() == ResourceUtil.getResourceId(activity, "id", "iv_user_center_close")) {
			activity.popViewFromStack();
		}
		if (target != null) {
			intent.setClass(activity, target);
			activity.startActivity(intent);
		}
	}
}
