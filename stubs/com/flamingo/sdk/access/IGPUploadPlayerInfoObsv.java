/* Stand-in for the GuoPan (flamingo) channel SDK's IGPUploadPlayerInfoObsv: observer of a role-upload call. */
package com.flamingo.sdk.access;

public interface IGPUploadPlayerInfoObsv {

    void onUploadFinish(GPUploadPlayerInfoResult result);
}
