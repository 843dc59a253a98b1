/*
 * Handles two links on the modify-password screen. Back opens UserCenterActivity and pops the
 * current view. Go-to-login opens LoginActivity, pops the view and finishes this activity.
 */
package com.base.sdk.ui;

import android.content.Intent;
import android.view.View;

import com.base.sdk.util.ResourceUtil;

class ModifyPasswordClickListener
    implements View.OnClickListener
{
        final ModifyPasswordActivity activity;

    ModifyPasswordClickListener(ModifyPasswordActivity modifypasswordactivity)
    {
        activity = modifypasswordactivity;
    }

    public void onClick(View view)
    {
        if(view.getId() == ResourceUtil.getResourceId(activity.context, "id", "ll_wodify_back"))
        {
            Intent intent = new Intent(activity, UserCenterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.popViewFromStack();
        } else
        if(view.getId() == ResourceUtil.getResourceId(activity.context, "id", "tv_gologin"))
        {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.popViewFromStack();
            activity.finish();
        }
    }
}
