/* Stand-in for the aggregator host's CalbeFen: the singleton through which channel plug-ins reach
 * the host activity and its params, and report their init, login, logout, exit and pay results. */
package com.calbefen;

import android.app.Activity;
import android.util.Log;

import com.calbefen.verify.TokenBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CalbeFen {

    private static final String TAG = "CalbeFen";
    private static CalbeFen instance;

    /** One line per result the plug-ins reported, in arrival order (formats: see the sinks). */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private Activity context;
    private SDKParams sdkParams;
    private ActivityCallbackAdapter activityCallback;

    public static synchronized CalbeFen getInstance() {
        if (instance == null) {
            instance = new CalbeFen();
        }
        return instance;
    }

    /** Called by the host activity: keeps the activity and the channel params. */
    public void init(Activity activity, SDKParams params) {
        context = activity;
        sdkParams = params;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallback = callback;
    }

    /* Lifecycle forwarded from the host activity to the plug-in's callback. */

    public void onResume() {
        if (activityCallback != null) activityCallback.onResume();
    }

    public void onStop() {
        if (activityCallback != null) activityCallback.onStop();
    }

    public void onDestroy() {
        if (activityCallback != null) activityCallback.onDestroy();
    }

    /* Result sinks. */

    public void onInitResult(InitResult result) {
        record("onInitResult " + result.getCode() + " " + result.getMsg());
    }

    public void onLoginResult(String json) {
        record("onLoginResult " + json);
    }

    public void onLoginResult(TokenBean token) {
        record("onLoginResult " + token.getCode() + " " + token.getMsg());
    }

    public void onLogout(int code, String msg) {
        record("onLogout " + code + " " + msg);
    }

    public void onExit(int code, String msg) {
        record("onExit " + code + " " + msg);
    }

    public void onPayResult(PayResult result) {
        String line = "onPayResult " + result.getCode() + " " + result.getMsg();
        if (result.hasProduct()) {
            line += " " + result.getProductId() + " " + result.getProductName() + " " + result.getExtension();
        }
        record(line);
    }

    private void record(String line) {
        Log.i(TAG, line);
        received.add(line);
    }
}
