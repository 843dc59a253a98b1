/* Stand-in for the GuoPan (flamingo) channel SDK's IGPUserObsv: observer of a login call. */
package com.flamingo.sdk.access;

public interface IGPUserObsv {

    void onFinish(GPUserResult result);
}
