/*
 * Tests exit, role upload, logout and CoolGameSDK's state rules through the example game's user
 * plug-in. Tests log in a seeded account, then break the session by setting SDKService.userId to
 * "0" or by dropping the network. They check the host's line, the login flag, the floating icon,
 * and whether SDKService was stopped.
 */
package com.base.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.base.sdk.ui.ExitActivity;
import com.base.sdk.ui.LoginActivity;
import com.calbefen.CalbeFen;
import com.calbefen.SDKParams;
import com.calbefen.UserExtraData;
import com.calbefen.demo.HostGameActivity;
import com.calbefen.middleware.CoolGameSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Exit, role data, logout and CoolGameSDK's state rules, from CoolGameUser. */
public class PlugInTest extends SdkTest {

    private static final String EMAIL = "game@example.com";

    /**
     * Asks to exit and presses one exit-screen button by id; btn_cancel keeps the game logged in.
     */
    private void exitAndPress(HostGameActivity game, String button) {
        game.user.exit();
        click(next(ExitActivity.class), button);
    }

    @Test
    public void exitLogsOutFirstWhenLoggedIn() throws Exception {
        HostGameActivity game = login(EMAIL, "game12", 0, 0);
        exitAndPress(game, "btn_cancel");
        assertTrue(received(), received().endsWith("onExit 32 取消退出"));
        // Confirming while logged in logs out first, then reports success, hides the floating icon
        // and stops SDKService.
        exitAndPress(game, "btn_etermine");
        waitFor(() -> received().endsWith("onExit 31 退出成功"));
        assertFalse(SDKService.isLogin);
        assertFalse(floatIconShown(game));
        assertEquals(SDKService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void exitReportsAServerFailureAndSkipsTheRequestWhenOfflineOrLoggedOut() throws Exception {
        HostGameActivity game = login(EMAIL, "game12", 0, 0);
        // A userId of "0" makes the exit's logout request fail, which is reported as exit 33.
        SDKService.userId = "0";
        exitAndPress(game, "btn_etermine");
        waitFor(() -> received().endsWith("onExit 33 退出失败"));

        // Offline with the login flag forced back on, exit skips the request. It succeeds at once
        // without a wait, and the flag stays true.
        SDKService.isLogin = true;
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        exitAndPress(game, "btn_etermine");
        assertTrue(received(), received().endsWith("onExit 31 退出成功"));
        assertTrue(SDKService.isLogin);
    }

    @Test
    public void roleDataIsSavedOnTheServer() throws Exception {
        HostGameActivity game = login(EMAIL, "game12", 0, 0);
        UserExtraData role = new UserExtraData();
        // The role fields and the money amount must be stored on the server as given, under the
        // logged-in user id.
        role.setDataType(2);
        role.setRoleID("1001");
        role.setRoleName("剑士");
        role.setRoleLevel("12");
        role.setServerID("7");
        role.setServerName("七区");
        role.setMoneyNum(350);
        game.user.submitExtraData(role);
        waitFor(() -> !server.roles().isEmpty());
        JSONObject saved = server.roles().get(0);
        assertEquals(SDKService.userId, saved.getString("userID"));
        assertEquals("1001|剑士|12|7|七区|350", saved.getString("roleid") + "|" + saved.getString("rolename") + "|"
                + saved.getString("rolelevel") + "|" + saved.getString("serverid") + "|"
                + saved.getString("server_name") + "|" + saved.getString("money"));
    }

    @Test
    public void logoutReportsEightOrNine() throws Exception {
        HostGameActivity game = login(EMAIL, "game12", 0, 0);
        String userId = SDKService.userId;
        // Logout with a bad id reports 9. Restoring the id lets it succeed with 8, and a third
        // call with nobody logged in reports 9 again.
        SDKService.userId = "0";
        game.user.logout();
        waitFor(() -> received().endsWith("onLogout 9 登出失败， logoutError"));
        SDKService.userId = userId;
        game.user.logout();
        waitFor(() -> received().endsWith("onLogout 8 登出成功， logoutSuccess"));
        game.user.logout(); // nobody is logged in any more
        waitFor(() -> received().endsWith("onLogout 9 登出失败， logoutError"));
    }

    @Test
    public void stateRules() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SDKParams params = new SDKParams();
        // With CG_SHOW_SPLASH set to true, a dialog is expected to be showing once the login
        // screen opens.
        params.put("CG_SHOW_SPLASH", "true");
        CalbeFen.getInstance().init(game, params);
        // Logout before CoolGameSDK is initialized throws NullPointerException, while login
        // initializes first and then opens the login screen.
        assertThrows(NullPointerException.class, CoolGameSDK.getInstance()::logout); // before init
        CoolGameSDK.getInstance().login();
        assertEquals("onInitResult 1 初始化成功", received());
        next(LoginActivity.class);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A second login with no network is refused with result 0.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CoolGameSDK.getInstance().login();
        assertTrue(received(), received().endsWith("onLoginResult 0 未连接网络"));
    }
}
