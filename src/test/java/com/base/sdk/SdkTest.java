/*
 * This is the base for the screen tests. Before each test it nulls the static singletons by
 * reflection, resets the static state of the stubs and of SDKService, and starts an SdkServer. It
 * then points the JVM's HTTPS proxy properties at that server. After each test it clears those
 * properties and stops the server. Helpers start the host game, take each newly started activity
 * and build it, poll the main looper until a condition holds, and find views by their
 * resource-name ids. login() chains these helpers to bring a test to a logged-in host.
 */
package com.base.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.base.sdk.util.ResourceUtil;
import com.calbefen.CalbeFen;
import com.calbefen.demo.HostGameActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;

/**
 * Shared set-up: the server stand-in (reached through the JVM's HTTPS proxy setting), fresh SDK
 * singletons, and small helpers to drive screens as a user would.
 */
@RunWith(SdkTestRunner.class)
public abstract class SdkTest {

    protected SdkServer server;

    @Before
    public void startServer() throws Exception {
        // Each named class must declare a static field called instance, or getDeclaredField throws
        // and every test fails. Nulling it means the next getInstance call builds a new object, as
        // CalbeFen.getInstance does when its field is null.
        for (String name : new String[] {"com.calbefen.middleware.CoolGameSDK", "com.calbefen.middleware.GuoPanSDK",
                "com.allalix.lbhd.hsdk.CSDKGameCenter", "com.base.sdk.SDKManager", "com.base.sdk.util.ApiClient",
                "com.base.sdk.floatwindow.FloatWindowManager", "com.base.sdk.storage.account.AccountStore",
                "com.base.sdk.util.ActivityStack", "com.calbefen.CalbeFen"}) {
            setStatic(Class.forName(name), "instance", null);
        }
        // ApiClient also keeps a static context, which is cleared separately from its instance.
        setStatic(com.base.sdk.util.ApiClient.class, "context", null);
        // This resets the SDK's static login state, so no test starts out logged in or with data
        // loaded by an earlier test.
        SDKService.isLogin = false;
        SDKService.userInfo = null;
        SDKService.noticeInfo = null;
        com.belsanex.cn.ganga.helper.SFOnlineHelper.reset();
        com.flamingo.sdk.access.IGPApi.reset();
        // A null answer restores the stub's default, which is a cancelled payment.
        com.alipay.sdk.app.PayTask.setResult(null);
        com.ipaynow.plugin.api.IpaynowPlugin.setNextResult(null, null);
        server = SdkServer.start();
        // The proxy can be set only after start(), because the port is known only then.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        // The properties are cleared so that nothing later is sent to a port whose server has been
        // stopped.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.stop();
    }

    private static void setStatic(Class<?> type, String field, Object value) throws Exception {
        // getDeclaredField finds only fields declared on that class itself, not inherited ones.
        // setAccessible opens private fields, and the null target addresses the static field.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The example game: init, then login() opens the login screen (or quick login). */
    protected HostGameActivity startGame(boolean quickLogin) {
        // Both extras are passed as the strings "true" or "false". The splash screen is always
        // off, so the game goes straight to login.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostGameActivity.class)
                .putExtra("CG_SHOW_QUICKLOGIN", String.valueOf(quickLogin))
                .putExtra("CG_SHOW_SPLASH", "false");
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // start-up code has run by the time it is returned.
        return Robolectric.buildActivity(HostGameActivity.class, intent).setup().get();
    }

    /** What the host has been told so far, one line each. */
    protected String received() {
        return String.join("\n", CalbeFen.getInstance().received);
    }

    /** Builds and shows the next activity that the code started, checking its type. */
    protected <T extends Activity> T next(Class<T> type) {
        // Each call removes one intent from Robolectric's queue of started activities, so repeated
        // calls see successive starts. It returns null when the queue is empty.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // fail() throws, so an activity of the wrong type or a missing one is never built.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (background tasks finish on real threads). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // There are 200 rounds with a 25 ms sleep between them, so the wait gives up after about 5
        // seconds. Each round first runs the main-thread callbacks that the background tasks have
        // posted.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    protected static View view(Activity activity, String id) {
        // The id is looked up at runtime from its name, so the same helper works for every screen.
        return activity.findViewById(ResourceUtil.getResourceId(activity, "id", id));
    }

    protected static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    protected static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    protected static void click(Activity activity, String id) {
        view(activity, id).performClick();
    }

    /** Whether the float icon (an ImageView window of its own) is over the game. */
    protected static boolean floatIconShown(Activity game) {
        // Windows added through the WindowManager are listed by the shadow. Only a view whose
        // class is exactly ImageView counts, so a subclass does not.
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(game.getWindowManager());
        return windows.getViews().stream().anyMatch(v -> v.getClass() == android.widget.ImageView.class);
    }

    /** Seeds an account, types it into the login screen and waits until the host is logged in. */
    protected HostGameActivity login(String email, String password, int money, int yxb) throws Exception {
        // The account must exist on the server before the login screen sends it.
        server.seedAccount(email, password, money, yxb);
        HostGameActivity game = startGame(false);
        Activity login = next(com.base.sdk.ui.LoginActivity.class);
        type(login, "et_account", email);
        type(login, "et_password", password);
        click(login, "btn_login");
        // Login is finished only when SDKService is marked logged in and the host has received a
        // line containing userId.
        waitFor(() -> SDKService.isLogin && received().contains("userId"));
        return game;
    }
}
