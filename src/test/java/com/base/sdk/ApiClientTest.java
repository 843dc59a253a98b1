/*
 * Registers an account through ApiClient, looks it up by its imei and checks the stored user name,
 * then checks the update response for the configured game.
 */
package com.base.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.base.sdk.domain.AccountRequest;
import com.base.sdk.domain.ApiResponse;
import com.base.sdk.util.ApiClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** ApiClient's calls that no screen makes, against the server stand-in, with the settings SDKManager reads. */
public class ApiClientTest extends SdkTest {

    @Test
    public void imeiLookUpFindsTheRegisteredAccountAndUpdateNamesTheGame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only the side effects of this call matter; its result is discarded before SDKService's
        // appId and gameId are read below.
        SDKManager.getInstance(context, false);
        ApiClient api = ApiClient.getInstance(context);
        AccountRequest account = new AccountRequest();
        account.imei = "imei-of-fay";
        account.email = "fay@example.com";
        account.password = "fay123";
        api.register(account.assembleAllParams(context).toString());
        org.json.JSONObject found = new org.json.JSONObject(api.fetchImei(SDKService.appId, account.imei, SDKService.gameId));
        // The lookup answers with a JSON data array whose first entry carries the registered email
        // as userName.
        assertEquals("fay@example.com", found.getJSONArray("data").getJSONObject(0).getString("userName"));
        org.json.JSONObject query = new org.json.JSONObject().put("gid", SDKService.gameId).put("sdkVersionName", "3.0");
        ApiResponse update = api.checkUpdate(query.toString());
        assertEquals("游戏" + SDKService.gameId, update.application);
        assertEquals("已是最新版本", update.msg);
    }
}
