/*
 * Runnable that hides RegisterView's error banner and shows the agreement row again; it is posted
 * 2000 ms after a validation error.
 */
package com.base.sdk.ui2;

import android.view.View;

class HideErrorTask implements Runnable {

    final RegisterView owner;

    HideErrorTask(RegisterView registerview) {
        owner = registerview;
    }

    @Override
    public void run() {
        owner.errorLayout.setVisibility(View.GONE);
        owner.agreementLayout.setVisibility(View.VISIBLE);
    }
}
