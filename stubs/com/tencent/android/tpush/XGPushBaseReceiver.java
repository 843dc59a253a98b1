/* Stand-in for the XG (Tencent) push service's XGPushBaseReceiver: a BroadcastReceiver that turns
 * the push service's broadcasts into the callbacks below. Register a subclass for the actions
 *   com.tencent.android.tpush.action.PUSH_MESSAGE  (pass-through message)
 *   com.tencent.android.tpush.action.FEEDBACK      (notification clicked/showed, register, tags)
 * Extras: see the EXTRA_ and FEEDBACK_ constants. */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    /** String extras of a message or notification. */
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    /** FEEDBACK: which event, one of the FEEDBACK_ values. */
    public static final String EXTRA_FEEDBACK_TYPE = "feedback_type";
    /** FEEDBACK: int error code (default 0) for register, unregister and tag events. */
    public static final String EXTRA_ERROR_CODE = "error_code";
    /** FEEDBACK: long action type of a clicked notification (default 0). */
    public static final String EXTRA_ACTION_TYPE = "action_type";
    /** FEEDBACK: tag name of a settag/deletetag event. */
    public static final String EXTRA_TAG_NAME = "tag_name";

    public static final String FEEDBACK_CLICKED = "clicked";
    public static final String FEEDBACK_SHOWED = "showed";
    public static final String FEEDBACK_REGISTER = "register";
    public static final String FEEDBACK_UNREGISTER = "unregister";
    public static final String FEEDBACK_SET_TAG = "settag";
    public static final String FEEDBACK_DELETE_TAG = "deletetag";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String action = intent.getAction();
        if (ACTION_PUSH_MESSAGE.equals(action)) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_CONTENT),
                    intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
        } else if (ACTION_FEEDBACK.equals(action)) {
            String type = intent.getStringExtra(EXTRA_FEEDBACK_TYPE);
            int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
            String tag = intent.getStringExtra(EXTRA_TAG_NAME);
            if (FEEDBACK_CLICKED.equals(type)) {
                onNotifactionClickedResult(context, new XGPushClickedResult(
                        intent.getLongExtra(EXTRA_ACTION_TYPE, 0L), intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
            } else if (FEEDBACK_SHOWED.equals(type)) {
                onNotifactionShowedResult(context, new XGPushShowedResult());
            } else if (FEEDBACK_REGISTER.equals(type)) {
                onRegisterResult(context, errorCode, new XGPushRegisterResult());
            } else if (FEEDBACK_UNREGISTER.equals(type)) {
                onUnregisterResult(context, errorCode);
            } else if (FEEDBACK_SET_TAG.equals(type)) {
                onSetTagResult(context, errorCode, tag);
            } else if (FEEDBACK_DELETE_TAG.equals(type)) {
                onDeleteTagResult(context, errorCode, tag);
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
