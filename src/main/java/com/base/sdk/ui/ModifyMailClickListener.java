/*
 * Handles the modify-mail screen. The back link returns to UserCenterActivity, finishing this
 * activity and popping its view, while the close icon only finishes the activity.
 */
package com.base.sdk.ui;

import android.content.Intent;
import android.view.View;

import com.base.sdk.util.ResourceUtil;

class ModifyMailClickListener implements View.OnClickListener
{
        final ModifyMailActivity activity;

    ModifyMailClickListener(ModifyMailActivity modifymailactivity)
    {
        activity = modifymailactivity;
    }

    public void onClick(View view)
    {
        if(view.getId() == ResourceUtil.getResourceId(activity.context, "id", "ll_notice_back"))
        {
            Intent intent = new Intent(activity, UserCenterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
            activity.popViewFromStack();
        }
        if(view.getId() == ResourceUtil.getResourceId(activity.context, "id", "iv_chose_toast"))
            activity.finish();
    }
}
