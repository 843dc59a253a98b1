/*
 * Builds the signed JSON request bodies for account calls. It combines the SDKService globals with
 * this object's public fields. Each builder adds "sign" last, computed by OrientationUtil.sign
 * over the keys already put. A JSONException is only printed, and the object built so far is still
 * returned.
 */
package com.base.sdk.domain;

import android.content.Context;

import com.base.sdk.SDKService;
import com.base.sdk.util.OrientationUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRequest {
    public String imei;
    public String deviceInfo;
    public int mode = 0;
    /**
     * Sent as "device" by assembleAllParams, and is 3 unless a caller sets it.
     */
    public int deviceType = 3;
    public String password;
    public String email;
    public String extraInfo;
    public int retryCount = 0;

    /**
     * Signs only the user id, game id and the fixed version "3.0", for calls that need no account
     * data.
     */
    public JSONObject assembleBaseParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("userID",SDKService.userId);
            json.put("gid", SDKService.gameId);
            json.put("sdkVersionName", "3.0");
            // OrientationUtil.sign receives the object before "sign" is added, so "sign" must stay the last
            // key put.
            String sign = OrientationUtil.sign(json);
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The context is needed only to read the device IP. Null fields here are simply left out,
     * because JSONObject.put with a null value removes the key, so the sign covers only the keys
     * present.
     */
    public JSONObject assembleAllParams(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("aid", SDKService.appId);
            json.put("device", deviceType);
            json.put("deviceinfo", deviceInfo);
            json.put("email", email);
            json.put("gid", SDKService.gameId);
            json.put("imeil", imei);
            json.put("ip", OrientationUtil.getIpAddress(context));
            json.put("password", password);
            json.put("sdkVersionName", "3.0");

            String sign = OrientationUtil.sign(json);
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
