/* Stand-in for the channel helper SFOnlineHelper (com.belsanex.cn.ganga.helper): the static entry
 * points a game calls for init, login, lifecycle, role data, pay and exit. Each call is recorded
 * in calls; answers go synchronously to the listeners. Tests drive login through the queue. */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SFOnlineHelper {

    /** What the game called, one line each, e.g. "setRoleData 1001 name 3 7 S7". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Outcomes for the coming login() calls, in order: an SFOnlineUser logs in, a String fails with
     * that message. login() with an empty queue answers nothing (the prompt waits).
     */
    public static final LinkedList<Object> loginQueue = new LinkedList<Object>();
    /** False makes exit() answer onNoExiterProvide() (the channel has no exit dialog). */
    public static volatile boolean hasExiter = true;

    private static volatile SFOnlineLoginListener loginListener;

    public static void queueLogin(SFOnlineUser user) {
        synchronized (loginQueue) {
            loginQueue.add(user);
        }
    }

    public static void queueLoginFailure(String msg) {
        synchronized (loginQueue) {
            loginQueue.add(msg);
        }
    }

    /** Clears the records, the queue and the listener, and restores hasExiter. */
    public static void reset() {
        calls.clear();
        synchronized (loginQueue) {
            loginQueue.clear();
        }
        hasExiter = true;
        loginListener = null;
    }

    public static void onCreate(Activity activity, SFOnlineInitListener listener) {
        calls.add("onCreate");
        listener.onResponse("success", "init success");
    }

    public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
        calls.add("setLoginListener");
        loginListener = listener;
    }

    public static void login(Activity activity, String customParams) {
        calls.add("login " + customParams);
        SFOnlineLoginListener listener = loginListener;
        if (listener == null) return;
        Object outcome;
        synchronized (loginQueue) {
            outcome = loginQueue.poll();
        }
        if (outcome instanceof SFOnlineUser) {
            listener.onLoginSuccess((SFOnlineUser) outcome, customParams);
        } else if (outcome != null) {
            listener.onLoginFailed((String) outcome, customParams);
        }
    }

    public static void logout(Activity activity, String customParams) {
        calls.add("logout " + customParams);
        SFOnlineLoginListener listener = loginListener;
        if (listener != null) listener.onLogout(customParams);
    }

    public static void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public static void onResume(Activity activity) {
        calls.add("onResume");
    }

    public static void onPause(Activity activity) {
        calls.add("onPause");
    }

    public static void onStop(Activity activity) {
        calls.add("onStop");
    }

    public static void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    public static void exit(Activity activity, SFOnlineExitListener listener) {
        calls.add("exit");
        if (hasExiter) {
            listener.onSDKExit(true);
        } else {
            listener.onNoExiterProvide();
        }
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
                                   String zoneId, String zoneName) {
        calls.add("setRoleData " + roleId + " " + roleName + " " + roleLevel + " " + zoneId + " " + zoneName);
    }

    public static void setData(Activity activity, String key, String value) {
        calls.add("setData " + key + " " + value);
    }

    /** Records the order and answers unpaid. */
    public static void pay(Activity activity, int price, String itemName, int count, String callBackInfo,
                           String callBackUrl, SFOnlinePayResultListener listener) {
        calls.add("pay " + price + " " + itemName + " " + count + " " + callBackInfo + " " + callBackUrl);
        listener.onFailed("pay cancelled");
    }
}
