/* Stand-in for the GuoPan (flamingo) channel SDK's IGPExitObsv: observer of an exit call. */
package com.flamingo.sdk.access;

public interface IGPExitObsv {

    void onExitFinish(GPExitResult result);
}
