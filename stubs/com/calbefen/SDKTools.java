/* Stand-in for the aggregator host's SDKTools: device helpers for plug-ins. */
package com.calbefen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SDKTools {

    /** True when the active network is connected; false with no context or no network. */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
