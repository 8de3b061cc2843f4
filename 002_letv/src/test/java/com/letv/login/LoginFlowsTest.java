/*
 * Drives the login SDK's screens and LoginUtils entry points under Robolectric against a local
 * StubServer that is started once for the class, and checks both what the screens do and which
 * requests reached the server. Before each test, setUp waits for the application's startup auto
 * login to be refused, clears the request log, and registers an observer that collects every
 * UserInfo the login model broadcasts. After each test, tearDown removes that observer and wipes
 * the saved token and the in-memory user, so the next test starts signed out. Most tests run in
 * the same order: a LoginUtils call starts a screen, start() builds that screen from the recorded
 * intent, submit() fills in the fields and clicks, and waitFor() pumps the main looper until the
 * background answer lands.
 */
package com.letv.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.letv.core.utils.SharedPreferencesManager;
import com.letv.login.activity.LoginNoticeActivity;
import com.letv.login.activity.UserChangePwdActivity;
import com.letv.login.activity.UserLoginActivity;
import com.letv.login.activity.UserLogoutActivity;
import com.letv.login.logic.DeviceBindModel;
import com.letv.login.model.UserInfo;
import com.letv.login.utils.LoginUtils;
import com.letv.pay.view.widget.LoginStatusView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.function.BooleanSupplier;

import stub.Screen;
import stub.StubServer;

/**
 * The SDK's sign-in flows on this machine (an "other device": OtherDevicesLoginModel) against the
 * stand-in server, in the SDK's app: LiveApplication starts login (LoginUtils.init with
 * assets/AppConfig.json's values, then an auto login) and registers the login report.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowsTest {

    /**
     * These are the request paths looked up in the stub's log: the password login, the token-based
     * auto login and the QR-code status poll.
     */
    private static final String LOGIN = "/iptv/api/v2/user/login.json";
    private static final String TOKEN_LOGIN = "/iptv/api/v2/user/tokenLogin.json";
    private static final String CHECK_QR = "/iptv/api/v2/user/checkQRCode.json";

    private static StubServer stub;
    private Application app;
    /**
     * It holds every UserInfo the login model broadcast during the current test, in arrival order,
     * so that tests can read the last one.
     */
    private final List<UserInfo> told = new ArrayList<>();
    /**
     * Each notification's data is cast to UserInfo, so a broadcast carrying any other type would
     * throw inside the notifying call.
     */
    private final Observer observer = (o, data) -> told.add((UserInfo) data);

    /** Up before the application starts, whose login start asks it at once. */
    @BeforeClass
    public static void startStub() throws Exception {
        stub = StubServer.startDefault();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Tests use this Application to read the intents the SDK started through shadowOf(app) and
        // to resolve expected strings.
        app = RuntimeEnvironment.getApplication();
        // the application's auto login, with no saved token, is refused
        waitFor("auto login at start", () -> !stub.received(TOKEN_LOGIN).isEmpty() && LoginUtils.getLoginStatus() == 0);
        // Clearing here means each test counts only its own requests; for example, the refusal
        // test expects exactly one LOGIN request.
        stub.clearReceived();
        // The observer is registered after the startup auto login has settled, so told never holds
        // that notification.
        LoginUtils.addLoginObserver(observer);
    }

    /** The next test's application starts as on a fresh install: nothing saved, never tried (statics outlive a test). */
    @After
    public void tearDown() {
        LoginUtils.deleteLoginObserver(observer);
        // This overwrites any token that a login saved, so the next auto login has none to send.
        SharedPreferencesManager.putString("token", "");
        // An empty UserInfo drops the in-memory session; the login model is static and would
        // otherwise carry the login into the next test.
        LoginUtils.getLoginModelInstance().setUserInfo(new UserInfo());
        stub.clearReceived();
    }

    @Test
    public void accountLoginLogsInMergesAccountInfoAndCloses() throws Exception {
        List<Integer> answers = new ArrayList<>();
        // This is the callback variant; the call also starts UserLoginActivity, whose intent
        // start() picks up on the next line.
        LoginUtils.login((code, data) -> answers.add(code)); // as the pay flow calls it
        UserLoginActivity screen = start(UserLoginActivity.class);
        submit(screen, "viewer", "letmein");
        // A successful login closes the screen, so isFinishing marks the end of the flow.
        waitFor("login", screen::isFinishing);

        // Exactly one answer with code 1 is expected; a second callback, for example on the
        // account-info merge, would fail this check.
        assertEquals(List.of(1), answers);
        assertTrue(LoginUtils.isLogin());
        assertEquals("10001", LoginUtils.getUid());
        assertEquals("TV Viewer", LoginUtils.getShowName()); // from getUserAccount.json
        assertEquals(1, LoginUtils.getVipLevel());
        // The stub issues tokens that start with this prefix.
        assertTrue(LoginUtils.getToken().startsWith("tk"));
        // The token is persisted under the key "token", which is where autoLogin reads it on a
        // later start.
        assertEquals(LoginUtils.getToken(), SharedPreferencesManager.getString("token", ""));
        UserInfo last = told.get(told.size() - 1);
        // Operation type 2 marks the account login; the auto-login test waits for type 1 and the
        // logout test expects type 3.
        assertEquals(2, last.getOperationType());
        assertEquals(1, last.getLoginStatus());
        // reported to the statistics server: LiveApplication registers ReportLoginTool
        waitFor("login report", () -> stub.received("/login").stream()
                .anyMatch(r -> "lcode=initative_login".equals(r.param("lp")) && "0".equals(r.param("st"))));
    }

    @Test
    public void loginScreenShowsTheServersRefusalAndThePromptOfAnEmptyField() throws Exception {
        UserLoginActivity screen = openLoginScreen();

        // A wrong password does reach the server, and the screen shows the server's refusal as a
        // toast once the answer arrives.
        submit(screen, "viewer", "wrong");
        waitFor("refusal", () -> "The account or password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // There is no wait here: the empty-field check runs synchronously on the click and sends
        // no request.
        submit(screen, "", "letmein");
        assertEquals("Please enter your account", ShadowToast.getTextOfLatestToast());
        // A password of one space counts as empty, so the check ignores surrounding blanks.
        submit(screen, "viewer", " ");
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());

        // Only the first of the three submits reached the server.
        assertEquals(1, stub.received(LOGIN).size());
        assertFalse(LoginUtils.isLogin());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void qrLoginPollsBothCodesEveryThreeSecondsUntilThePhoneConfirms() throws Exception {
        UserLoginActivity screen = openLoginScreen();
        // This switches to the phone-login tab, which generates both QR codes.
        screen.findViewById(R.id.tv_login_by_phone_linear).performClick();
        // idleFor advances Robolectric's clock, so the delayed posts that build the codes and the
        // first poll can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ImageView letv = screen.findViewById(R.id.iv_QRCode_letv);
        ImageView other = screen.findViewById(R.id.iv_QRCode_other);
        waitFor("both QR codes", () -> letv.getDrawable() != null && other.getDrawable() != null);
        // Two checks means one poll for each code.
        waitFor("first checks", () -> stub.received(CHECK_QR).size() >= 2);

        // The log is cleared so that the next wait sees only polls made after exactly three more
        // simulated seconds.
        stub.clearReceived();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("next checks", () -> stub.received(CHECK_QR).size() >= 2);
        assertFalse(LoginUtils.isLogin());

        // the phone scans the second code and confirms it for its account
        String link = scan(other);
        // The phone's confirmation is the decoded link plus a loginName query; guest is the stub's
        // second account (uid 10002).
        HttpURLConnection phone = (HttpURLConnection) new URL(link + "?loginName=guest").openConnection();
        assertEquals(200, phone.getResponseCode());
        // Advancing one more poll period lets the next status check see the confirmation and log
        // in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("login by QR", screen::isFinishing);
        assertEquals("10002", LoginUtils.getUid());
        assertEquals("Guest", LoginUtils.getShowName());
    }

    @Test
    public void autoLoginUsesTheSavedToken() throws Exception {
        // A real login first, so that a token is saved for the auto login to reuse.
        loginThroughScreen("viewer", "letmein");
        String token = LoginUtils.getToken();
        // Clearing told ensures the wait below sees only this auto login's notifications.
        told.clear();
        // the next start: the session is gone, the saved token stays
        LoginUtils.getLoginModelInstance().setUserInfo(new UserInfo());
        // After this clear, get(0) below is the auto login's own request.
        stub.clearReceived();

        // The array gives the lambda a writable slot; -1 is not a result code, so the wait cannot
        // pass early.
        int[] answer = {-1};
        LoginUtils.autoLogin((code, data) -> answer[0] = code);
        // Success needs both code 1 and a later type-1 notification, which comes once the account
        // info has been merged.
        waitFor("auto login and account info", () -> answer[0] == 1 && !told.isEmpty()
                && told.get(told.size() - 1).getOperationType() == 1);
        assertTrue(LoginUtils.isLogin());
        // The auto login sends the saved token unchanged as the token parameter.
        assertEquals(token, stub.received(TOKEN_LOGIN).get(0).param("token"));

        // a token the server never issued is refused
        SharedPreferencesManager.putString("token", "tk-not-issued");
        // The session is dropped again so that autoLogin runs instead of finding a live login.
        LoginUtils.getLoginModelInstance().setUserInfo(new UserInfo());
        LoginUtils.autoLogin((code, data) -> answer[0] = code);
        // Code 0 is the refusal.
        waitFor("refused auto login", () -> answer[0] == 0);
        assertFalse(LoginUtils.isLogin());
    }

    @Test
    public void logoutConfirmEndsTheSessionAndTellsObservers() throws Exception {
        loginThroughScreen("viewer", "letmein");
        told.clear();
        // a pay screen's login-name line follows the login while its screen lives
        int observers = LoginUtils.getLoginModelInstance().countObservers();
        // A bare host activity gives LoginStatusView a live window, which it needs to follow login
        // changes while attached.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        LoginStatusView loginName = new LoginStatusView(host.get());
        host.get().setContentView(loginName);

        // logout() only starts the confirm screen; the session ends on the confirm click.
        LoginUtils.logout();
        UserLogoutActivity screen = start(UserLogoutActivity.class);
        screen.findViewById(R.id.confirm_btn).performClick();
        // Idling delivers the notifications that were posted to the main looper by the confirm.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertFalse(LoginUtils.isLogin());
        // The null default checks that the key was overwritten with "" rather than removed.
        assertEquals("", SharedPreferencesManager.getString("token", null));
        assertEquals(3, told.get(told.size() - 1).getOperationType());
        assertEquals(0, told.get(told.size() - 1).getLoginStatus());
        // The name line now shows the payment_loginname format filled with the unlogin text.
        assertEquals(app.getString(com.letv.pay.R.string.payment_loginname, app.getString(com.letv.pay.R.string.payment_unlogin)),
                ((TextView) loginName.getChildAt(0)).getText().toString());
        // Destroying the host detaches the view, which must unregister it from the login model.
        host.pause().stop().destroy();
        assertEquals(observers, LoginUtils.getLoginModelInstance().countObservers());
    }

    @Test
    public void loginNoticeGoesOnToLoginOrCloses() throws Exception {
        // This is a one-element array so that the lambda can set the flag.
        boolean[] created = {false};
        LoginUtils.showLoginNotice(() -> created[0] = true);
        LoginNoticeActivity notice = start(LoginNoticeActivity.class);
        // There is no wait, because the callback has already run while start() created the notice
        // screen.
        assertTrue(created[0]);
        notice.findViewById(R.id.confirm_btn).performClick();
        // Confirm starts the login screen and consumes its intent.
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The notice stays open after confirm, so cancel is still reachable on the same screen.
        notice.findViewById(R.id.cancel_btn).performClick();
        assertTrue(notice.isFinishing());

        // never tried yet: the notice waits for an auto login, which the server refuses
        LoginUtils.getLoginModelInstance().setUserInfo(new UserInfo());
        // With no session, the notice is started only after the server has refused the auto login,
        // hence the wait below.
        LoginUtils.showLoginNotice(null);
        waitFor("notice after refused auto login", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginNoticeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void changePasswordAndTheRegisterAndFindPasswordTabsShowTheirTexts() throws Exception {
        String findPwd = "To find or change your password, call the customer service line of your TV.";
        // changePassword() starts UserChangePwdActivity, which only shows the find-password
        // notice.
        LoginUtils.changePassword();
        UserChangePwdActivity change = start(UserChangePwdActivity.class);
        assertEquals(findPwd, ((TextView) change.findViewById(R.id.tv_notice1)).getText().toString());

        UserLoginActivity screen = openLoginScreen();
        // This tab hides the number-login page and shows the SMS-register page.
        screen.findViewById(R.id.tv_login_regist_by_msm_linear).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_regist_by_msm_page).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.login_by_num_page).getVisibility());
        assertEquals(app.getString(R.string.msm_regist_notice12),
                ((TextView) screen.findViewById(R.id.msm_regist_notice12)).getText().toString());
        // The find-password tab shows the same text as the change-password screen, checked against
        // the same string.
        screen.findViewById(R.id.tv_login_find_pwd_back_linear).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_find_pwd_back_page).getVisibility());
        assertEquals(findPwd, ((TextView) screen.findViewById(R.id.tv_notice1)).getText().toString());
    }

    @Test
    public void deviceBindInfoIsStoredAndBindMonthsAnswered() throws Exception {
        List<Object> months = new ArrayList<>();
        Observer bindObserver = (o, data) -> months.add(data);
        // DeviceBindModel is a singleton that outlives the test, so the finally below always
        // removes this observer, even on a timeout.
        DeviceBindModel.getInstance().addObserver(bindObserver);
        try {
            DeviceBindModel.getInstance().getDeviceBindInfo();
            // The observer receives the bind months, which are 6 in the stub's answer.
            waitFor("device bind info", () -> months.contains(6)); // stubs/data/login.json
            assertEquals(1, DeviceBindModel.getInstance().getDeviceActiveStatus());
            assertEquals(1, DeviceBindModel.getInstance().getActive_priority());
        } finally {
            DeviceBindModel.getInstance().deleteObserver(bindObserver);
        }
        // this machine has no device key, so it binds nothing
        int[] answer = {-1};
        // The callback has answered by the time the call returns, because the next line reads the
        // result without waiting.
        LoginUtils.getDevicesBindMonths(bindMonths -> answer[0] = bindMonths);
        assertEquals(0, answer[0]);
    }

    /**
     * This logs in through the UI and returns only after the screen has closed on success.
     */
    private UserLoginActivity loginThroughScreen(String account, String password) throws Exception {
        UserLoginActivity screen = openLoginScreen();
        submit(screen, account, password);
        waitFor("login", screen::isFinishing);
        return screen;
    }

    private UserLoginActivity openLoginScreen() {
        // The variant without a callback only starts the screen.
        LoginUtils.login();
        return start(UserLoginActivity.class);
    }

    private static void submit(UserLoginActivity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.et_account_num)).setText(account);
        ((EditText) screen.findViewById(R.id.et_account_pwd)).setText(password);
        // There is no wait here; the caller decides what to wait for, since an empty field answers
        // synchronously while a submitted login answers from a pool thread.
        screen.findViewById(R.id.tv_login_button).performClick();
    }

    /** Builds the screen the last call started, from the intent it started it with. */
    private <T extends Activity> T start(Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each start() takes a
        // different launch, and a missing launch fails the null check.
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the views are ready for clicks.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Intent nextStarted() {
        // This consumes the intent, unlike peekNextStartedActivity, which the notice test uses to
        // wait without removing it.
        return shadowOf(app).getNextStartedActivity();
    }

    /** What a phone reads from the white-on-black QR code on the screen. */
    private static String scan(ImageView view) throws Exception {
        // This assumes that the screen set the code as a BitmapDrawable.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] pixels = new int[w * h];
        // The pixels are copied row by row as ARGB ints, with the stride equal to the width.
        b.getPixels(pixels, 0, w, 0, 0, w, h);
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        // Inverting turns the white-on-black code dark-on-light, which the reader expects.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source.invert()))).getText();
    }

    /** Runs the main thread's due work until done holds; requests answer from the pool threads. */
    private static void waitFor(String what, BooleanSupplier done) {
        // The 15-second limit is passed to Screen.waitFor, and a timeout fails with the step's
        // name.
        assertTrue("timed out waiting for " + what, Screen.waitFor(done, 15_000));
    }
}
