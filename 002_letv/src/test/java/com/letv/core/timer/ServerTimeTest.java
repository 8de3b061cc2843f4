package com.letv.core.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.letv.core.http.parameter.HttpBaseParameter;
import com.letv.core.http.simple.CommonResponse;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.TimerUtils;
import com.letv.coresdk.async.TaskCallBack;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.Screen;
import stub.StubServer;

/**
 * Server time through the first commit's ServerTimeRequest and TimerUtils against the stand-in, in
 * the SDK's app: LiveApplication starts the timer. The stand-in's clock is days behind this
 * machine's, one day more for each application start (TimerUtils' time outlives a test), so the
 * time the timer adopted tells which answer it came from.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTimeTest {
    private static final String WALLTIME = "/iptv/api/v2/message/walltime.json";
    private static final long DAY = 24 * 3600 * 1000L;

    private static StubServer stub;
    private static long behind;

    /** Up before the application starts, which asks it for the time at once. */
    @BeforeClass
    public static void startStub() throws Exception {
        stub = StubServer.startDefault();
        serverADayMoreBehind();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    /** The next test's application finds the stand-in up, a day more behind, with nothing received. */
    @After
    public void tearDown() throws Exception {
        TimerUtils.stopCurrentTimer();
        if (stub == null) {
            stub = StubServer.startDefault();
        }
        serverADayMoreBehind();
        stub.clearReceived();
    }

    private static void serverADayMoreBehind() {
        final long by = behind += DAY;
        stub.route(WALLTIME, request -> StubServer.Response.json(
                "{\"status\":1,\"errorCode\":\"0\",\"message\":\"\",\"data\":" + (System.currentTimeMillis() - by) + "}"));
    }

    /** A request runs off the main thread, parses with its own parseData and answers on the main thread. */
    @Test
    public void requestAnswersOnTheMainThreadWithTheParsedResponse() {
        final Object[] answer = new Object[3];
        long before = System.currentTimeMillis() - behind;
        new ServerTimeRequest(ContextProvider.getApplicationContext(), new TaskCallBack() {
            @Override
            public void callback(int code, String msg, String errorCode, Object object) {
                answer[0] = code;
                answer[1] = object;
                answer[2] = Looper.myLooper() == Looper.getMainLooper();
            }
        }).execute(new HttpBaseParameter(), false);
        idleUntil(() -> answer[0] != null);

        assertEquals(0, answer[0]);
        assertEquals(true, answer[2]);
        @SuppressWarnings("unchecked")
        long time = ((CommonResponse<Long>) answer[1]).getData();
        assertTrue(time >= before && time <= System.currentTimeMillis() - behind);
        // the host written in the code reached the stand-in through the run's proxy setting
        assertTrue(stub.received(WALLTIME).stream().allMatch(r -> "api.itv.example".equals(r.host)));
    }

    /** A server that answers a failure, and one that is down, reach the callback with a non-zero code. */
    @Test
    public void serverFailureAndServerDownReachTheCallbackWithANonZeroCode() {
        stub.route(WALLTIME, request -> StubServer.Response.json(
                "{\"status\":0,\"errorCode\":\"1021\",\"message\":\"token expired\",\"data\":null}"));
        final Object[] failed = new Object[4];
        new ServerTimeRequest(ContextProvider.getApplicationContext(), (code, msg, errorCode, object) -> {
            failed[0] = code;
            failed[1] = msg;
            failed[2] = errorCode;
            failed[3] = object;
        }).execute(new HttpBaseParameter(), false);
        idleUntil(() -> failed[0] != null);
        assertNotEquals(0, failed[0]);
        assertEquals("token expired", failed[1]);
        assertEquals("1021", failed[2]);

        stub.stop();
        stub = null; // back up in tearDown
        final Object[] down = new Object[1];
        new ServerTimeRequest(ContextProvider.getApplicationContext(), (code, msg, errorCode, object) -> down[0] = code)
                .execute(new HttpBaseParameter(), false);
        idleUntil(() -> down[0] != null);
        assertNotEquals(0, down[0]);
    }

    /** The timer LiveApplication started adopted the server's time, far from the device's, and then ticks on. */
    @Test
    public void timerAdoptsTheServerTimeAndFollowsIt() {
        idleUntil(() -> Math.abs(TimerUtils.getCurrentTimer() - (System.currentTimeMillis() - behind)) < DAY / 2);
        long adopted = TimerUtils.getCurrentTimer();
        assertTrue(adopted <= System.currentTimeMillis() - behind + 2000);

        int asked = stub.received(WALLTIME).size();
        tick(adopted, 3);
        assertEquals(asked, stub.received(WALLTIME).size());
    }

    /** With the server down at the half-hourly check the timer runs on this machine's time. */
    @Test
    public void timerFallsBackToLocalTimeWhenTheServerIsDown() {
        idleUntil(() -> Math.abs(TimerUtils.getCurrentTimer() - (System.currentTimeMillis() - behind)) < DAY / 2);
        stub.stop();
        stub = null; // back up in tearDown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TimerUtils.CHECK_TIME_PERIOD));
        long before = System.currentTimeMillis();
        idleUntil(() -> TimerUtils.getCurrentTimer() >= before - 1000);
        long started = TimerUtils.getCurrentTimer();
        assertTrue(started <= System.currentTimeMillis() + 1000);

        tick(started, 2);
    }

    @Test
    public void countDownFiresItsTimeUp() throws InterruptedException {
        final CountDownLatch fired = new CountDownLatch(1);
        TimerUtils.getInstance().startCountDown(1, 5000, fired::countDown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, fired.getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(fired.await(5, TimeUnit.SECONDS));
    }

    /** Moves the clock on second by second: each second adds a second to TimerUtils' time. */
    private static void tick(long from, int seconds) {
        for (int i = 1; i <= seconds; i++) {
            final long expected = from + i * 1000L;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            idleUntil(() -> TimerUtils.getCurrentTimer() >= expected);
        }
    }

    /** Lets the main looper run until the condition holds (at most 10 s). */
    private static void idleUntil(BooleanSupplier condition) {
        assertTrue("timed out", Screen.waitFor(condition, 10_000));
    }
}
