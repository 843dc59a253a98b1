/*
 * Receives push-service callbacks and logs the custom payload of clicked notifications and
 * pass-through text messages, while the register, tag and shown callbacks do nothing. Clicks go to
 * handleMsg, which logs the raw string. Text messages go to handleCmd, which parses the string as
 * JSON and logs its "key" field when present. Both helpers skip null or empty payloads, and the
 * class keeps no state between calls.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PSMsgReceiver extends XGPushBaseReceiver
{
  public static final String LogTag = "PSMsgReceiver";

  //注册的回调
  public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {

  }
  //反注册的回调
  public void onUnregisterResult(Context context, int errorCode) {

  }
  //设置标签的回调
  public void onSetTagResult(Context context, int errorCode, String tagName) {

  }
  //删除标签的回调
  public void onDeleteTagResult(Context context, int errorCode, String tagName) {

  }

  //通知点击的回调
  public void onNotifactionClickedResult(Context context, XGPushClickedResult message)
  {
    // A null context or message returns early, so getCustomContent is never called on null.
    if ((context == null) || (message == null)) {
      return;
    }
    if (message.getActionType() == 0L)
    {
    } else if (message.getActionType() == 2L) {
    }
    handleMsg(context, message.getCustomContent());
  }

  public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
  }

  //消息透传的回调
  public void onTextMessage(Context context, XGPushTextMessage message) {
    if ((context == null) || (message == null)) {
      return;
    }
    handleCmd(context, message.getCustomContent());
  }

  private void handleCmd(Context context, String custom) {
    if ((custom == null) || (custom.length() == 0)) {
      return;
    }
    Log.d(LogTag, "get custom cmd:" + custom);
    try {
      JSONObject jsonObject = new JSONObject(custom);
      // isNull is true both when "key" is absent and when it holds JSON null, so getString below
      // only runs on a present, non-null value.
      if (!jsonObject.isNull("key"))
      {
        String value  = jsonObject.getString("key");
        Log.d(LogTag, "get custom cmd value:" + value);
      }
    } catch (JSONException e) {
      // A malformed payload, such as plain text that is not JSON, is printed and dropped rather
      // than rethrown.
      e.printStackTrace();
      return;
    }
  }

  private void handleMsg(Context context, String custom) {
    if ((custom == null) || (custom.length() == 0)) {
      return;
    }
    Log.d(LogTag, "get custom msg:" + custom);
  }
}
