/*
 * Adapts the SDKManager library to the CalbeFen callback interface through a lazily created
 * singleton. The state field gates each step: init must reach StateInited before login runs, and
 * login must reach StateLogined before pay is accepted. Every outcome goes to CalbeFen as a
 * numeric code plus message. Calling login before init sets loginAfterInit and starts init, which
 * calls login again once it succeeds. Exit, logout and role submission go straight to sdkmanager,
 * and activity lifecycle hooks show or remove its float view and release it on destroy.
 */
package com.calbefen.middleware;

import com.base.sdk.SDKManager;
import com.base.sdk.domain.LoginErrorMsg;
import com.base.sdk.domain.LogincallBack;
import com.base.sdk.domain.OnExitListener;
import com.base.sdk.domain.OnLoginListener;
import com.base.sdk.domain.OnLogoutListener;
import com.base.sdk.domain.OnPaymentListener;
import com.base.sdk.domain.OnSubmitExtraDataListener;
import com.base.sdk.domain.PaymentCallbackInfo;
import com.base.sdk.domain.PaymentErrorMsg;
import com.base.sdk.domain.SubmitExtraDataInfo;
import com.calbefen.ActivityCallbackAdapter;
import com.calbefen.CalbeFen;
import com.calbefen.InitResult;
import com.calbefen.PayParams;
import com.calbefen.PayResult;
import com.calbefen.SDKParams;
import com.calbefen.SDKTools;
import com.calbefen.UserExtraData;
import com.calbefen.verify.TokenBean;

import java.lang.reflect.Field;

public class CoolGameSDK {

    private static CoolGameSDK instance;
    private SDKManager sdkmanager;
    /**
     * Progress through SDKState; the gates compare ordinals, so the enum's declaration order is
     * part of the logic.
     */
    private SDKState state = SDKState.StateDefault;
    /**
     * Set when login arrives before init has finished; initSDK clears it and retries login once
     * after a successful init.
     */
    private boolean loginAfterInit = false;
    /**
     * Both flags default to true and are overwritten by parseSDKParams; isSplash only takes effect
     * if it is parsed before SDKManager.getInstance runs in initSDK.
     */
    private boolean isShowQuickLogin = true;
    private boolean isSplash = true;

    private CoolGameSDK() {

    }

    public static CoolGameSDK getInstance() {
        if (instance == null) {
            instance = new CoolGameSDK();
        }
        return instance;
    }


    /**
     * 初始化SDK
     */
    private void initSDK() {
        state = SDKState.StateIniting;

        try {
            // The lifecycle hooks are registered before sdkmanager is built, so each one
            // null-checks it; if init throws, they stay registered but do nothing.
            CalbeFen.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onDestroy() {
                    if (sdkmanager != null) sdkmanager.recycle();
                }

                @Override
                public void onResume() {
                    if (sdkmanager != null) sdkmanager.showFloatView();
                }

                @Override
                public void onStop() {
                    if (sdkmanager != null) sdkmanager.removeFloatView();
                }
            });

            sdkmanager = SDKManager.getInstance(CalbeFen.getInstance().getContext(), isSplash);
            // The logout listener is installed once here. Success reports code 8 and returns state
            // to StateInited, so pay is refused until the next login. Failure reports code 9.
            sdkmanager.logoutCallBack(new OnLogoutListener() {

                @Override
                public void logoutError() {
                    CalbeFen.getInstance().onLogout(9, "登出失败，" + " logoutError");
                }

                @Override
                public void logoutSuccess() {
                    state = SDKState.StateInited;
                    CalbeFen.getInstance().onLogout(8, "登出成功，" + " logoutSuccess");
                }

            });

            // Init completes in this same call: state and code 1 are set right after the manager
            // is built, and a pending login runs before initSDK returns.
            state = SDKState.StateInited;
            InitResult initResult = new InitResult(1, "初始化成功");
            CalbeFen.getInstance().onInitResult(initResult);

            if (loginAfterInit) {
                loginAfterInit = false;
                login();
            }
        } catch (Exception e) {
            // Resetting to StateDefault lets a later initSDK or login retry from scratch; the
            // failure carries code 2 and the exception message.
            state = SDKState.StateDefault;
            e.printStackTrace();
            InitResult initResult = new InitResult(2, "初始化失败, code:" + e.getMessage());
            CalbeFen.getInstance().onInitResult(initResult);
        }

    }

    private void parseSDKParams(SDKParams info) {
        isShowQuickLogin = info.getBoolean("CG_SHOW_QUICKLOGIN");
        isSplash = info.getBoolean("CG_SHOW_SPLASH");
    }

    public void initSDK(SDKParams info) {
        parseSDKParams(info);
        // The flags are re-read on every call, but init only runs while state is below
        // StateInited; StateIniting also passes this check.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            initSDK();
        }
    }

    /**
     * 将登录回调对象的所有字段拼成JSON字符串
     */
    public static String readClassAttr(LogincallBack info) throws Exception {
        //得到声明的字段
        Field[] fields = info.getClass().getDeclaredFields();
        // Reads only the runtime class's own declared fields, not inherited ones. Non-null values
        // are written via toString and always quoted; null is written bare. Example: userId="42"
        // and token=null give {"userId":"42","token":null}.
        String separator = "";
        StringBuilder infoStr = new StringBuilder();


        infoStr.append("{");
        for (Field field : fields) {
            // Without this, a private field makes field.get throw IllegalAccessException, and the
            // caller would turn a successful login into failure code 5.
            field.setAccessible(true); //设置些属性是可以访问的

            infoStr.append(separator)
                    .append("\"")
                    .append(field.getName())
                    .append("\":");
            //得到此属性的值
            if (field.get(info) == null) {
                infoStr.append(field.get(info));
            } else {
                infoStr.append("\"")
                        .append(field.get(info))
                        .append("\"");
            }

            // The separator starts empty and becomes a comma after the first field, so no leading
            // or trailing comma is written.
            separator = ",";

        }
        infoStr.append("}");
        return infoStr.toString();
    }

    /**
     * 登陆方法
     */
    public void login() {
        // Below StateInited, including StateIniting, login is deferred and returns with no result.
        // If init then throws, the flag stays set and no login result is sent.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {

            loginAfterInit = true;
            initSDK();
            return;
        }

        // No network reports code 0 and leaves state unchanged.
        if (!SDKTools.isNetworkAvailable(CalbeFen.getInstance().getContext())) {
            TokenBean tokenBean = new TokenBean(0, "未连接网络");
            CalbeFen.getInstance().onLoginResult(tokenBean);
            return;
        }

        try {
            // State moves to StateLogin before the login UI opens; each listener path moves it on
            // to StateLogined or back to StateInited.
            state = SDKState.StateLogin;
            sdkmanager.showLogin(CalbeFen.getInstance().getContext(), isShowQuickLogin,
                    new OnLoginListener() {

                        @Override
                        public void loginError(LoginErrorMsg loginErrorMsg) {
                            state = SDKState.StateInited;
                            TokenBean tokenBean = new TokenBean(5, "登录失败，" + " exception:" + loginErrorMsg);

                            // 登陆失败回调
                            CalbeFen.getInstance().onLoginResult(tokenBean);
                        }

                        @Override
                        public void loginSuccess(LogincallBack loginCallBack) {
                            // 登陆成功回调
                            state = SDKState.StateLogined;
                            try {
                                // The serialized callback object is the login result. If
                                // serializing throws, the catch below reports code 5 and restores
                                // StateInited. The float view is shown only on the success path.
                                String tokenString = readClassAttr(loginCallBack);
                                CalbeFen.getInstance().onLoginResult(tokenString);

                                sdkmanager.showFloatView();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                state = SDKState.StateInited;
                                TokenBean tokenBean = new TokenBean(5, "登录失败，" + " exception:" + e.getMessage());
                                CalbeFen.getInstance().onLoginResult(tokenBean);
                            }

                        }

                    });
        } catch (Exception e) {
            // A failure to open the login UI is reported the same way as a listener failure: code
            // 5 with StateInited restored.
            state = SDKState.StateInited;
            e.printStackTrace();
            TokenBean tokenBean = new TokenBean(5, "登录失败，" + " exception:" + e.getMessage());
            CalbeFen.getInstance().onLoginResult(tokenBean);
        }


    }

    /**
     * 退出游戏
     */
    public void exit() {
        // Exit results map to 31 on success, 32 on cancel and 33 on error. This relies on
        // sdkmanager having been created by a successful init.
        sdkmanager.exit(CalbeFen.getInstance().getContext(), new OnExitListener() {

            @Override
            public void exitCancel() {
                CalbeFen.getInstance().onExit(32, "取消退出");
            }

            @Override
            public void exitError() {
                CalbeFen.getInstance().onExit(33, "退出失败");
            }

            @Override
            public void exitSuccess() {
                CalbeFen.getInstance().onExit(31, "退出成功");
            }

        });
    }

    /**
     * 登出，结果经 logoutCallBack 设置的监听回报
     */
    public void logout() {
        sdkmanager.logout();
    }

    /**
     * 提交角色信息
     */
    public void submitExtendData(UserExtraData info) {

        //角色信息提交
        sdkmanager.submitExtraData(
                CalbeFen.getInstance().getContext(),
                info.getDataType(),
                info.getRoleID(),
                info.getRoleName(),
                info.getRoleLevel(),
                info.getRoleGendar(),
                info.getOtherInfo(),
                info.getServerID(),
                info.getServerName(),
                String.valueOf(info.getMoneyNum()),
                new OnSubmitExtraDataListener() {
                    // Submission results are not passed back to CalbeFen.
                    @Override
                    public void submitError(SubmitExtraDataInfo submitExtraDataInfo) {
                    }

                    @Override
                    public void submitSuccess(SubmitExtraDataInfo submitExtraDataInfo) {
                    }

                });
    }

    /**
     * 支付方法
     */
    public void pay(PayParams info) {
        // A pay call before login completes is refused through onLoginResult with code 7, not
        // through onPayResult.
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

        try {
            String roleId = info.getRoleId();
            // The integer price is passed through unchanged as text, e.g. 600 is sent as "600".
            int amount = info.getPrice();
            String serverID = info.getServerId();
            // 游戏内商品名称
            String productName = info.getProductName();
            // 游戏内商品描述
            String productDesc = info.getProductDesc();
            // 透传字段，支付成功时原样返回
            String extReserved = info.getExtension();

            String productId = info.getProductId();
            // 请求数量
            String number = "1";
            String unit = "v1";

            sdkmanager.showPay(CalbeFen.getInstance().getContext(), roleId,
                    String.valueOf(amount), serverID, productName,
                    productDesc, extReserved, number, unit,
                    new OnPaymentListener() {

                        @Override
                        public void paymentError(PaymentErrorMsg errorInfo) {
                            PayResult payResult = new PayResult(11, errorInfo.msg);
                            CalbeFen.getInstance().onPayResult(payResult);
                        }

                        @Override
                        public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
                            // Success (code 10) echoes productId, productName and extReserved from
                            // the request rather than data from the callback. Errors report code
                            // 11 with the SDK's message.
                            PayResult payResult = new PayResult(10, callbackInfo.msg,
                                    productId, productName, extReserved);
                            CalbeFen.getInstance().onPayResult(payResult);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions while building or opening the payment also report code 11.
            PayResult payResult = new PayResult(11, e.getMessage());
            CalbeFen.getInstance().onPayResult(payResult);
        }
    }

    /**
     * New states must be inserted in progress order, since every gate compares ordinals.
     */
    enum SDKState {
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined
    }
}
