/*
 * Tests GuoPanSDK, which turns the host's calls into IGPApi channel calls and reports the outcomes
 * back into CalbeFen's received buffer. Each test sets result codes in IGPApi's static fields,
 * then calls initSDK, login, pay, exit, logout or submitExtendData, and compares the lines the
 * host collected. The before-method initializes CalbeFen with an app id and key. took() reads and
 * clears the buffer, so each assertion sees only what the latest action produced.
 */
package com.base.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.calbefen.CalbeFen;
import com.calbefen.PayParams;
import com.calbefen.SDKParams;
import com.calbefen.UserExtraData;
import com.calbefen.middleware.GuoPanSDK;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.IGPApi;

import java.util.function.IntConsumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GuoPanSDKTest extends SdkTest {

    /**
     * The channel API instance, read to learn which account values login should pass on to the
     * host.
     */
    private final IGPApi api = GPApiFactory.getGPApi();
    private final SDKParams params = new SDKParams();
    private Activity activity;
    private GuoPanSDK sdk;

    @Before
    public void host() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        params.put("GP_APPID", "gp-app-7");
        params.put("GP_APPKEY", "gp-key-7");
        CalbeFen.getInstance().init(activity, params);
        sdk = GuoPanSDK.getInstance();
    }

    /** What the host got since the last call, and forgets it. */
    private String took() {
        String lines = received();
        CalbeFen.getInstance().received.clear();
        return lines;
    }

    /**
     * Brings the SDK to a logged-in state, then drops the init and login lines so later asserts
     * start from an empty buffer.
     */
    private void loggedIn() {
        sdk.initSDK(activity, params);
        sdk.login();
        took();
    }

    /** Each "code=line": with that answer from the stand-in, the action makes the host get that line (or nothing). */
    private void expect(String[] cases, IntConsumer answer, Runnable action) {
        for (String c : cases) {
            answer.accept(Integer.parseInt(c.split("=")[0]));
            action.run();
            assertEquals(c, c.split("=", 2)[1], took());
        }
    }

    /**
     * Every order is 1999 cents of gem-60 with extension order-42, so only the name and
     * description vary between tests.
     */
    private static PayParams order(String name, String desc) {
        PayParams p = new PayParams();
        p.setPrice(1999);
        p.setProductId("gem-60");
        p.setProductName(name);
        p.setProductDesc(desc);
        p.setExtension("order-42");
        return p;
    }

    @Test
    public void initThenLoginReportsTheChannelAccount() throws Exception {
        sdk.initSDK(activity, params);
        sdk.login();
        String[] lines = took().split("\n");
        assertEquals("onInitResult 1 初始化成功", lines[0]);
        // The second line holds JSON after the "onLoginResult " prefix. Its version, uin, token
        // and accountname must match what the channel API reports.
        JSONObject login = new JSONObject(lines[1].substring("onLoginResult ".length()));
        assertEquals(api.getVersion() + " " + api.getLoginUin() + " " + api.getLoginToken() + " " + api.getAccountName(),
                login.getString("version") + " " + login.getString("uin") + " " + login.getString("token") + " "
                        + login.getString("accountname"));
    }

    @Test
    public void failedInitIsReportedAndALaterLoginInitsFirst() {
        IGPApi.initResultCode = 2;
        sdk.initSDK(activity, params);
        assertEquals("onInitResult 2 初始化失败", took());
        IGPApi.initResultCode = -1; // the stand-in now checks the app id and key kept from params
        // A login after a failed init is expected to init again first, so the buffer starts with
        // the success line and then the login JSON.
        sdk.login();
        assertTrue(received(), received().startsWith("onInitResult 1 初始化成功\nonLoginResult {"));
        assertTrue(received(), received().contains("\"uin\":\"" + api.getLoginUin() + "\""));
    }

    @Test
    public void loginFailureAndNoNetworkAreReported() {
        sdk.initSDK(activity, params);
        took();
        IGPApi.loginResultCode = 3;
        sdk.login();
        assertEquals("onLoginResult 5 登录失败", took());
        // With no active network, login reports code 0, which is kept apart from the channel
        // failure code 5.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        sdk.login();
        assertEquals("onLoginResult 0 未连接网络", took());
    }

    @Test
    public void payNeedsLoginAndSendsNameDescriptionAndYuan() {
        sdk.initSDK(activity, params);
        took();
        sdk.pay(order("Gems", "60 gems"));
        assertEquals("onLoginResult 7 请登录后再进行支付", took());
        assertNull(IGPApi.lastPayment);
        sdk.login();
        // Each row is name, description and the value expected in both fields. An empty name and
        // description both become 未知, a null name falls back to the description, and a given name
        // wins.
        for (String[] c : new String[][] {{"", "", "未知"}, {null, "60 gems", "60 gems"}, {"Gems", "60 gems", "Gems"}}) {
            sdk.pay(order(c[0], c[1])); // name and description sent: the third value, both
            assertEquals(c[2] + "/" + c[2], IGPApi.lastPayment.mItemName + "/" + IGPApi.lastPayment.mPaymentDes);
        }
        GPSDKGamePayment sent = IGPApi.lastPayment;
        // 1999 cents must become exactly 19.99 yuan. The count is 1, and the extension fills both
        // the serial number and the reserved field.
        assertEquals(19.99f, sent.mItemPrice, 0f);
        assertEquals("1 gem-60 order-42 order-42",
                sent.mItemCount + " " + sent.mItemId + " " + sent.mSerialNumber + " " + sent.mReserved);
    }

    @Test
    public void payResultCodesMapToHostResults() {
        loggedIn();
        IGPApi.payResultCode = 0;
        sdk.pay(order("Gems", "60 gems"));
        // Code 0 reports 10 and echoes the product id, name and extension. Known failure codes
        // give 11 with a reason, unknown codes such as 1000 and 99 give the generic failure, and 6
        // reports nothing.
        assertEquals("onPayResult 10 支付成功 gem-60 Gems order-42", took());
        expect(new String[] {"2=onPayResult 11 余额不足", "4=onPayResult 11 支付取消", "1000=onPayResult 11 支付失败",
                "99=onPayResult 11 支付失败", "6="}, c -> IGPApi.payResultCode = c,
                () -> sdk.pay(order("Gems", "60 gems")));
    }

    @Test
    public void exitCodesMapToHostResults() {
        // Exit codes 1, 6 and 7 map to 31, 33 and 32, while code 3 must leave the host silent.
        expect(new String[] {"1=onExit 31 退出成功", "6=onExit 33 退出失败", "7=onExit 32 退出关闭", "3="},
                c -> IGPApi.exitResultCode = c, sdk::exit);
    }

    @Test
    public void logoutEndsTheChannelLoginAndTellsTheHost() {
        loggedIn();
        sdk.logout();
        assertEquals("onLogout 8 登出成功", received());
        // Logout must also clear the channel's login uin.
        assertNull(api.getLoginUin());
    }

    @Test
    public void roleDataIsUploadedToTheChannel() {
        UserExtraData role = new UserExtraData();
        role.setRoleID("1001");
        role.setRoleName("Ann");
        role.setRoleLevel("12");
        role.setServerID("3");
        role.setServerName("S3");
        // No init or login comes first; the role fields are expected to reach the channel's player
        // info unchanged.
        sdk.submitExtendData(role);
        GPSDKPlayerInfo info = IGPApi.lastPlayerInfo;
        assertEquals("1001 Ann 12 3 S3", info.mPlayerId + " " + info.mPlayerNickName + " " + info.mGameLevel
                + " " + info.mServerId + " " + info.mServerName);
    }
}
