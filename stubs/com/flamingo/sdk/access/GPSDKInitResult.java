/* Stand-in for the GuoPan (flamingo) channel SDK's GPSDKInitResult: result code of a init call. */
package com.flamingo.sdk.access;

public class GPSDKInitResult {

    public int mInitErrCode;
}
