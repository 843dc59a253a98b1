package com.base.sdk.ui2;

import com.base.sdk.SDKService;
import com.base.sdk.util.ApiClient;
import com.base.sdk.util.DebugLog;

import org.json.JSONObject;

class LogoutTask implements Runnable {
    final AccountDialog owner;

    LogoutTask(AccountDialog accountDialog) {
        owner = accountDialog;
    }

    @Override
    public void run() {
        // Any exception here, including a missing account on the owner, is only printed;
        // run() reports nothing back to its caller.
        try {
            SDKService.userInfo = owner.account;
            JSONObject params = owner.account.assembleBaseParams();
            ApiClient.getInstance(owner.context).logout(params.toString());
            DebugLog.log("用户取消登录...");
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
