/* Stand-in for the GuoPan (flamingo) channel SDK's GPSDKInitResult: result code of an init call. */
package com.flamingo.sdk.access;

public class GPSDKInitResult {

    public int mInitErrCode;
}
