/* Stand-in for the GuoPan (flamingo) channel SDK's GPUploadPlayerInfoResult: result code of a role-upload call. */
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {

    public int mResultCode;
}
