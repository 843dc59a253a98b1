/*
 * Dispatches clicks on the login screen by resource id. Phone registration is shown as a view
 * pushed onto the activity's own view stack, and the back link pops it. Both forgot-password
 * buttons open ForgetActivity. Each branch returns, so one click triggers only one action.
 */
package com.base.sdk.ui;

import android.content.Intent;
import android.view.View;

import com.base.sdk.ui2.RegisterView;
import com.base.sdk.util.OrientationUtil;
import com.base.sdk.util.ResourceUtil;

class LoginClickListener
    implements View.OnClickListener
{
    final LoginActivity activity;

    LoginClickListener(LoginActivity loginactivity)
    {
        activity = loginactivity;
    }
    
        public void onClick(View view)
    {
        if(view.getId() == ResourceUtil.getResourceId(activity, "id", "tv_telregister"))
        {
            // A new RegisterView is built on every click and kept in activity.registerView. Its
            // layout is set for the current orientation before it is pushed, and its login
            // callback is set afterwards.
            activity.registerView = new RegisterView(activity, LoginActivity.loginListener);
            OrientationUtil.setOrientationLayout(activity.context, activity.getResources().getConfiguration().orientation, activity.registerView.getRegisterLayout());
            activity.pushView2Stack(activity.registerView.getView());
            activity.registerView.setLoginListener(activity.loginCallback);
            return;
        }
        if(view.getId() == ResourceUtil.getResourceId(activity, "id", "tv_userregister_login"))
        {
            activity.popViewFromStack();
            return;
        }
        if(view.getId() == ResourceUtil.getResourceId(activity, "id", "btn_forget"))
        {
            Intent intent = new Intent(activity, ForgetActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return;
        }
        if(view.getId() == ResourceUtil.getResourceId(activity, "id", "tv_forget"))
        {
            Intent intent = new Intent(activity, ForgetActivity.class);
            // Only this entry passes source "Forget"; btn_forget starts ForgetActivity without any
            // extra.
            intent.putExtra("source", "Forget");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
    
    
}
