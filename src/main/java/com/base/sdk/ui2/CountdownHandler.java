/*
 * Handles the countdown ticks for ModifyPasswordView's success screen. Each what==1 message shows
 * the remaining seconds and decrements them. Starting at 5, the label reads 5s后, 4s后 and so on
 * down to 1s后. At 0 it re-enables the label, cancels the timer and resets the count to 3.
 */
package com.base.sdk.ui2;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final ModifyPasswordView owner;

    CountdownHandler(ModifyPasswordView modifypasswordview) {
        // The no-argument Handler binds to the creating thread's Looper, so ticks run on the
        // thread that built the view.
        super();
        owner = modifypasswordview;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1:
                if (owner.countdownSeconds <= 0) {
                    owner.countdownText.setEnabled(true);
                    owner.countdownTimer.cancel();
                    owner.countdownSeconds = 3;
                    break;
                }
                owner.countdownText.setText(owner.countdownSeconds-- + "s后");
                owner.countdownText.setEnabled(false);
                break;
        }
    }
}
