package com.bravavex.shengyijie.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.model.catalog.FootprintDatabase;
import com.bravavex.shengyijie.activity.model.catalog.ShareDbHelper;
import com.bravavex.shengyijie.activity.model.net.RequestManager;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

import server.ReplacementServer;

/** Starts the replacement server, points the app's two base URLs at it, and drives the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ReplacementServer server;

    @Before
    public void startServer() {
        server = ReplacementServer.start(0);
        Constants.managerBaseUrl = server.baseUrl();
        Constants.imBaseUrl = server.baseUrl();
        // The person allows location, and the device is in Wuhan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        TencentLocationManager.setLocation(new TencentLocation(30.59, 114.30, "湖北", "武汉", "江岸区", "湖北省武汉市江岸区"));
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        server.stop();
        // The next test is a new start of the app: no reply of this one reaches it, and its
        // process-wide request queue and databases open anew.
        com.android.volley.RequestQueue queue = RequestManager.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        queue.cancelAll(request -> true);
        queue.stop();
        // What the app's own threads still hand to the main thread (a picture loaded, for one) runs in
        // this test, not in the next one's setting up.
        idleUntil(() -> false, 100);
        for (Class<?> single : new Class<?>[] {RequestManager.class, FootprintDatabase.class, ShareDbHelper.class}) {
            java.lang.reflect.Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The base URL of a server that has stopped: a request to it fails as when the server is out of reach. */
    protected static String unreachableUrl() {
        ReplacementServer gone = ReplacementServer.start(0);
        gone.stop();
        return gone.baseUrl();
    }

    /** Idles the main looper until the condition holds or the deadline passes; true if it held. */
    protected static boolean idleUntil(BooleanSupplier condition, long millis) {
        // Counted in rounds of about 10 ms: the clocks in the sandbox are Robolectric's.
        for (long round = 0; round <= millis / 10; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Logs in through the login screen as a person would (seed users' password is 123456); true once stored. */
    protected static boolean loginAs(String phone) {
        final com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity screen = start(
                com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity.class));
        ((android.widget.EditText) screen.findViewById(R.id.edit_account)).setText(phone);
        ((android.widget.EditText) screen.findViewById(R.id.edit_password)).setText("123456");
        screen.findViewById(R.id.btn_login).performClick();
        return idleUntil(screen::isFinishing, 5000) && app().getPrefsStore().isLogin();
    }

    protected static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Runs the services the app asked to start, as Android would. */
    protected static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService((Class) Class.forName(intent.getComponent().getClassName()), intent)
                    .create().startCommand(0, 1);
        }
    }

    /** The next activity the given one started, built and set up as Android would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        if (next.getComponent() == null) {
            throw new AssertionError("implicit intent started: " + next);
        }
        Class type = Class.forName(next.getComponent().getClassName());
        return start(type, next);
    }
}
