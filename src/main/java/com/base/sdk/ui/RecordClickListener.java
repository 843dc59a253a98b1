/*
 * Handles the record screen. Back pops the current view, and delete pops it and also finishes
 * UserCenterActivity through ActivityStack by its registered name.
 */
package com.base.sdk.ui;

import android.view.View;

import com.base.sdk.util.ActivityStack;
import com.base.sdk.util.ResourceUtil;

class RecordClickListener implements View.OnClickListener
{

	  final RecordActivity activity;
	
	 RecordClickListener(RecordActivity recordactivity)
    {
        activity = recordactivity;
    }

    public void onClick(View view)
    {
        if(view.getId() == ResourceUtil.getResourceId(activity, "id", "ll_yxb_back"))
            activity.popViewFromStack();
        else
        if(view.getId() == ResourceUtil.getResourceId(activity, "id", "im_delete"))
        {
            activity.popViewFromStack();
            ActivityStack.getInstance().finishActivity("UserCenterActivity");
        }
    }
}
