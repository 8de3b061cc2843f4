package com.letv.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.letv.core.utils.SharedPreferencesManager;
import com.letv.login.activity.UserLoginActivity;
import com.letv.login.model.UserInfo;
import com.letv.login.utils.LoginUtils;
import com.letv.pay.model.CommonParamModel;
import com.letv.pay.model.PayConstants;
import com.letv.pay.view.activity.PayActivityManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.Screen;
import stub.StubServer;

/**
 * Host set-up of the pay tests: the stand-in server (up for the whole class, before each test's
 * LiveApplication starts: its timer, env report and login start ask it at once), the pay library
 * pointed at it, a fresh
 * PayActivityManager for each test (Robolectric keeps statics between the tests of one sandbox,
 * and the manager holds the Application of the test that made it), the activities the flow
 * starts, and waiting for answers that arrive from other threads.
 */
final class PayFlowSupport {

    static final String DOMAIN = "http://127.0.0.1:" + Integer.getInteger("stub.port", 18080) + "/";

    static StubServer stub;
    final List<ActivityController<?>> controllers = new ArrayList<>();
    /** The statuses PayTaskCallBack was called with. */
    final List<Integer> callbacks = new ArrayList<>();

    /** From each pay class's @BeforeClass. */
    static void startStub() throws Exception {
        stub = StubServer.startDefault();
    }

    /** From each pay class's @AfterClass. */
    static void stopStub() {
        stub.stop();
    }

    PayFlowSupport(PayConstants.VersionType versionType) throws Exception {
        reset(PayActivityManager.class);
        // the application's auto login, with no saved token, is refused before the flow asks for login
        waitUntil("auto login at start", () -> !stub.received("/iptv/api/v2/user/tokenLogin.json").isEmpty()
                && LoginUtils.getLoginStatus() == 0);
        PayUtils.init(versionType, new CommonParamModel.CommonParamModelBuilder("letv_live_sdk", DOMAIN, null, false).build());
    }

    /** Signs in as the stand-in's account "viewer" (uid 10001, 120 points, two bound cards) through the login screen. */
    void login() throws Exception {
        LoginUtils.login();
        signIn(started(UserLoginActivity.class));
    }

    /** Signs in as "viewer" on the login screen the flow opened; returns once its account info is in. */
    void signIn(UserLoginActivity screen) throws Exception {
        ((EditText) screen.findViewById(R.id.et_account_num)).setText("viewer");
        ((EditText) screen.findViewById(R.id.et_account_pwd)).setText("letmein");
        screen.findViewById(R.id.tv_login_button).performClick();
        waitUntil("the login", () -> LoginUtils.isLogin() && LoginUtils.getLetvPoint() == 120);
    }

    /** The stand-in down for the rest of the test (close() brings it back). */
    void stopServer() {
        stub.stop();
        stub = null;
    }

    /** The stand-in back after a test stopped it (its orders live on). */
    void restartStub() throws Exception {
        stub = StubServer.startDefault();
    }

    /**
     * The next test's application starts as on a fresh install, signed out (the login model and the
     * saved token outlive a test), with the stand-in up and nothing received.
     */
    void close() throws Exception {
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        SharedPreferencesManager.putString("token", "");
        LoginUtils.getLoginModelInstance().setUserInfo(new UserInfo());
        if (stub == null) {
            restartStub();
        }
        stub.clearReceived();
    }

    com.letv.pay.control.interfaces.PayTaskCallBack callBack() {
        return (status, json) -> callbacks.add(status);
    }

    /** The activity the flow started last, created and shown as Android would. */
    <T extends Activity> T started(Class<T> type) throws InterruptedException {
        waitUntil(type.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * The payer pays the stand-in's order: test code alone marks it paid, in the stand-in's order
     * store (the billing stand-in itself answers every order unpaid).
     */
    @SuppressWarnings("unchecked")
    static void payOrder(String corderid) throws Exception {
        Field orders = Class.forName("stub.PayRoutes").getDeclaredField("ORDERS");
        orders.setAccessible(true);
        Object order = ((java.util.Map<String, ?>) orders.get(null)).get(corderid);
        Field paid = order.getClass().getDeclaredField("paid");
        paid.setAccessible(true);
        paid.setBoolean(order, true);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come from pool threads). */
    static void waitUntil(String what, BooleanSupplier condition) {
        if (!Screen.waitFor(condition, 15000)) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    private static void reset(Class<?>... singletons) throws Exception {
        for (Class<?> c : singletons) {
            Field f = c.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
