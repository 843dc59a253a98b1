/* Stand-in for the GuoPan (flamingo) channel SDK's GPUserResult: result code of a login call. */
package com.flamingo.sdk.access;

public class GPUserResult {

    public int mErrCode;
}
