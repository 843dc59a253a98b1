/* Stand-in for the IPayNow (WeChat pay) plug-in's IpaynowPlugin: starts a payment from the pay
 * string and answers the receiver synchronously, "02" cancelled (unpaid) unless a test set the
 * next answer. */
package com.ipaynow.plugin.api;

import android.app.Activity;

public class IpaynowPlugin {

    /** The pay string of the last pay() call. */
    public static volatile String lastPayInfo;

    private static volatile ReceivePayResult receiver;
    private static String nextCode;
    private static String nextMsg;

    public static void setCallResultReceiver(ReceivePayResult resultReceiver) {
        receiver = resultReceiver;
    }

    /** Sets the answer of the next pay() call only, e.g. ("00", "支付成功"). */
    public static synchronized void setNextResult(String respCode, String respMsg) {
        nextCode = respCode;
        nextMsg = respMsg;
    }

    public static void pay(Activity activity, String payInfo) {
        lastPayInfo = payInfo;
        String code;
        String msg;
        synchronized (IpaynowPlugin.class) {
            code = nextCode != null ? nextCode : "02";
            msg = nextCode != null ? nextMsg : "支付取消";
            nextCode = null;
            nextMsg = null;
        }
        ReceivePayResult r = receiver;
        if (r != null) r.onIpaynowTransResult(code, msg);
    }
}
