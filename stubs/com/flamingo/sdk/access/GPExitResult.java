/* Stand-in for the GuoPan (flamingo) channel SDK's GPExitResult: result code of an exit call. */
package com.flamingo.sdk.access;

public class GPExitResult {

    public int mResultCode;
}
