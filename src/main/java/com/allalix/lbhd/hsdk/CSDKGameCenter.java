/*
 * Bridges a Cocos2d-x game to the SFOnlineHelper channel SDK through one shared instance. The game
 * calls the CSDK methods, and results come back through the CSDKMobileGameListener handed to
 * CSDKInit. CSDKInit must run first, since it stores the activity and listener that later calls
 * use. Login callbacks cache the channel user identity. Role calls parse JSON into cached role
 * fields and report them with setRoleData and setData. Order calls cache goods data, then start a
 * payment whose extra data joins the server, role, goods and order ids.
 */
package com.allalix.lbhd.hsdk;

import android.content.Intent;
import android.util.Log;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.allalix.lbhd.http.CSDKMobileGameListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a single shared instance from getInstance, so every field below is state shared by all
 * calls from the game.
 */
public class CSDKGameCenter {

    private static CSDKGameCenter instance;
    private static final String TAG = "CSDKGameCenter";
    /**
     * Activity and listener stay null until CSDKInit sets them, and the SDK calls and listener
     * callbacks below read them.
     */
    private Cocos2dxActivity mActivity = null;
    private CSDKMobileGameListener mListener = null;
    private String url = "";

    /**
     * Goods and price from the latest CSDKOrderGoods call, read by pay; each new order overwrites
     * them.
     */
    private String mGoodsName = "";
    private String mOrderId = "";
    private String mGoodsId = "";
    private int mPrice = 0;

    /**
     * Role and server details cached by the role calls. Empty values are replaced by fallbacks
     * before they reach the SDK, and pay reuses the server and role ids.
     */
    private String mRoleId = "";
    private String mSvrId = "";
    private String mSvrName = "";
    private String mRoleName = "";
    private String mRoleLv = "";
    /**
     * Channel identity of the logged-in user. An empty mSrcUid means no login has finished yet,
     * which onLoginSuccess uses to tell a first login from an account switch.
     */
    private String mSrcUid = "";
    private String mAppid = "";
    private String mChannelid = "";
    private String mSession = "";

    public void CSDKInit(Cocos2dxActivity activity,
                         CSDKMobileGameListener listener) {
        mActivity = activity;
        mListener = listener;

        // The init result arrives through this callback. A code other than success or fail matches
        // neither branch, so the listener hears nothing in that case.
        SFOnlineHelper.onCreate(mActivity, new SFOnlineInitListener() {

            @Override
            public void onResponse(String code, String msg) {
                // "success" reports SUCCESS (1000) to the listener and "fail" reports FAILED (-1).
                if (code.equalsIgnoreCase("success")) {
                    mListener.onCSDKInitialized(CSDKMobileGameListener.SUCCESS);
                } else if (code.equalsIgnoreCase("fail")) {
                    mListener.onCSDKInitialized(CSDKMobileGameListener.FAILED);
                }
            }
        });
    }

    public void CSDKLogin() {

        Log.d(TAG, "_______CSDKLogin");
        // The listener is registered before login is started so that the result of the login call
        // below reaches it.
        SFOnlineHelper.setLoginListener(mActivity, new SFOnlineLoginListener() {
            @Override
            public void onLoginSuccess(SFOnlineUser sfOnlineUser, Object obj) {
                Log.d(TAG, "_______onLoginSuccess");
                // Treated as an account switch only when a login already finished and the new
                // channel user id differs from the cached one; a first login or a repeat by the
                // same user goes to the else branch.
                if (!mSrcUid.isEmpty()
                        && !mSrcUid.equals(sfOnlineUser.getChannelUserId())) {
                    // 切换账号
                    mSrcUid = sfOnlineUser.getChannelUserId();
                    mAppid = sfOnlineUser.getProductCode();
                    mChannelid = sfOnlineUser.getChannelId();
                    mSession = sfOnlineUser.getToken();

                    // The game first hears a logout for the old account, then about a second later
                    // the login of the new one, reported from a background thread rather than the
                    // calling thread.
                    mListener.onCSDKLogoutFinished(CSDKMobileGameListener.SUCCESS);

                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // If the thread is interrupted during this wait, the new login is
                                // never reported to the listener.
                                Thread.sleep(1000);
                                callCSDKLoginFinished(mSession, mSrcUid, mAppid,
                                        mChannelid);
                                Log.d(TAG, "ChangeAccount_______SUCCESS");
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    // Reported at once with the values of the user object just received.
                    callCSDKLoginFinished(sfOnlineUser.getToken(),
                            sfOnlineUser.getChannelUserId(),
                            sfOnlineUser.getProductCode(),
                            sfOnlineUser.getChannelId());
                }
            }

            @Override
            public void onLogout(Object obj) {
                // 注销，或切换帐号，返回登陆界面
                Log.d(TAG, "_______onLogout");
                mListener.onCSDKLogoutFinished(CSDKMobileGameListener.SUCCESS);
            }

            @Override
            public void onLoginFailed(String msg, Object obj) {
                // 登录授权失败，需返回登陆界面
                Log.d(TAG, "_______onLoginFailed");
                // A failed login starts a new login straight away, so the player stays in the
                // login flow until it succeeds.
                SFOnlineHelper.login(mActivity, "Login");
            }
        });
        SFOnlineHelper.login(mActivity, "Login");
    }

    public void CSDKLoginFast() {
    }

    public void CSDKLogout() {
        Log.d(TAG, "_______CSDKLogout");
        SFOnlineHelper.logout(mActivity, "LoginOut");
    }

    public void CSDKOnStart() {

    }

    /**
     * Lifecycle calls forward the activity's events to the SDK and depend on mActivity having been
     * set by CSDKInit.
     */
    public void CSDKOnRestart() {
        SFOnlineHelper.onRestart(mActivity);
    }

    public void CSDKOnResume() {

        SFOnlineHelper.onResume(mActivity);
    }

    public void CSDKOnPause() {
        SFOnlineHelper.onPause(mActivity);
    }

    public void CSDKOnStop() {

        SFOnlineHelper.onStop(mActivity);
    }

    public void CSDKOnDestroy() {
        SFOnlineHelper.onDestroy(mActivity);
    }

    public void CSDKOnCustomEvent(int customevent) {
    }

    public void CSDKOnActivityResult(int requestCode, int resultCode, Intent data) {

        // Results are only logged here; nothing is passed on to the SDK.
        Log.i(TAG, "requestCode" + requestCode + ",resultCode " + resultCode
                + ",data:" + data);

    }

    public boolean CSDKHasExitPage() {

        // Always true, telling the game that CSDKExit provides the exit flow.
        return true;
    }

    public void CSDKExit() {

        Log.d(TAG, "_______CSDKExit");
        // If the SDK offers an exit page, confirming it finishes the activity and ends the
        // process, while declining does nothing. If it offers none, the game's own dialog is shown
        // instead.
        SFOnlineHelper.exit(mActivity, new SFOnlineExitListener() {

            @Override
            public void onSDKExit(boolean isExist) {
                if (isExist) {
                    mActivity.finish();
                    Cocos2dxHelper.terminateProcess();
                }
            }

            @Override
            public void onNoExiterProvide() {
                // 渠道没有退出框，请开始使用游戏自身的框
                Cocos2dxHelper.showExitDialog("退出游戏", "点击确定退出游戏");
            }
        });
    }

    public void CSDKShowUserSettings() {
        Log.d(TAG, "CSDKGameCenter.CSDKShowUserSettings()");

    }

    public void CSDKShowContactUs(int type) {

    }

    public void CSDKShowFloatIcon(boolean isShow) {

    }

    public void CSDKCreateRole(String params) {
        Log.d(TAG, "_______CSDKCreateRole");
        try {
            // getString throws on a missing key, so the fields read before the missing one get new
            // values while the later ones keep what earlier calls stored.
            JSONObject json = new JSONObject(params);
            mRoleId = json.getString("roleId");
            mSvrId = json.getString("serverId");
            mSvrName = json.getString("serverName");
            mRoleLv = json.getString("roleLevel");
            mRoleName = json.getString("roleName");
            Log.d(TAG, "CSDKGameCenter.CSDKCreateRole() mSrcUid " + mSrcUid + ", mSvrId " + mSvrId + ", mRoleLv " + mRoleLv + ", mRoleName " + mRoleName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "CSDKGameCenter.CSDKCreateRole() params " + params);
        // Fallbacks keep every value passed to the SDK non-empty. For example, a first call
        // without roleLevel sets the ids and server name, leaves mRoleLv and mRoleName empty, and
        // they become 1 and 8888.
        if(mRoleId == null || mRoleId.isEmpty())
            mRoleId = "8888";
        if(mRoleName == null || mRoleName.isEmpty())
            mRoleName = "8888";
        if(mRoleLv == null || mRoleLv.isEmpty())
            mRoleLv = "1";
        if(mSvrId == null || mSvrId.isEmpty())
            mSvrId = "8888";
        if(mSvrName == null || mSvrName.isEmpty())
            mSvrName = "8888";
        SFOnlineHelper.setRoleData(mActivity, mRoleId, mRoleName, mRoleLv, mSvrId, mSvrName);
        // Sends the role snapshot tagged createrole; the level-up and enter-server calls use
        // levelup and enterServer.
        setData("createrole");

    }

    public void CSDKRoleLevelUp(String params) {
        Log.d(TAG, "CSDKGameCenter.CSDKRoleLevelUp() params " + params);
        try {
            JSONObject json = new JSONObject(params);
            // Only the level is read here, so the other role fields come from an earlier create or
            // enter call. A parse failure here skips both SDK reports, unlike the other role
            // calls.
            mRoleLv = json.getString("roleLevel");

            if(mRoleId == null || mRoleId.isEmpty())
                mRoleId = "8888";
            if(mRoleName == null || mRoleName.isEmpty())
                mRoleName = "8888";
            if(mRoleLv == null || mRoleLv.isEmpty())
                mRoleLv = "1";
            if(mSvrId == null || mSvrId.isEmpty())
                mSvrId = "8888";
            if(mSvrName == null || mSvrName.isEmpty())
                mSvrName = "8888";
            SFOnlineHelper.setRoleData(mActivity, mRoleId, mRoleName, mRoleLv, mSvrId, mSvrName);
            setData("levelup");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void CSDKEnterGame(String params) {
        Log.d(TAG, "_______CSDKEnterGame");
        try {
            // Same parsing and fallbacks as CSDKCreateRole; entering a server refreshes every
            // cached role field.
            JSONObject json = new JSONObject(params);
            mRoleId = json.getString("roleId");
            mSvrId = json.getString("serverId");
            mSvrName = json.getString("serverName");
            mRoleLv = json.getString("roleLevel");
            mRoleName = json.getString("roleName");
            Log.d(TAG, "CSDKGameCenter.CSDKEnterGame() mSrcUid " + mSrcUid + ", mSvrId " + mSvrId + ", mRoleLv " + mRoleLv + ", mRoleName " + mRoleName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "CSDKGameCenter.CSDKEnterGame() params " + params);
        if(mRoleId == null || mRoleId.isEmpty())
            mRoleId = "8888";
        if(mRoleName == null || mRoleName.isEmpty())
            mRoleName = "8888";
        if(mRoleLv == null || mRoleLv.isEmpty())
            mRoleLv = "1";
        if(mSvrId == null || mSvrId.isEmpty())
            mSvrId = "8888";
        if(mSvrName == null || mSvrName.isEmpty())
            mSvrName = "8888";
        SFOnlineHelper.setRoleData(mActivity, mRoleId, mRoleName, mRoleLv, mSvrId, mSvrName);
        setData("enterServer");
    }

    public void CSDKSaveLog(String logData) {

    }

    public void CSDKOrderGoods(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // price and count must be JSON integers. getInt throws otherwise, and no payment
            // starts.
            int price = json.getInt("price");
            mPrice = price;
            String countStr = String.valueOf(json.getInt("count"));
            // title and ext are read only to require them: if either is absent, getString throws
            // and pay is never reached.
            json.getString("title");
            String goodsName = json.getString("goodsName");
            String orderid = json.getString("orderId");
            String goodsId = json.getString("goodsId");
            json.getString("ext");
            mGoodsName = goodsName;
            mGoodsId = goodsId;
            mOrderId = orderid;
            Log.d(TAG, "CSDKGameCenter.CSDKOrderGoods() params " + jsonStr);
            Log.d(TAG, "CSDKGameCenter.CSDKOrderGoods() PayMoney: " + mPrice
                    + " RoleName:testName ZoneId:" + mSvrId
                    + " Uid:" + mSrcUid + " GameGold:" + countStr
                    + " PaySubject:testpay payBody:testpay customInfo:10002|2|1");
            // pay reads the fields stored just above, so they must be set before this call.
            pay();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void pay() {
        // Pipe-joined extra data. For example, server 3, role 88, goods g1 and order o7 give
        // 244|3|88|g1|o7, with the role and server ids taken from the last role call or their
        // fallbacks.
        String extData = "244|"+mSvrId+"|"+mRoleId+"|"+mGoodsId+"|"+mOrderId;
        // Quantity is fixed at 1, and the price is passed exactly as CSDKOrderGoods stored it.
        SFOnlineHelper.pay(mActivity, mPrice, mGoodsName, 1, extData, "http://pay.game.example:8008/easysdk_pay", new SFOnlinePayResultListener() {

            @Override
            public void onSuccess(String msg) {
                mListener.onCSDKPayFinished(-1, "");

            }

            @Override
            public void onOderNo(String orderNo) {
                mListener.onCSDKPayFinished(-1, "");

            }

            @Override
            public void onFailed(String msg) {
                mListener.onCSDKPayFinished(-1, "");
            }
        });
    }

    public void CSDKShareImage(int shareTo, String imagePath, String payParams) {

    }

    private void setData(final String key) {

        // Builds the role snapshot from the cached fields plus fixed values for balance, vip,
        // party and times, and sends it under the given event key.
        JSONObject data = new JSONObject();
        try {
            Log.d(TAG, "_______roleName"+mRoleName);
            data.put("roleId", mRoleId);
            data.put("roleName", mRoleName);
            data.put("roleLevel", mRoleLv);
            data.put("zoneId", mSvrId);
            data.put("zoneName", mSvrName);
            data.put("balance", "0");
            data.put("vip", "1");
            data.put("partyName", "无帮派");
            data.put("roleCTime", "21322222");
            data.put("roleLevelMTime", "54456556");
            SFOnlineHelper.setData(mActivity, key, data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void callCSDKLoginFinished(String session, String srcUid,
                                       String appid, String channelid) {
        // Example: token t and user u give {"code": "1000", "msg": "success", "token": "t",
        // "userId": "u"}. The values are inserted into the text as given.
        String loginJson = String
                .format("{\"code\": \"1000\", \"msg\": \"success\", \"token\": \"%s\", \"userId\": \"%s\"}",
                        session, srcUid);
        String shareJson = String.format(
                "{\"appid\": \"%s\", \"channelid\": \"%s\"}",
                appid, channelid
        );
        // The logged-in identity is kept on the instance for later payments and switch checks.
        mSrcUid = srcUid;
        mAppid = appid;
        mChannelid = channelid;
        // Share parameters are delivered before the login result, so the game already has the
        // appid and channel id when it handles the login.
        mListener.onCSDKShareParam(shareJson);
        mListener.onCSDKLoginFinished(loginJson);

    }

    public static CSDKGameCenter getInstance() {
        // Created on first use and reused afterwards, so all callers share the cached login, role
        // and order state.
        if (instance == null)
            instance = new CSDKGameCenter();
        return instance;
    }
}
