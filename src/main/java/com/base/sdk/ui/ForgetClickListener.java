/*
 * Handles the forgot-password screen. The return-to-login link opens LoginActivity and pops the
 * current view, while the close icon only finishes this activity without opening login.
 */
package com.base.sdk.ui;

import android.content.Intent;
import android.view.View;

import com.base.sdk.util.ResourceUtil;

class ForgetClickListener
    implements View.OnClickListener
{    

    final ForgetActivity activity;

    ForgetClickListener(ForgetActivity forgetactivity)
    {
        activity = forgetactivity;
    }

    public void onClick(View view)
    {
        if(view.getId() == ResourceUtil.getResourceId(activity.context, "id", "tv_return_login"))
        {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.popViewFromStack();
        }
        if(view.getId() == ResourceUtil.getResourceId(activity.context, "id", "iv_chose_forget"))
            activity.finish();
    }
}
