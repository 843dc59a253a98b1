/* Stand-in for the IPayNow plug-in's ReceivePayResult: receiver of a payment's result. */
package com.ipaynow.plugin.api;

public interface ReceivePayResult {

    /** respCode "00" paid, "02" cancelled, others failed. */
    void onIpaynowTransResult(String respCode, String respMsg);
}
