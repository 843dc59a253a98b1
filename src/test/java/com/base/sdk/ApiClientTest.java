package com.base.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.base.sdk.domain.AccountRequest;
import com.base.sdk.domain.ApiResponse;
import com.base.sdk.domain.NoticeInfo;
import com.base.sdk.domain.PayDetail;
import com.base.sdk.domain.PayRecordList;
import com.base.sdk.util.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** ApiClient's calls against the server stand-in, with the settings SDKManager reads. */
public class ApiClientTest extends SdkTest {

    private Context context;
    private ApiClient api;

    @Before
    public void setUpClient() {
        context = RuntimeEnvironment.getApplication();
        SDKManager.getInstance(context, false);
        api = ApiClient.getInstance(context);
    }

    private ApiResponse login(String email, String password) {
        AccountRequest account = new AccountRequest();
        account.email = email;
        account.password = password;
        ApiResponse response = api.login(account.assembleAllParams(context).toString());
        SDKService.userId = response.userId;
        return response;
    }

    @Test
    public void registerThenLoginAndAWrongPassword() {
        AccountRequest account = new AccountRequest();
        account.email = "bob@example.com";
        account.password = "pass99";
        ApiResponse registered = api.register(account.assembleAllParams(context).toString());
        assertEquals(1, registered.code);

        ApiResponse response = login("bob@example.com", "pass99");
        assertEquals(1, response.code);
        assertEquals(registered.userId, response.userId);
        assertEquals("bob@example.com", response.userName);
        assertEquals(SDKService.gameId, response.gid);
        assertTrue(response.token.length() > 0);

        ApiResponse wrong = login("bob@example.com", "nope11");
        assertNotEquals(1, wrong.code);
        assertEquals("帐号或密码错误", wrong.msg);
    }

    @Test
    public void imeiLookUpFindsTheRegisteredAccountAndUpdateNamesTheGame() throws Exception {
        AccountRequest account = new AccountRequest();
        account.imei = "imei-of-fay";
        account.email = "fay@example.com";
        account.password = "fay123";
        api.register(account.assembleAllParams(context).toString());
        org.json.JSONObject found = new org.json.JSONObject(api.fetchImei(SDKService.appId, account.imei, SDKService.gameId));
        assertEquals("fay@example.com", found.getJSONArray("data").getJSONObject(0).getString("userName"));
        org.json.JSONObject query = new org.json.JSONObject().put("gid", SDKService.gameId).put("sdkVersionName", "3.0");
        ApiResponse update = api.checkUpdate(query.toString());
        assertEquals("游戏" + SDKService.gameId, update.application);
        assertEquals("已是最新版本", update.msg);
    }

    @Test
    public void noticesAreParsedOneEach() throws Exception {
        server.addNotice("停服维护", "今晚十点维护");
        NoticeInfo info = api.fetchNotice("{}");
        assertEquals(1, info.getCode());
        assertEquals(3, info.getNotices().size());
        assertEquals("停服维护", info.getNotices().get(2).title);
        assertEquals("今晚十点维护", info.getNotices().get(2).content);
    }

    @Test
    public void userCentreShowsTheSeededBalances() {
        server.seedAccount("cat@example.com", "cat123", 1250, 300);
        login("cat@example.com", "cat123");
        ApiResponse balance = api.fetchUserCenter();
        assertEquals(1, balance.code);
        assertEquals("cat@example.com", balance.email);
        assertEquals(1250, balance.money);
        assertEquals(300, balance.yxbNum);
    }

    @Test
    public void balancePaymentsAreListedWithDetailsAndRefusedWithoutBalance() {
        server.seedAccount("dan@example.com", "dan123", 1000, 0);
        login("dan@example.com", "dan123");
        for (String product : new String[] {"金币", "钻石"}) {
            assertEquals(1, pay(product, 400).code);
        }
        ApiResponse refused = pay("宝箱", 400);
        assertEquals(2, refused.code);
        assertEquals("余额不足", refused.msg);
        assertEquals(200, server.money("dan@example.com"));

        PayRecordList list = api.fetchPayList(SDKService.appId, SDKService.gameId, "pay", 1, 10, "pay");
        assertEquals(2, list.records.size());
        assertEquals("钻石", list.records.get(0).productName);
        assertEquals("金币", list.records.get(1).productName);
        PayDetail detail = api.fetchPayDetail(null, list.records.get(1).id, "pay");
        assertEquals(list.records.get(1).orderId, detail.orderId);
        assertEquals(400, detail.money);
        assertEquals(1, detail.status);
    }

    private ApiResponse pay(String product, int amount) {
        return api.payOrder(SDKService.appId, SDKService.userId, product, product, amount, amount, 0, "r1",
                SDKService.gameId, "s1", "127.0.0.1", SDKService.phoneInfo.imei, SDKService.phoneInfo.deviceInfo,
                "", "", "money", "", "1", "v1");
    }
}
