/*
 * Handles the exit dialog's confirm and cancel buttons and reports the choice through the static
 * ExitActivity.exitListener.
 */
package com.base.sdk.ui;

import android.view.View;

import com.base.sdk.SDKService;
import com.base.sdk.util.NetworkImpl;
import com.base.sdk.util.ResourceUtil;

class ExitClickListener
    implements View.OnClickListener
{    

    final ExitActivity activity;

    ExitClickListener(ExitActivity exitactivity)
    {
        activity = exitactivity;
    }

    public void onClick(View view)
    {
        if(view.getId() == ResourceUtil.getResourceId(activity.context, "id", "btn_etermine"))
        {
            activity.popViewFromStack();
            // Without a network, exit succeeds at once and no logout is tried. A logged-in user is
            // logged out first, and otherwise exit succeeds directly.
            if(!NetworkImpl.isNetWorkConneted(activity.context))
            {
                ExitActivity.exitListener.exitSuccess();
                return;
            }
            if(SDKService.isLogin)
                activity.logout();
            else
                ExitActivity.exitListener.exitSuccess();
        }
        if(view.getId() == ResourceUtil.getResourceId(activity.context, "id", "btn_cancel"))
        {
            activity.finish();
            ExitActivity.exitListener.exitCancel();
        }
    }
}
