package com.letv.core.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.letv.core.app.LetvCoreApp;
import com.letv.core.http.parameter.HttpBaseParameter;
import com.letv.core.http.simple.CommonResponse;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.TimerUtils;
import com.letv.coresdk.async.TaskCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Server time through the first commit's ServerTimeRequest and TimerUtils against the stand-in.
 * LiveApplication (which starts the timer in the program) is not built yet, so the application is
 * the core library's LetvCoreApp, which sets up ContextProvider as LiveApplication's super does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LetvCoreApp.class)
public class ServerTimeTest {
    private static final String WALLTIME = "/iptv/api/v2/message/walltime.json";
    private static final long DAY = 24 * 3600 * 1000L;

    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.startDefault();
    }

    @After
    public void tearDown() {
        TimerUtils.stopCurrentTimer();
        if (stub != null) {
            stub.stop();
        }
    }

    /** A request runs off the main thread, parses with its own parseData and answers on the main thread. */
    @Test
    public void requestAnswersOnTheMainThreadWithTheParsedResponse() {
        final Object[] answer = new Object[3];
        long before = System.currentTimeMillis();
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
        assertTrue(time >= before && time <= System.currentTimeMillis());
        // the host written in the code reached the stand-in through the run's proxy setting
        assertEquals("api.itv.example", stub.received(WALLTIME).get(0).host);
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
        stub = null;
        final Object[] down = new Object[1];
        new ServerTimeRequest(ContextProvider.getApplicationContext(), (code, msg, errorCode, object) -> down[0] = code)
                .execute(new HttpBaseParameter(), false);
        idleUntil(() -> down[0] != null);
        assertNotEquals(0, down[0]);
    }

    /** startTimer adopts the server's time, even one far from the device's, and the clock then ticks on. */
    @Test
    public void timerAdoptsTheServerTimeAndFollowsIt() {
        // a server whose clock is a day behind this machine's
        stub.route(WALLTIME, request -> StubServer.Response.json(
                "{\"status\":1,\"errorCode\":\"0\",\"message\":\"\",\"data\":" + (System.currentTimeMillis() - DAY) + "}"));
        long before = System.currentTimeMillis() - DAY;
        TimerUtils.getInstance().startTimer();
        idleUntil(() -> TimerUtils.getCurrentTimer() < System.currentTimeMillis() - DAY / 2);
        long adopted = TimerUtils.getCurrentTimer();
        assertTrue(adopted >= before && adopted <= System.currentTimeMillis() - DAY + 2000);

        tick(adopted, 3);
        assertEquals(1, stub.received(WALLTIME).size());
    }

    /** With the server down the timer runs on this machine's time. */
    @Test
    public void timerFallsBackToLocalTimeWhenTheServerIsDown() {
        stub.stop();
        stub = null;
        long before = System.currentTimeMillis();
        TimerUtils.getInstance().startTimer();
        // the fallback starts the clock at local time, and its first tick adds a second at once
        idleUntil(() -> TimerUtils.getCurrentTimer() >= before + 1000);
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
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.nanoTime() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
