/*
 * Logs in through SdkTest.login, then clicks the float icon's window to open UserCenterActivity.
 * From there it drives each entry against the SdkServer: the labels and the screens they start, a
 * failed user lookup, changing the password, verifying the mail address, the notices, the order
 * records, and switching accounts. Expected texts are the exact strings and toasts that the
 * screens show. Work that runs in the background is awaited with waitFor before anything is
 * checked.
 */
package com.base.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.base.sdk.domain.AccountRequest;
import com.base.sdk.storage.account.AccountStore;
import com.base.sdk.ui.ChargeActivity;
import com.base.sdk.ui.LoginActivity;
import com.base.sdk.ui.ModifyMailActivity;
import com.base.sdk.ui.ModifyPasswordActivity;
import com.base.sdk.ui.NoticeActivity;
import com.base.sdk.ui.PTBRecordActivity;
import com.base.sdk.ui.RecordActivity;
import com.base.sdk.ui.RecordDetailsActivity;
import com.base.sdk.ui.UserCenterActivity;
import com.base.sdk.util.ApiClient;
import com.calbefen.demo.HostGameActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The float icon and the user centre's screens, after a login through the plug-in. */
public class UserCentreTest extends SdkTest {

    private static final String EMAIL = "uc@example.com";

    private Activity openCentre(HostGameActivity game) throws Exception {
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(game.getWindowManager());
        // The float icon is the first window view whose class is exactly ImageView. get() throws
        // if the icon was not shown.
        windows.getViews().stream().filter(v -> v.getClass() == android.widget.ImageView.class)
                .findFirst().get().performClick();
        Activity centre = next(UserCenterActivity.class);
        // The wait ends either when the email field is filled or when a toast has appeared. This
        // lets both the loaded path and the failure path open the centre the same way.
        waitFor(() -> text(centre, "tv_uc_email").length() > 0 || ShadowToast.getLatestToast() != null);
        return centre;
    }

    private <T extends Activity> T open(Activity centre, String button, Class<T> type) {
        click(centre, button);
        return next(type);
    }

    @Test
    public void theFloatIconOpensTheCentreWithBalancesAndSixEntries() throws Exception {
        // Money and game coins are seeded in cents: 1999 is shown as ￥19.99, and 300 as ￥3.00.
        Activity centre = openCentre(login(EMAIL, "uc1234", 1999, 300));
        assertEquals(EMAIL, text(centre, "tv_uc_email"));
        assertEquals("余额：￥19.99", text(centre, "tv_uc_balance"));
        assertEquals("游戏币：￥3.00", text(centre, "tv_uc_game_coin"));
        String[][] entries = {{"btn_uc_recharge", "充值"}, {"btn_uc_account", "修改密码"}, {"btn_uc_support", "验证邮箱"},
                {"btn_uc_gift", "公告"}, {"btn_uc_coupon", "平台币记录"}, {"btn_uc_help", "消费记录"}};
        Class<?>[] targets = {ChargeActivity.class, ModifyPasswordActivity.class, ModifyMailActivity.class,
                NoticeActivity.class, PTBRecordActivity.class, RecordActivity.class};
        for (int i = 0; i < targets.length; i++) {
            assertEquals(entries[i][1], text(centre, entries[i][0]));
            click(centre, entries[i][0]);
            // The centre's shadow hands over one started intent per click, so each pass checks the
            // screen that its own click started.
            assertEquals(targets[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aServerFailureDisablesTheEntries() throws Exception {
        HostGameActivity game = login(EMAIL, "uc1234", 0, 0);
        // SDKService.userId is replaced after login, so the centre asks the server about user "0",
        // which it doesn't have. The toast reports the failure and the entries stay disabled.
        SDKService.userId = "0";
        Activity centre = openCentre(game);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(view(centre, "btn_uc_recharge").isEnabled());
        assertFalse(view(centre, "btn_uc_help").isEnabled());
    }

    @Test
    public void changePasswordRefusesAWrongOriginalThenLogsInWithTheNewOne() throws Exception {
        Activity modify = open(openCentre(login(EMAIL, "uc1234", 0, 0)), "btn_uc_account", ModifyPasswordActivity.class);
        assertEquals(EMAIL, text(modify, "et_mailbox"));
        // The first attempt has an empty original password, the second has a wrong one, and only
        // the third matches the seeded password.
        click(modify, "tv_confirm_modify");
        assertEquals("请输入原始密码！", ShadowToast.getTextOfLatestToast());
        type(modify, "et_original", "bad000");
        type(modify, "et_new", "new567");
        click(modify, "tv_confirm_modify");
        assertEquals("原始密码输入错误", ShadowToast.getTextOfLatestToast());
        type(modify, "et_original", "uc1234");
        click(modify, "tv_confirm_modify");
        waitFor(() -> view(modify, "ll_success_prompt").getVisibility() == View.VISIBLE);
        // After a successful change, the account stored on the device holds the new password.
        assertEquals("new567", AccountStore.getInstance(modify).getLastAccount().password);
        // This moves looper time on by 5 seconds, which lets the screen's delayed start of the
        // login screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        next(LoginActivity.class);
        // The server answers code 1 for the new password and 0 for the old one.
        assertEquals(1, loginCode("new567"));
        assertEquals(0, loginCode("uc1234"));
    }

    private int loginCode(String password) {
        AccountRequest account = new AccountRequest();
        account.email = EMAIL;
        account.password = password;
        Context context = RuntimeEnvironment.getApplication();
        // The request is built and sent straight through ApiClient, without the login screen, and
        // only the response's code is kept.
        return ApiClient.getInstance(context).login(account.assembleAllParams(context).toString()).code;
    }

    @Test
    public void verifyMailShowsTheSuccessPanels() throws Exception {
        Activity mail = open(openCentre(login(EMAIL, "uc1234", 0, 0)), "btn_uc_support", ModifyMailActivity.class);
        assertEquals(EMAIL, text(mail, "et_mail_account"));
        click(mail, "tv_determine");
        waitFor(() -> view(mail, "ll_success_mali").getVisibility() == View.VISIBLE);
        // Once verification succeeds, the confirm button is removed from the layout, not just
        // disabled.
        assertEquals(View.GONE, view(mail, "tv_determine").getVisibility());
    }

    @Test
    public void noticesLoadedAfterLoginAreListed() throws Exception {
        Activity centre = openCentre(login(EMAIL, "uc1234", 0, 0));
        Activity failed = open(centre, "btn_uc_gift", NoticeActivity.class);
        // Notices have not been loaded yet, so the first opening shows the server-error toast
        // instead of a list.
        assertEquals("服务器内部错误，请您联系客服", ShadowToast.getTextOfLatestToast());
        // Robolectric does not run started services by itself. The test takes the service intent
        // that was started during login and runs create and startCommand (flags 0, start id 1),
        // which loads the notices.
        Robolectric.buildService(SDKService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> SDKService.noticeInfo != null);
        Activity notices = open(centre, "btn_uc_gift", NoticeActivity.class);
        ListView list = (ListView) view(notices, "lv_notice_record");
        assertEquals(2, list.getAdapter().getCount());
        // The second row's text1 must show the title of the second notice, so the rows follow the
        // order of getNotices().
        assertEquals(SDKService.noticeInfo.getNotices().get(1).title,
                ((android.widget.TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text1)).getText());
        click(notices, "iv_record_close");
        assertTrue(notices.isFinishing());
        assertTrue(centre.isFinishing());
        // Closing the list finishes both the notice screen and the centre. The earlier notice
        // screen that failed to load is left open.
        assertFalse(failed.isFinishing());
    }

    @Test
    public void recordsListTheUsersOrdersWithDetails() throws Exception {
        Activity centre = openCentre(login(EMAIL, "uc1234", 1000, 0));
        ApiClient api = ApiClient.getInstance(centre);
        for (String product : new String[] {"金币", "钻石"}) {
            // Two orders of 300 each are paid from the balance ("money"), which totals 600 out of
            // the 1000 seeded. Two recharges of 500 are created through "alipay" and stay unpaid.
            api.payOrder(SDKService.appId, SDKService.userId, product, product, 300, 300, 0, "r1", SDKService.gameId,
                    "s1", "127.0.0.1", "", "", "", "", "money", "", "1", "v1");
            api.recharge(SDKService.appId, SDKService.userId, 500, SDKService.gameId, "127.0.0.1", "", "", "alipay", "");
        }
        for (Class<? extends Activity> type : java.util.Arrays.asList(RecordActivity.class, PTBRecordActivity.class)) {
            Activity records = open(centre, type == RecordActivity.class ? "btn_uc_help" : "btn_uc_coupon", type);
            ListView list = (ListView) view(records, type == RecordActivity.class ? "lv_record" : "lv_ptb_record");
            // The adapter is set only after the records arrive from the background request.
            waitFor(() -> list.getAdapter() != null);
            assertEquals(2, list.getAdapter().getCount());
            String row = String.valueOf(list.getAdapter().getItem(1));
            // Row 1 is expected to hold the first product ordered, so the list shows the later
            // order first.
            assertTrue(row, row.startsWith(type == RecordActivity.class ? "金币  ￥3.00" : "余额充值  ￥5.00"));
            // This is a click on position 1 with id 1. No row view is passed.
            list.performItemClick(null, 1, 1);
            Activity details = next(RecordDetailsActivity.class);
            // The wait lasts until the order field holds more than 8 characters, which is taken to
            // mean the details have arrived.
            waitFor(() -> text(details, "tv_details_order").length() > 8);
            // Orders paid from the balance show as paid, and recharges, which were never paid,
            // show as unpaid.
            assertEquals(type == RecordActivity.class ? "状态：已支付" : "状态：未支付", text(details, "tv_details_status"));
            click(details, "im_chose");
            assertTrue(details.isFinishing());
        }
    }

    @Test
    public void switchAccountLogsOutAndTellsTheHost() throws Exception {
        HostGameActivity game = login(EMAIL, "uc1234", 0, 0);
        click(openCentre(game), "tv_switch_account");
        // The host's last line must be the logout report with code 8.
        waitFor(() -> received().endsWith("onLogout 8 登出成功， logoutSuccess"));
        assertFalse(SDKService.isLogin);
        assertFalse(floatIconShown(game));
        game.pay.pay(new com.calbefen.PayParams());
        // Paying after logout is refused, and the host is told code 7 with a prompt to log in
        // first.
        assertTrue(received(), received().endsWith("onLoginResult 7 请登录后再进行支付"));
    }
}
