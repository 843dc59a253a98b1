/*
 * Drives the sign-in screens from the example game: login, field checks and closing, quick login
 * with a saved account, registration, the agreement page and password reset. SdkTest helpers start
 * the game, take the next activity, type, click and poll a condition, and the server helper seeds
 * accounts and answers the SDK's requests. Checks read the host's buffer, SDKService's static
 * login state, the account store, and Robolectric's records of services, dialogs and toasts.
 */
package com.base.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.base.sdk.storage.account.AccountStore;
import com.base.sdk.ui.ForgetActivity;
import com.base.sdk.ui.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-in screens, driven from the example game through CoolGameUser. */
public class LoginTest extends SdkTest {

    @Test
    public void loginThroughThePlugInReachesTheHost() throws Exception {
        // Logs in a seeded account whose two balances are 0.
        Activity game = login("ann@example.com", "abc123", 0, 0);
        assertTrue(received(), received().startsWith("onInitResult 1"));
        assertTrue(received(), received().contains("\"userName\":\"ann@example.com\""));
        assertEquals("ann@example.com", SDKService.userInfo.email);
        // A successful login must save the account as the last one, start SDKService and show the
        // floating icon over the game.
        assertEquals("ann@example.com", AccountStore.getInstance(RuntimeEnvironment.getApplication()).getLastAccount().email);
        assertEquals(SDKService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(floatIconShown(game));
    }

    @Test
    public void emptyFieldsWrongPasswordAndClosing() throws Exception {
        server.seedAccount("ann@example.com", "abc123", 0, 0);
        startGame(false);
        Activity login = next(LoginActivity.class);
        // An empty submit is refused on the spot. The wrong password needs a poll because its
        // answer comes back from the server.
        click(login, "btn_login");
        assertEquals("请输入邮箱和密码", text(login, "tv_login_error"));
        type(login, "et_account", "ann@example.com");
        type(login, "et_password", "wrong1");
        click(login, "btn_login");
        waitFor(() -> text(login, "tv_login_error").equals("帐号或密码错误"));
        assertFalse(SDKService.isLogin);
        assertEquals("onInitResult 1 初始化成功", received());
        // Closing without logging in finishes the screen and reports login result 5 to the host.
        click(login, "iv_login_close");
        assertTrue(login.isFinishing());
        assertTrue(received(), received().contains("onLoginResult 5"));
    }

    @Test
    public void quickLoginUsesTheSavedAccountAndCanSwitch() throws Exception {
        login("ann@example.com", "abc123", 0, 0);
        // Clears the buffer and earlier started activities so the quick-login start is judged on
        // its own.
        forgetWhatTheHostGot();
        startGame(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("ann@example.com", text(dialog, "tv_account_name"));
        // Two seconds of main-looper time let the quick-login dialog log in the saved account with
        // no click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> received().contains("\"userName\":\"ann@example.com\""));

        forgetWhatTheHostGot();
        startGame(true);
        // Pressing switch account opens the login screen instead. Three more seconds must pass
        // with nothing sent to the host, so the delayed automatic login must not fire.
        ShadowDialog.getLatestDialog().findViewById(
                com.base.sdk.util.ResourceUtil.getResourceId(dialog.getContext(), "id", "tv_switch_account")).performClick();
        next(LoginActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", received());
    }

    private static void forgetWhatTheHostGot() {
        com.calbefen.CalbeFen.getInstance().received.clear();
        // The empty loop body drains every recorded started activity, so later checks don't see
        // ones started by the earlier login.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    private static String text(Dialog dialog, String id) {
        return ((android.widget.TextView) dialog.findViewById(
                com.base.sdk.util.ResourceUtil.getResourceId(dialog.getContext(), "id", id))).getText().toString();
    }

    @Test
    public void registerChecksItsFieldsThenLogsIn() throws Exception {
        startGame(false);
        Activity login = next(LoginActivity.class);
        click(login, "tv_telregister");
        // Each row is email, password and the expected error: empty fields, an email without @, a
        // missing password, and a password made only of digits.
        String[][] refused = {{"", "", "请输入邮箱/密码后完成注册"}, {"eve", "", "请输入正确的邮箱格式"},
                {"eve@example.com", "", "请输入密码"}, {"eve@example.com", "123456", "密码最少由数字.字母.符号中的两种组成"}};
        for (String[] input : refused) {
            type(login, "et_username", input[0]);
            type(login, "et_pwd", input[1]);
            click(login, "tv_userregister_register");
            assertEquals(input[2], text(login, "tv_register_error"));
        }
        // eve123 mixes letters and digits, so it passes. The new account logs in, the screen
        // closes, and the server holds a balance of 0.
        type(login, "et_pwd", "eve123");
        click(login, "tv_userregister_register");
        waitFor(() -> received().contains("\"userName\":\"eve@example.com\""));
        assertTrue(login.isFinishing());
        assertEquals(0, server.money("eve@example.com"));
    }

    @Test
    public void agreementShowsTheServersTextAndReturns() throws Exception {
        startGame(false);
        Activity login = next(LoginActivity.class);
        click(login, "tv_telregister");
        click(login, "tv_agreement");
        waitFor(() -> text(login, "tv_agreement_content").length() > 20);
        assertEquals("用户协议", text(login, "tv_register_title"));
        click(login, "tv_return_register");
        assertEquals(View.GONE, view(login, "ll_agreement_content").getVisibility());
        // With no network the agreement request gets no answer, so the latest dialog closes and a
        // toast reports a server error.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(login, "tv_agreement"); // no answer: the wait ends with a message
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("服务器内部错误，请您联系客服", ShadowToast.getTextOfLatestToast());
        click(login, "tv_return_register");
        click(login, "tv_userregister_login");
        assertEquals(View.VISIBLE, view(login, "btn_login").getVisibility());
    }

    @Test
    public void forgottenPasswordResetsByMail() throws Exception {
        server.seedAccount("ann@example.com", "abc123", 0, 0);
        startGame(false);
        Activity login = next(LoginActivity.class);
        // The typed email is carried over to the forget screen's field, and an unregistered
        // address gets a toast.
        type(login, "et_account", "nobody@example.com");
        click(login, "tv_forget");
        Activity forget = next(ForgetActivity.class);
        assertEquals("nobody@example.com", text(forget, "et_emali"));
        click(forget, "tv_next_step");
        waitFor(() -> "该邮箱未注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        type(forget, "et_emali", "ann@example.com");
        ConnectivityManager connectivity = (ConnectivityManager) forget.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(forget, "tv_next_step");
        assertEquals("网络连接错误，请检查网络", ShadowToast.getTextOfLatestToast());
        // While offline the reset is refused with a network toast, and NetworkImpl gives no HTTP
        // client.
        assertNull(com.base.sdk.util.NetworkImpl.getHttpClient(forget));

        // After Wi-Fi is connected again, the same step succeeds and shows the success panel.
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        click(forget, "tv_next_step");
        waitFor(() -> view(forget, "ll_modify_success").getVisibility() == View.VISIBLE);
    }
}
