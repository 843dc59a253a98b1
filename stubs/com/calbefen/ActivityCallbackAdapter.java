/* Stand-in for the aggregator host's ActivityCallbackAdapter: host-activity lifecycle hooks a
 * plug-in may override (CalbeFen forwards them). */
package com.calbefen;

public class ActivityCallbackAdapter {

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
