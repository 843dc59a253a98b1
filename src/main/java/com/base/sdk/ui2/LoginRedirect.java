/*
 * Runnable that starts LoginActivity in a new task and then finishes the current screen.
 * owner.context must be an Activity, because the last step casts it to call finish.
 */
package com.base.sdk.ui2;

import android.app.Activity;
import android.content.Intent;

import com.base.sdk.ui.LoginActivity;

class LoginRedirect implements Runnable {
    final ModifyPasswordView owner;

    LoginRedirect(ModifyPasswordView modifypasswordview) {
        owner = modifypasswordview;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
        ((Activity) owner.context).finish();
    }
}
