/*
 * Payment plugin that reports every method as supported and hands each pay request to the shared
 * CoolGameSDK singleton; the activity is unused.
 */
package com.calbefen.middleware;

import android.app.Activity;

import com.calbefen.IPay;
import com.calbefen.PayParams;

public class CoolGamePay implements IPay {

    public CoolGamePay(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void pay(PayParams info) {
        CoolGameSDK.getInstance().pay(info);
    }
}
