package com.base.sdk.ui2;

import com.base.sdk.SDKService;

import org.json.JSONObject;

class LogoutTask implements Runnable {
    final AccountDialog owner;

    LogoutTask(AccountDialog accountDialog) {
        owner = accountDialog;
    }

    @Override
    public void run() {
        // Any exception here, including a null field on the owner's rootView, is only printed;
        // run() reports nothing back to its caller.
        try {
            SDKService.currentAccount = owner.rootView.ptbAmountText;
            JSONObject params = owner.rootView.ptbAmountText.assembleBaseParams();
            com.base.sdk.util.ApiClient.getInstance(owner.rootView.ptbCheck).logout(params.toString());
            com.base.sdk.util.DebugLog.log("用户取消登录...");
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
