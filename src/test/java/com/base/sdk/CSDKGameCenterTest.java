/*
 * Drives the game center singleton through login, logout, lifecycle, exit, role and order calls.
 * It checks two recordings: the game list of listener callbacks and the helper's calls list. Each
 * test gets a freshly built activity and a fresh CSDKInit. Expected values are built as the lists'
 * toString output, so one assertEquals compares a whole sequence in order.
 */
package com.base.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allalix.lbhd.hsdk.CSDKGameCenter;
import com.allalix.lbhd.http.CSDKMobileGameListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CSDKGameCenterTest extends SdkTest {

    /** What the game was told, one line each, in order. */
    private final List<String> game = Collections.synchronizedList(new ArrayList<String>());
    /**
     * This list is static on the helper, so tests clear it just before the part they check.
     */
    private final List<String> calls = SFOnlineHelper.calls;
    private Cocos2dxActivity activity;
    private CSDKGameCenter center;

    @Before
    public void startGameCenter() {
        // The exit flags are static, so each test resets them before the activity is built.
        Cocos2dxHelper.terminated = false;
        Cocos2dxHelper.exitDialogTitle = null;
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        center = CSDKGameCenter.getInstance();
        // Each callback is recorded as one short text line, so whole sequences can be compared
        // through toString.
        center.CSDKInit(activity, new CSDKMobileGameListener() {
            @Override public void onCSDKInitialized(int code) { game.add("init " + code); }
            @Override public void onCSDKShareParam(String json) { game.add("share " + json); }
            @Override public void onCSDKLoginFinished(String json) { game.add("login " + json); }
            @Override public void onCSDKLogoutFinished(int code) { game.add("logout " + code); }
            @Override public void onCSDKPayFinished(int code, String orderNo) { game.add("pay " + code + " " + orderNo); }
        });
    }

    /** The lines a login of that user gives the game: share params, then the login result. */
    private static String loggedIn(String userId, String appId, String channelId, String token) {
        return "share {\"appid\": \"" + appId + "\", \"channelid\": \"" + channelId + "\"}, login {\"code\": \"1000\", "
                + "\"msg\": \"success\", \"token\": \"" + token + "\", \"userId\": \"" + userId + "\"}";
    }

    private static String role(String id, String name, String level, String server, String serverName) {
        return "{\"roleId\":\"" + id + "\",\"roleName\":\"" + name + "\",\"roleLevel\":\"" + level
                + "\",\"serverId\":\"" + server + "\",\"serverName\":\"" + serverName + "\"}";
    }

    /** The calls a role event gives the helper: role data, then the event with the role (zone) JSON. */
    private static String roleCalls(String event, String id, String name, String level, String server, String zone) {
        // The expected calls as the helper's list prints them: setRoleData with the five values,
        // then setData with the event and a role JSON. In that JSON the server appears as zoneId
        // and fixed balance, vip, party and time fields follow.
        return "[setRoleData " + id + " " + name + " " + level + " " + server + " " + zone + ", setData " + event
                + " {\"roleId\":\"" + id + "\",\"roleName\":\"" + name + "\",\"roleLevel\":\"" + level + "\",\"zoneId\":\""
                + server + "\",\"zoneName\":\"" + zone + "\",\"balance\":\"0\",\"vip\":\"1\",\"partyName\":\"无帮派\","
                + "\"roleCTime\":\"21322222\",\"roleLevelMTime\":\"54456556\"}]";
    }

    @Test
    public void loginSharesParamsThenReportsTheUser() {
        SFOnlineHelper.queueLogin(new SFOnlineUser("u-1", "app-9", "ch-3", "tok-1"));
        center.CSDKLogin();
        assertEquals("[init 1000, " + loggedIn("u-1", "app-9", "ch-3", "tok-1") + "]", game.toString());
    }

    @Test
    public void anotherUserLogsOutFirstThenLogsInAboutASecondLater() throws Exception {
        SFOnlineHelper.queueLogin(new SFOnlineUser("u-1", "app-9", "ch-3", "tok-1"));
        center.CSDKLogin();
        game.clear();
        SFOnlineHelper.queueLogin(new SFOnlineUser("u-2", "app-9", "ch-4", "tok-2"));
        center.CSDKLogin();
        // Right after the second login only the logout has been reported; the new user's lines
        // arrive later.
        assertEquals("[logout 1000]", game.toString());
        // Polls until the delayed login adds its two lines. The game list is synchronized because
        // those lines may be added from another thread while this test reads it.
        waitFor(() -> game.size() == 3);
        assertEquals("[logout 1000, " + loggedIn("u-2", "app-9", "ch-4", "tok-2") + "]", game.toString());
    }

    @Test
    public void failedLoginStartsANewLogin() {
        SFOnlineHelper.queueLoginFailure("denied");
        SFOnlineHelper.queueLogin(new SFOnlineUser("u-1", "app-9", "ch-3", "tok-1"));
        center.CSDKLogin();
        // The queued failure makes the center call the helper's login a second time, and the game
        // hears only about the success.
        assertEquals(2, Collections.frequency(calls, "login Login"));
        assertEquals("[init 1000, " + loggedIn("u-1", "app-9", "ch-3", "tok-1") + "]", game.toString());
    }

    @Test
    public void logoutAndLifecycleReachTheHelper() {
        center.CSDKLogin();
        center.CSDKLogout();
        assertEquals("[init 1000, logout 1000]", game.toString());
        calls.clear();
        center.CSDKOnResume();
        center.CSDKOnPause();
        center.CSDKOnStop();
        center.CSDKOnRestart();
        center.CSDKOnDestroy();
        assertEquals("[onResume, onPause, onStop, onRestart, onDestroy]", calls.toString());
    }

    @Test
    public void exitFinishesTheGameOrShowsItsOwnDialog() {
        // Without an exiter of its own, the center shows a dialog titled 退出游戏 and keeps the game
        // running; with one, it finishes the activity and terminates.
        SFOnlineHelper.hasExiter = false;
        center.CSDKExit();
        assertEquals("退出游戏", Cocos2dxHelper.exitDialogTitle);
        assertFalse(activity.isFinishing() || Cocos2dxHelper.terminated);
        SFOnlineHelper.hasExiter = true;
        center.CSDKExit();
        assertTrue(activity.isFinishing() && Cocos2dxHelper.terminated);
    }

    @Test
    public void roleEventsSendRoleDataWithDefaults() {
        calls.clear();
        // Empty fields fall back to 8888 for id, name, server and zone, and to 1 for level.
        center.CSDKCreateRole(role("", "", "", "", ""));
        assertEquals(roleCalls("createrole", "8888", "8888", "1", "8888", "8888"), calls.toString());
        calls.clear();
        center.CSDKEnterGame(role("hero-7", "Ann", "4", "7", "S7"));
        assertEquals(roleCalls("enterServer", "hero-7", "Ann", "4", "7", "S7"), calls.toString());
        calls.clear();
        // Level up supplies only the new level; the other values come from the role last entered,
        // so this step depends on the CSDKEnterGame call above.
        center.CSDKRoleLevelUp("{\"roleLevel\":\"5\"}");
        assertEquals(roleCalls("levelup", "hero-7", "Ann", "5", "7", "S7"), calls.toString());
    }

    @Test
    public void orderGoesToTheHelperWithPipeJoinedExtData() {
        center.CSDKEnterGame(role("1002", "Ann", "4", "7", "S7"));
        calls.clear();
        String order = "{\"price\":600,\"count\":60,\"title\":\"t\",\"goodsName\":\"60 Gems\",\"orderId\":\"A1\","
                + "\"goodsId\":\"g7\"";
        // With an ext field, the order reaches the helper carrying the price, the goods name and a
        // pipe-joined extData that ends with the server id, role id, goodsId and orderId. The game
        // is then told pay -1 with an empty order number.
        center.CSDKOrderGoods(order + ",\"ext\":\"x\"}");
        assertEquals("[pay 600 60 Gems 1 244|7|1002|g7|A1 http://pay.game.example:8008/easysdk_pay]", calls.toString());
        assertEquals("pay -1 ", game.get(game.size() - 1));
        calls.clear();
        // Without ext, the order never reaches the helper.
        center.CSDKOrderGoods(order + "}");
        assertEquals("[]", calls.toString());
    }
}
