/* Example host: a game Activity doing the aggregator host's part. It hands itself and the SDK
 * params to the CalbeFen stand-in, creates the plug-ins as the framework would, calls login()
 * and forwards its lifecycle to the plug-in's callback. */
package com.calbefen.demo;

import android.app.Activity;
import android.os.Bundle;

import com.calbefen.CalbeFen;
import com.calbefen.SDKParams;
import com.calbefen.middleware.CoolGamePay;
import com.calbefen.middleware.CoolGameUser;

public class HostGameActivity extends Activity {

    public CoolGameUser user;
    public CoolGamePay pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKParams params = new SDKParams();
        params.put("CG_SHOW_QUICKLOGIN", getIntent().getStringExtra("CG_SHOW_QUICKLOGIN"));
        params.put("CG_SHOW_SPLASH", getIntent().getStringExtra("CG_SHOW_SPLASH"));
        CalbeFen.getInstance().init(this, params);
        user = new CoolGameUser(this);
        pay = new CoolGamePay(this);
        user.login();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CalbeFen.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CalbeFen.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CalbeFen.getInstance().onDestroy();
    }
}
