/* Stand-in for the GuoPan (flamingo) channel SDK's IGPPayObsv: observer of a pay call. */
package com.flamingo.sdk.access;

public interface IGPPayObsv {

    void onPayFinish(GPPayResult result);
}
