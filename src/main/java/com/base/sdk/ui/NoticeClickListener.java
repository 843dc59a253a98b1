/*
 * Closing the notice pops its view and also finishes UserCenterActivity through the shared
 * ActivityStack registry, where that activity registers itself under the same name.
 */
package com.base.sdk.ui;

import android.view.View;

import com.base.sdk.util.ActivityStack;
import com.base.sdk.util.ResourceUtil;

class NoticeClickListener
    implements View.OnClickListener
{    

    final NoticeActivity activity;

    NoticeClickListener(NoticeActivity noticeactivity)
    {
        activity = noticeactivity;
    }

    public void onClick(View view)
    {
        if(view.getId() == ResourceUtil.getResourceId(activity, "id", "iv_record_close"))
        {
            activity.popViewFromStack();
            ActivityStack.getInstance().finishActivity("UserCenterActivity");
        }
    }
}
