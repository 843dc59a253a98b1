/* Stand-in for the GuoPan (flamingo) channel SDK's IGPApi: init, login, pay, exit and role upload.
 * Every call answers synchronously through its observer. The public static fields are knobs and
 * records for tests. */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

public class IGPApi {

    /** Init answer to force; -1 computes it (0 when appId and appKey are non-empty, else 1). */
    public static volatile int initResultCode = -1;
    /** Login answer; 0 logs in, anything else fails with that code. */
    public static volatile int loginResultCode = 0;
    /** Pay answer; 4 is "cancelled" (unpaid), 0 is paid. */
    public static volatile int payResultCode = 4;
    /** Exit answer; 1 is "exit confirmed". */
    public static volatile int exitResultCode = 1;
    /** Last payment handed to buy(), and last role info handed to uploadPlayerInfo(). */
    public static volatile GPSDKGamePayment lastPayment;
    public static volatile GPSDKPlayerInfo lastPlayerInfo;

    private static int uinCounter = 10000;

    private String appId;
    private String uin;
    private String token;
    private String accountName;

    /** Restores the knobs, forgets the records and the login. */
    public static void reset() {
        initResultCode = -1;
        loginResultCode = 0;
        payResultCode = 4;
        exitResultCode = 1;
        lastPayment = null;
        lastPlayerInfo = null;
        GPApiFactory.getGPApi().logout();
    }

    public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
        synchronized (this) {
            this.appId = appId;
        }
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = initResultCode != -1 ? initResultCode
                : (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 1 : 0);
        obsv.onInitFinish(result);
    }

    public void login(Activity activity, IGPUserObsv obsv) {
        GPUserResult result = new GPUserResult();
        result.mErrCode = loginResultCode;
        if (result.mErrCode == 0) {
            synchronized (this) {
                uin = String.valueOf(++uinCounter);
                String seed = appId + ":" + uin + ":" + System.nanoTime();
                token = UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
                accountName = "gp" + uin;
            }
        }
        obsv.onFinish(result);
    }

    public synchronized void logout() {
        uin = null;
        token = null;
        accountName = null;
    }

    public void exit(IGPExitObsv obsv) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = exitResultCode;
        obsv.onExitFinish(result);
    }

    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        lastPayment = payment;
        GPPayResult result = new GPPayResult();
        result.mErrCode = payResultCode;
        obsv.onPayFinish(result);
    }

    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        lastPlayerInfo = info;
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        result.mResultCode = 0;
        obsv.onUploadFinish(result);
    }

    public String getVersion() {
        return "gp-standin-1.0";
    }

    public synchronized String getLoginUin() {
        return uin;
    }

    public synchronized String getLoginToken() {
        return token;
    }

    public synchronized String getAccountName() {
        return accountName;
    }
}
