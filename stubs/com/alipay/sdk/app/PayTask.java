/* Stand-in for the Alipay SDK's PayTask: runs a payment for a signed order string and returns the
 * result string. Answers "cancelled" (unpaid) unless a test sets another answer. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    /** The order string of the last pay() call. */
    public static volatile String lastOrderInfo;
    private static volatile String answer = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** Sets the answer of the following pay() calls, e.g. resultStatus={9000}...; null restores the default. */
    public static void setResult(String result) {
        answer = result == null ? CANCELLED : result;
    }

    /**
     * Returns the preset answer without any payment, whereas Alipay's PayTask runs the payment.
     */
    public String pay(String orderInfo) {
        lastOrderInfo = orderInfo;
        return answer;
    }
}
