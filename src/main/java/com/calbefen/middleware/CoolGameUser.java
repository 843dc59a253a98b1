/*
 * User plugin that forwards login, logout, exit and role submission to the CoolGameSDK singleton
 * and starts SDK init as soon as it is constructed.
 */
package com.calbefen.middleware;

import android.app.Activity;

import com.calbefen.CalbeFen;
import com.calbefen.ConUserAdapter;
import com.calbefen.UserExtraData;
import com.calbefen.utils.Arrays;

public class CoolGameUser extends ConUserAdapter {

    /**
     * pay is absent from the list; CoolGamePay handles payment.
     */
    private String[] supportedMethods = new String[] {"login", "logout", "submitExtraData", "exit"};

    public CoolGameUser(Activity activity) {
        // Init runs here with the CalbeFen params, so the splash and quick-login flags are set
        // before any login.
        CoolGameSDK.getInstance().initSDK(CalbeFen.getInstance().getSDKParams());
    }

    @Override
    public void exit() {
        CoolGameSDK.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void login() {
        CoolGameSDK.getInstance().login();
    }

    @Override
    public void logout() {
        CoolGameSDK.getInstance().logout();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        CoolGameSDK.getInstance().submitExtendData(extraData);
    }
}
