/*
 * Bridges the SDK reached through GPApiFactory.getGPApi to CalbeFen using a lazily created
 * singleton and ordinal-ordered SDKState gating. Here initSdk completes asynchronously: mInitObsv
 * moves state to StateInited and runs any login queued through loginAfterInit. Login results
 * arrive in mUserObsv, which packs session values into JSON. pay converts the price, fills a
 * GPSDKGamePayment and hands the result to showPayResult for code mapping. Every outcome reaches
 * CalbeFen as a numeric code and message.
 */
package com.calbefen.middleware;

import android.app.Activity;
import android.text.TextUtils;

import com.calbefen.CalbeFen;
import com.calbefen.InitResult;
import com.calbefen.PayParams;
import com.calbefen.PayResult;
import com.calbefen.SDKParams;
import com.calbefen.SDKTools;
import com.calbefen.UserExtraData;
import com.calbefen.verify.TokenBean;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 果盘SDK
 */

public class GuoPanSDK {

    /**
     * Compared by ordinal: Default < Initing < Inited < Login < Logined, so the declaration order
     * below must keep that sequence.
     */
    private SDKState state = SDKState.StateDefault;
    private boolean loginAfterInit = false;

    private static GuoPanSDK instance;
    /**
     * These stay empty until parseSDKParams runs; a login before initSDK(Activity, SDKParams)
     * starts init with the empty values.
     */
    private String APPKEY = "";
    private String APPID = "";

    enum SDKState {
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined
    }

    public static GuoPanSDK getInstance() {
        if (instance == null) {

            instance = new GuoPanSDK();

        }
        return instance;
    }

    private GuoPanSDK() {
    }

    public void initSDK(Activity activity, SDKParams info) {
        parseSDKParams(info);
        // Params are re-read on every call; init runs while state is below StateInited, including
        // during StateIniting.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            initSDK(activity);
        }
    }

    /**
     * 初始化SDK
     */
    private void initSDK(Activity activity) {
        // StateIniting holds until mInitObsv fires; only a synchronous exception from initSdk
        // resets state here.
        state = SDKState.StateIniting;

        try {
            GPApiFactory.getGPApi().initSdk(activity, APPID, APPKEY, mInitObsv);
        } catch (Exception e) {
            state = SDKState.StateDefault;
            e.printStackTrace();
            InitResult initResult = new InitResult(2, "初始化失败");
            CalbeFen.getInstance().onInitResult(initResult);
        }
    }

    private void parseSDKParams(SDKParams info) {
        APPID = info.getString("GP_APPID");
        APPKEY = info.getString("GP_APPKEY");
    }

    //SDK初始化接口异步回调方法
    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult initResult) {
            // Only code 0 is success, and a queued login runs after the success report. Codes 1, 2
            // and any other code reset state to StateDefault and report init code 2 so a later
            // call can retry; loginAfterInit stays set in that case.
            int initErrCode = initResult.mInitErrCode;
            switch (initErrCode) {
                // 成功
                case 0:
                    state = SDKState.StateInited;
                    InitResult result = new InitResult(1, "初始化成功");
                    CalbeFen.getInstance().onInitResult(result);
                    if (loginAfterInit) {
                        loginAfterInit = false;
                        login();
                    }
                    break;
                case 1:
                    state = SDKState.StateDefault;
                    CalbeFen.getInstance().onInitResult(new InitResult(2, "初始化失败"));
                    break;
                case 2:
                    state = SDKState.StateDefault;
                    CalbeFen.getInstance().onInitResult(new InitResult(2, "初始化失败"));
                    break;
                default:
                    state = SDKState.StateDefault;
                    CalbeFen.getInstance().onInitResult(new InitResult(2, "初始化失败"));
                    break;
            }
        }
    };


    //SDK退出接口异步回调方法
    private IGPExitObsv mExitObsv = new IGPExitObsv() {

        @Override
        public void onExitFinish(GPExitResult exitResult) {
            // Only result codes 1, 6 and 7 are forwarded, as 31, 33 and 32; any other code
            // produces no exit callback.
            int exitCode = exitResult.mResultCode;
            switch (exitCode) {
                case 1:
                    CalbeFen.getInstance().onExit(31, "退出成功");
                    break;
                case 6:
                    CalbeFen.getInstance().onExit(33, "退出失败");
                    break;
                case 7:
                    CalbeFen.getInstance().onExit(32, "退出关闭");
                    break;
            }
        }
    };

    /**
     * 退出游戏
     */
    public void exit() {
        try {
            GPApiFactory.getGPApi().exit(mExitObsv);
        } catch (Exception e) {
            e.printStackTrace();
            CalbeFen.getInstance().onExit(33, "退出失败");
        }
    }


    public void logout() {
        GPApiFactory.getGPApi().logout();
        // Success code 8 is reported as soon as the call returns, without waiting for an SDK
        // result, and state is not changed here.
        CalbeFen.getInstance().onLogout(8, "登出成功");
    }

    /**
     * 登录接口异步回调对象
     */
    private IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult result) {

            int errorCode = result.mErrCode;
            // Code 0 means success. The default label shares the case 1 branch, so every non-zero
            // code reports login code 5 and restores StateInited.
            switch (errorCode) {
                //登录成功
                case 0:
                    state = SDKState.StateLogined;
                    // Session values are read from the API after success rather than from the
                    // result object, then serialized by encodeLoginResult.
                    String version = GPApiFactory.getGPApi().getVersion();
                    String uin = GPApiFactory.getGPApi().getLoginUin();
                    String token = GPApiFactory.getGPApi().getLoginToken();
                    String accountname = GPApiFactory.getGPApi().getAccountName();
                    String loginResult = encodeLoginResult(version, uin, token, accountname);
                    CalbeFen.getInstance().onLoginResult(loginResult);
                    break;
                default:
                case 1:
                    state = SDKState.StateInited;
                    TokenBean tokenBean = new TokenBean(5, "登录失败");
                    CalbeFen.getInstance().onLoginResult(tokenBean);
                    break;
            }
        }
    };

    /**
     * 登录
     */
    public void login() {

        // Deferred login sets the flag, starts the asynchronous init and returns with no result;
        // mInitObsv calls login again once init succeeds.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {

            loginAfterInit = true;
            // The CalbeFen context is passed as the Activity for init.
            initSDK(CalbeFen.getInstance().getContext());
            return;
        }

        if (!SDKTools.isNetworkAvailable(CalbeFen.getInstance().getContext())) {
            TokenBean tokenBean = new TokenBean(0, "未连接网络");
            CalbeFen.getInstance().onLoginResult(tokenBean);
            return;
        }

        try {
            // StateLogin lasts until mUserObsv reports; a synchronous exception from login
            // restores StateInited and reports code 5.
            state = SDKState.StateLogin;
            GPApiFactory.getGPApi().login(CalbeFen.getInstance().getContext(), mUserObsv);
        } catch (Exception e) {
            state = SDKState.StateInited;
            e.printStackTrace();
            TokenBean tokenBean = new TokenBean(5, "登录失败， exception:" + e.getMessage());
            CalbeFen.getInstance().onLoginResult(tokenBean);
        }

    }

    /**
     * 支付方法
     */
    public void pay(PayParams info) {

        // A pay call before login completes is refused through onLoginResult with code 7.
        if (state.ordinal() < SDKState.StateLogined.ordinal()) {
            TokenBean tokenBean = new TokenBean(7, "请登录后再进行支付");
            CalbeFen.getInstance().onLoginResult(tokenBean);
            return;
        }

        // No network reports pay code 0.
        if (!SDKTools.isNetworkAvailable(CalbeFen.getInstance().getContext())) {
            PayResult payResult = new PayResult(0, "未连接网络");
            CalbeFen.getInstance().onPayResult(payResult);
            return;
        }
        //商品参数设置
        try {
            // 游戏内商品名称
            String productName = info.getProductName();
            // 游戏内商品描述
            String productDes = info.getProductDesc();

            // If both are empty, both get a placeholder. If only the name is empty, it takes the
            // description. Otherwise the description is replaced by the name, even when both were
            // set.
            if (TextUtils.isEmpty(productName) && TextUtils.isEmpty(productDes)) {
                productName = "未知";
                productDes = "未知";
            } else if (TextUtils.isEmpty(productName)) {
                productName = productDes;
            } else {
                productDes = productName;
            }


            int price = info.getPrice();
            DecimalFormat df = new DecimalFormat("0.00");
            // The price is divided by 100 and formatted to two decimals, then parsed back into
            // mItemPrice. Example: 650 gives 6.5f, then "6.50", then 6.5.
            float priceYuan = price / 100.0f;
            String priceText = df.format(priceYuan);

            String productId = info.getProductId();
            //拼写并发起支付请求

            GPSDKGamePayment payment = new GPSDKGamePayment();
            payment.mItemName = productName;
            payment.mPaymentDes = productDes;
            payment.mItemPrice = Float.parseFloat(priceText);
            // The original price is fixed at 0 and the count at 1 for every purchase.
            payment.mItemOrigPrice = 0;
            payment.mItemCount = 1;
            payment.mCurrentActivity = CalbeFen.getInstance().getContext();
            // The extension string is sent twice, as both mSerialNumber and mReserved.
            payment.mSerialNumber = info.getExtension();
            // An empty product id is replaced by the current time in milliseconds as text.
            if (TextUtils.isEmpty(productId)) {
                productId = System.currentTimeMillis() + "";
            }
            payment.mItemId = productId;
            payment.mReserved = info.getExtension();

            //支付接口回调方法
            GPApiFactory.getGPApi().buy(payment, new IGPPayObsv() {
                @Override
                public void onPayFinish(GPPayResult payResult) {
                    // A null result is reported as failure code 11; otherwise showPayResult maps
                    // its code against the original request.
                    if (payResult == null) {
                        CalbeFen.getInstance().onPayResult(new PayResult(11, "支付失败"));
                    } else {
                        showPayResult(payResult, info);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            PayResult payResult = new PayResult(11, e.getMessage());
            CalbeFen.getInstance().onPayResult(payResult);
        }
    }

    /**
     * 支付结果显示接口
     */
    void showPayResult(GPPayResult payResult, PayParams info) {
        // The success data comes from the request PayParams, not from payResult.
        String productId = info.getProductId();
        // 游戏内商品名称
        String productName =  info.getProductName();
        // 透传字段
        String extReserved = info.getExtension();
        //支付结果的CODE码
        int errCode = payResult.mErrCode;

        // Code 0 maps to success code 10. Codes 1000, 2, 4 and any unlisted code map to 11 with
        // different messages. Codes 6, 7 and 8 send nothing, so CalbeFen gets no pay result for
        // them.
        switch (errCode) {
            case 0:
                CalbeFen.getInstance().onPayResult(new PayResult(10, "支付成功",
                        productId, productName, extReserved));
                break;
            case 1000:
                CalbeFen.getInstance().onPayResult(new PayResult(11, "支付失败"));
                break;
            case 2:
                //余额不足
                CalbeFen.getInstance().onPayResult(new PayResult(11, "余额不足"));
                break;
            case 4:
                //取消支付
                CalbeFen.getInstance().onPayResult(new PayResult(11, "支付取消"));
                break;
            case 6:
            case 7:
            case 8:
                // 不回调结果
                break;
            default:
                //支付失败
                CalbeFen.getInstance().onPayResult(new PayResult(11, "支付失败"));
                break;
        }
    }


    /**
     * 提交角色信息
     */
    public void submitExtendData(UserExtraData extraData) {

        // Only level, role id, role name, server id and server name are sent; the data type and
        // the other UserExtraData fields are not.
        GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();

        playerInfo.mGameLevel = extraData.getRoleLevel();
        playerInfo.mPlayerId = extraData.getRoleID();
        playerInfo.mPlayerNickName = extraData.getRoleName();
        playerInfo.mServerId = extraData.getServerID();
        playerInfo.mServerName = extraData.getServerName();

        //角色信息提交
        GPApiFactory.getGPApi().uploadPlayerInfo(playerInfo, new IGPUploadPlayerInfoObsv() {

            @Override
            public void onUploadFinish(GPUploadPlayerInfoResult uploadResult) {
                // The upload result code is read but not passed on to CalbeFen.
                int code = uploadResult.mResultCode;
            }
        });
    }


    private String encodeLoginResult(String version, String uin, String token,
                                     String accountName) {
        // Builds an object with the keys version, uin, token and accountname. A put exception is
        // printed, and the keys added so far are still returned as a JSON object string.
        JSONObject json = new JSONObject();
        try {
            json.put("version", version);
            json.put("uin", uin);

            json.put("token", token);
            json.put("accountname", accountName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
