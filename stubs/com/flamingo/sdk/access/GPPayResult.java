/* Stand-in for the GuoPan (flamingo) channel SDK's GPPayResult: result code of a pay call. */
package com.flamingo.sdk.access;

public class GPPayResult {

    public int mErrCode;
}
