/* Stand-in for the GuoPan (flamingo) channel SDK's IGPSDKInitObsv: observer of an init call. */
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {

    void onInitFinish(GPSDKInitResult result);
}
