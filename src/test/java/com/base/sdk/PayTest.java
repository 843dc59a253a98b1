/*
 * Tests paying through the example game's pay plug-in and the charge screen. It covers the two
 * balance toggles, Alipay, WeChat through the ipaynow plug-in, the failure screen and top-up from
 * the user centre. openPay places a fixed order and waits until ptb_value ends in 元, which shows
 * the balances have loaded. Tests then toggle balances, pick a method, confirm, and poll the
 * host's buffer and the server's recorded orders. Prices are in cents, so 800 shows as 8.00元.
 */
package com.base.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.base.sdk.ui.AlipayActivity;
import com.base.sdk.ui.ChargeActivity;
import com.base.sdk.ui.NowPayActivity;
import com.base.sdk.ui.PayFailActivity;
import com.calbefen.PayParams;
import com.calbefen.demo.HostGameActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Paying and top-up, from CoolGamePay and the pay screens. */
public class PayTest extends SdkTest {

    private static final String EMAIL = "pay@example.com";

    /**
     * The role id, server id, product and extension set here are what the host gets echoed back
     * and what the server order records.
     */
    private Activity openPay(HostGameActivity game, int price) throws Exception {
        PayParams params = new PayParams();
        params.setRoleId("1001");
        params.setServerId("S7");
        params.setPrice(price);
        params.setProductId("prod001");
        params.setProductName("金币");
        params.setProductDesc("一袋金币");
        params.setExtension("ext-1");
        game.pay.pay(params);
        Activity charge = next(ChargeActivity.class);
        waitFor(() -> text(charge, "ptb_value").endsWith("元"));
        return charge;
    }

    /**
     * Clicking the first child of the container toggles that balance. Half a second of looper time
     * lets the amounts update before they are read.
     */
    private static void toggle(Activity charge, String container) {
        ((ViewGroup) view(charge, container)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void payingBeforeLoginIsRefused() {
        HostGameActivity game = startGame(false);
        next(com.base.sdk.ui.LoginActivity.class);
        game.pay.pay(new PayParams());
        assertTrue(received(), received().endsWith("onLoginResult 7 请登录后再进行支付"));
        // No screen may open: the refusal goes straight to the host as login result 7.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bothBalancesCoverTheOrder() throws Exception {
        HostGameActivity game = login(EMAIL, "pay123", 500, 500);
        Activity charge = openPay(game, 800);
        // Starting from 500 and 500 cents against 800, the first toggle leaves 3.00 and the second
        // leaves 0.00. The server ends with money 200 and yxb 0, so all 500 of yxb and 300 of
        // money were taken.
        assertEquals("8.00元", text(charge, "tv_pay_productname_value"));
        assertEquals("5.00元", text(charge, "yxb_value"));
        toggle(charge, "ptb_check");
        assertEquals("还需支付：3.00元", text(charge, "tv_money"));
        toggle(charge, "yxb_check");
        assertEquals("还需支付：0.00元", text(charge, "tv_money"));
        click(charge, "tv_affirm_pay");
        waitFor(() -> received().contains("onPayResult"));
        assertTrue(received(), received().endsWith("onPayResult 10 充值成功！ prod001 金币 ext-1"));
        assertEquals(200, server.money(EMAIL));
        assertEquals(0, server.yxb(EMAIL));
        JSONObject order = server.orders().get(0);
        assertEquals("1001", order.getString("roleid"));
        assertEquals(SDKService.userId, order.getString("userID"));
    }

    @Test
    public void aRefusedBalancePaymentOpensThePayFailScreen() throws Exception {
        HostGameActivity game = login(EMAIL, "pay123", 1000, 0);
        Activity charge = openPay(game, 800);
        toggle(charge, "ptb_check");
        // Re-seeding the account with 100 after the screen has loaded makes the server refuse a
        // payment the screen still shows as covered. The charge screen then closes and the fail
        // screen opens.
        server.seedAccount(EMAIL, "pay123", 100, 0);
        click(charge, "tv_affirm_pay");
        waitFor(charge::isFinishing);
        Activity fail = next(PayFailActivity.class);
        waitFor(() -> text(fail, "tv_phone").length() > 0);
        click(fail, "tv_phone");
        // The phone text is dialed as a tel: URI, and the web text is opened with a view intent.
        assertEquals("tel:" + text(fail, "tv_phone"), shadowOf(fail).getNextStartedActivity().getDataString());
        click(fail, "tv_web");
        Intent web = shadowOf(fail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(text(fail, "tv_web"), web.getDataString());
        click(fail, "iv_pay_fail_close");
        assertTrue(fail.isFinishing());
    }

    @Test
    public void alipayIsUnpaidUntilThePayTaskSaysPaid() throws Exception {
        HostGameActivity game = login(EMAIL, "pay123", 0, 0);
        // Each row is what PayTask returns and the line expected. A null result counts as the user
        // cancelling, while status 9000 counts as paid and uses the memo as the message.
        for (String[] c : new String[][] {{null, "onPayResult 11 用户中途取消"},
                {"resultStatus={9000};memo={已支付};result={}", "onPayResult 10 已支付 prod001 金币 ext-1"}}) {
            com.alipay.sdk.app.PayTask.setResult(c[0]);
            Activity charge = openPay(game, 600);
            click(charge, "tv_affirm_pay");
            next(AlipayActivity.class);
            waitFor(() -> received().contains("onPayResult"));
            assertEquals(c[1], received().substring(received().indexOf("onPayResult")));
            com.calbefen.CalbeFen.getInstance().received.clear();
        }
        // 600 cents appear as total_fee 6.00. Both attempts created a server order, and the second
        // one is recorded as alipay.
        assertTrue(com.alipay.sdk.app.PayTask.lastOrderInfo.contains("total_fee=\"6.00\""));
        assertEquals(2, server.orders().size());
        assertEquals("alipay", server.orders().get(1).getString("pay_type"));
    }

    @Test
    public void oneBalanceCoveringLocksTheOtherAndKeepsTheMethod() throws Exception {
        HostGameActivity game = login(EMAIL, "pay123", 1000, 500);
        Activity charge = openPay(game, 800);
        // Alipay is preselected. With 1000 money against 800, one toggle covers the whole order
        // and leaves 2.00 shown, locks the yxb toggle, and makes picking WeChat have no effect.
        // Toggling again restores 8.00 and unlocks it.
        assertEquals(android.view.View.VISIBLE, view(charge, "alipay_selected").getVisibility());
        toggle(charge, "ptb_check");
        assertEquals("还需支付：0.00元", text(charge, "tv_money"));
        assertEquals("2.00元", text(charge, "ptb_value"));
        assertEquals(false, ((ViewGroup) view(charge, "yxb_check")).getChildAt(0).isClickable());
        click(charge, "weixin_layout");
        assertEquals(android.view.View.GONE, view(charge, "weixin_selected").getVisibility());
        toggle(charge, "ptb_check");
        assertEquals("还需支付：8.00元", text(charge, "tv_money"));
        assertEquals(true, ((ViewGroup) view(charge, "yxb_check")).getChildAt(0).isClickable());
    }

    @Test
    public void weChatPayUnpaidOrPaidAServerRefusalClosesAndClosingReportsBack() throws Exception {
        HostGameActivity game = login(EMAIL, "pay123", 0, 0);
        Activity charge = openPay(game, 600);
        click(charge, "weixin_layout");
        click(charge, "tv_affirm_pay");
        next(NowPayActivity.class);
        waitFor(() -> received().endsWith("onPayResult 11 支付取消"));
        // With no result set, the plug-in's answer reaches the host as a cancel, and the amount is
        // sent in cents as mhtOrderAmt=600.
        assertTrue(com.ipaynow.plugin.api.IpaynowPlugin.lastPayInfo.contains("mhtOrderAmt=600"));

        com.ipaynow.plugin.api.IpaynowPlugin.setNextResult("00", "支付成功");
        Activity paid = openPay(game, 600);
        click(paid, "weixin_layout");
        click(paid, "tv_affirm_pay");
        next(NowPayActivity.class);
        waitFor(() -> received().endsWith("onPayResult 10 支付成功 prod001 金币 ext-1"));
        assertTrue(paid.isFinishing());

        Activity refused = openPay(game, 600);
        click(refused, "weixin_layout");
        // A userId of "0" gets the order refused, so both the pay screen and the charge screen
        // finish.
        SDKService.userId = "0";
        click(refused, "tv_affirm_pay");
        Activity nowPay = next(NowPayActivity.class);
        waitFor(nowPay::isFinishing);
        assertTrue(refused.isFinishing());

        Activity closed = openPay(game, 600);
        // Closing the charge screen reports result 11 with 支付返回.
        click(closed, "img_payed_close");
        assertTrue(received(), received().endsWith("onPayResult 11 支付返回"));
    }

    @Test
    public void topUpFromTheUserCentre() throws Exception {
        login(EMAIL, "pay123", 0, 0);
        Activity centre = org.robolectric.Robolectric.buildActivity(com.base.sdk.ui.UserCenterActivity.class).setup().get();
        click(centre, "btn_uc_recharge");
        Activity charge = next(ChargeActivity.class);
        assertEquals("余额充值", text(charge, "tv_pay_productname_value"));
        click(charge, "tv_affirm_pay");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // An amount extra in cents fills in the top-up, so 1250 shows as 12.50元. Typing 19.99
        // later gives an order of 1999 with kind PTB.
        Intent withAmount = new Intent(charge.getIntent()).putExtra("amount", 1250); // cents, shown in yuan
        assertEquals("还需支付：12.50元", text(org.robolectric.Robolectric.buildActivity(ChargeActivity.class, withAmount).setup().get(), "tv_money"));
        type(charge, "et_charge_value", "19.99");
        assertEquals("还需支付：19.99元", text(charge, "tv_money"));
        click(charge, "tv_affirm_pay");
        next(AlipayActivity.class);
        // The Alipay step is expected to end with a failed-top-up toast, while the order is still
        // recorded on the server.
        waitFor(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = server.orders().get(0);
        assertEquals("PTB", order.getString("kind"));
        assertEquals(1999, order.getInt("money"));
        assertEquals(SDKService.userId, order.getString("userID"));
    }
}
