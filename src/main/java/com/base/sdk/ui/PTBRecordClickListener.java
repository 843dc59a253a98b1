/*
 * Handles navigation on the PTB record screen. The back link and the record tab pop the current
 * view, while close also finishes related activities registered in ActivityStack.
 */
package com.base.sdk.ui;

import android.view.View;

import com.base.sdk.util.ActivityStack;
import com.base.sdk.util.ResourceUtil;

class PTBRecordClickListener implements View.OnClickListener
{
	final PTBRecordActivity activity;

	PTBRecordClickListener(PTBRecordActivity ptbrecordactivity)
	{
		activity = ptbrecordactivity;
	}

	public void onClick(View view)
	{
		if (view.getId() == ResourceUtil.getResourceId(activity, "id", "ll_yxb_back")
				|| view.getId() == ResourceUtil.getResourceId(activity, "id", "tv_yxb_record"))
			activity.popViewFromStack();
		else if (view.getId() == ResourceUtil.getResourceId(activity, "id", "iv_yxb_close"))
		{
			activity.popViewFromStack();
			ActivityStack.getInstance().finishActivity("YXBRecordActivity");
			// MyPropertyActivity is closed only when this screen was opened with source
			// "property". YXBRecordActivity and UserCenterActivity are always closed.
			if ("property".equals(activity.source))
				ActivityStack.getInstance().finishActivity("MyPropertyActivity");
			ActivityStack.getInstance().finishActivity("UserCenterActivity");
		}
	}
}
