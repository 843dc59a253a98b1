/*
 * Timer task that runs on the Timer's own thread and posts a what==1 message to the owner's
 * countdownHandler, so the UI update happens on the handler's thread.
 */
package com.base.sdk.ui2;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final ModifyPasswordView owner;

    CountdownTask(ModifyPasswordView modifypasswordview) {
        super();
        owner = modifypasswordview;
    }

    @Override
    public void run() {
        Message message = owner.countdownHandler.obtainMessage();
        message.what = 1;
        owner.countdownHandler.sendMessage(message);
    }
}
