/*
 * Holds a decoded server reply as public fields. Each parse method first reads "code" (0 when
 * absent) and "msg" ("" when absent), then copies one kind of "data" payload into its own group of
 * fields. One instance can be parsed more than once, and fields a call does not touch keep their
 * earlier values. Any JSONException, such as a non-numeric "code" or a "data" that is not an
 * object where one is expected, is only printed. Fields set before the failing read keep their new
 * values.
 */
package com.base.sdk.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    /**
     * Zero means the reply had no code; ModifyMailTask treats 1 as success.
     */
    public int code;
    public String msg;
    public String data;

    public String time;
    public String application;
    public String packageName;
    public String versionCode;
    public String versionName;
    public String size;
    public String downloadUrl;
    public String sizeFormat;
    /**
     * Keeps "data" as a string, using "" when it is absent or JSON null, for callers that decode
     * it themselves.
     */
    public void parseResult(JSONObject jsonObject) {
        try {
            code = jsonObject.isNull("code")?0:jsonObject.getInt("code");
            msg =  jsonObject.isNull("msg")?"":jsonObject.getString("msg");
            data = jsonObject.isNull("data")?"":jsonObject.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same reads as parseResult.
     */
    public void parseDataResult(JSONObject jsonObject) {
        try {
            code = jsonObject.isNull("code")?0:jsonObject.getInt("code");
            msg =  jsonObject.isNull("msg")?"":jsonObject.getString("msg");
            data = jsonObject.isNull("data")?"":jsonObject.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reads as parseResult.
     */
    public void parseSimpleResult(JSONObject jsonObject) {
        try {
            code = jsonObject.isNull("code")?0:jsonObject.getInt("code");
            msg =  jsonObject.isNull("msg")?"":jsonObject.getString("msg");
            data = jsonObject.isNull("data")?"":jsonObject.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires "data" to be an object. When it is absent the app fields stay unchanged, possibly
     * null.
     */
    public void parseAppInfo(JSONObject json) {
        try {
            code = json.isNull("code") ? 0 : json.getInt("code");
            msg = json.isNull("msg") ? "" : json.getString("msg");
            JSONObject infoObject = json.isNull("data") ? null : json.getJSONObject("data");
            if (infoObject != null) {
                application = infoObject.isNull("Application") ? "" : infoObject.getString("Application");
                packageName = infoObject.isNull("Package") ? "" : infoObject.getString("Package");
                versionName = infoObject.isNull("VersionName") ? "" : infoObject.getString("VersionName");
                versionCode = infoObject.isNull("VersionCode") ? "" : infoObject.getString("VersionCode");
                time = infoObject.isNull("time") ? "" : infoObject.getString("time");
                // Defaults to "0" rather than "", so a missing size still reads as a number.
                size = infoObject.isNull("size") ? "0" : infoObject.getString("size");
                downloadUrl = infoObject.isNull("url") ? "" : infoObject.getString("url");

                sizeFormat = infoObject.isNull("sizeFormat") ? "" : infoObject.getString("sizeFormat");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String qq;
    public String weixin;
    public String tel;
    public String serviceUrl;
    /**
     * Reads the contact fields only when "data" is present. Otherwise qq, weixin, tel and
     * serviceUrl keep their earlier values.
     */
    public void parseContact(JSONObject json) {
        try {
            code = json.isNull("code") ? 0 : json.getInt("code");
            msg = json.isNull("msg") ? "" : json.getString("msg");
            JSONObject contactObject = json.isNull("data") ? null : json.getJSONObject("data");
            if (contactObject != null) {
                qq = contactObject.isNull("qq") ? "" : contactObject.getString("qq");
                weixin = contactObject.isNull("weixin") ? "" : contactObject.getString("weixin");
                tel = contactObject.isNull("tel") ? "" : contactObject.getString("tel");

                serviceUrl = contactObject.isNull("url") ? "" : contactObject.getString("url");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String email;
    public int yxbNum;
    public int money;
    /**
     * Unlike the other parsers, a missing "data" resets email, yxbNum and money to ""/0, so stale
     * balances from an earlier reply never remain.
     */
    public void parseBalance(JSONObject json) {
        try {
            code = json.isNull("code") ? 0 : json.getInt("code");
            msg = json.isNull("msg") ? "" : json.getString("msg");
            JSONObject dataObject = json.isNull("data") ? null : json.getJSONObject("data");

            if (dataObject == null) {
                email = "";
                yxbNum = 0;
                money = 0;
            } else {
                email = dataObject.isNull("email") ? "" : dataObject.getString("email");
                // A missing "yxb_num" gives 0; a non-integer value throws and leaves money unread.
                yxbNum = dataObject.isNull("yxb_num") ? 0 : dataObject.getInt("yxb_num");
                money = dataObject.isNull("money") ? 0 : dataObject.getInt("money");
            }
        } catch (JSONException  e) {
            e.printStackTrace();
        }
    }

    public String userId;
    public String userName;
    public String gid;
    public String extension;
    public String token;
    public long loginTime;
    /**
     * loginTime is read as a long and is 0 when absent; the string fields become "" when absent.
     */
    public void parseUserInfo(JSONObject jsonObject) {
        try {
            code = jsonObject.isNull("code") ? 0 : jsonObject.getInt("code");
            msg = jsonObject.isNull("msg") ? "" : jsonObject.getString("msg");
            JSONObject dataObject = jsonObject.isNull("data") ? null : jsonObject.getJSONObject("data");

            if (dataObject != null) {
                userId = dataObject.isNull("userID") ? "" : dataObject.getString("userID");
                userName = dataObject.isNull("userName") ? "" : dataObject.getString("userName");
                gid = dataObject.isNull("gid") ? "" : dataObject.getString("gid");
                extension = dataObject.isNull("extension") ? "" : dataObject.getString("extension");
                token = dataObject.isNull("token") ? "" : dataObject.getString("token");
                loginTime = dataObject.isNull("loginTime") ? 0 : dataObject.getLong("loginTime");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only code and msg, for replies whose data is not used.
     */
    public void parseStatus(JSONObject json) {
        try {
            code = json.isNull("code") ? 0 : json.getInt("code");
            msg = json.isNull("msg") ? "" : json.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String string;
    /**
     * Takes "string" from the "data" object; string stays unchanged when "data" is absent.
     */
    public void parseText(JSONObject json) {
        try {
            code = json.isNull("code") ? 0 : json.getInt("code");
            msg = json.isNull("msg") ? "" : json.getString("msg");
            JSONObject jsonObject = json.isNull("data") ? null : json.getJSONObject("data");
            if (jsonObject != null) {
                string = jsonObject.isNull("string") ? "" :jsonObject.getString("string");
            }


        } catch ( JSONException e) {
            e.printStackTrace();
        }
    }
}
