package com.letv.livesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.letv.pay.view.activity.PayActivityManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stub.Screen;
import stub.StubServer;

/**
 * The SDK's API in its own app (LiveApplication), made as the plugin's activator makes it, against
 * the stand-in's program list.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSdkOpenApiTest {
    private static final String LIST = "/iptv/api/live/cms/list.json";
    private static final String CHECK_LIVE = "/iptv/api/new/vip/tpsdk/checkLive.json";
    private static final String STREAM = "http://127.0.0.1:18080/live/stream/";

    private static StubServer stub;
    private ILiveSdkInteract sdk;

    /** Up before the application starts, whose timer, env report and login start ask it at once. */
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
        sdk = LiveSdkFactory.getLiveSdkInteract();
        final boolean[] answered = new boolean[1];
        OnLiveDataUpdateListener listener = () -> answered[0] = true;
        sdk.addLiveDataUpdateListener(listener);
        sdk.requestLiveData();
        idleUntil(() -> answered[0]);
        sdk.removeLiveDataUpdateListener(listener);
    }

    /** The next test's application finds nothing received. */
    @After
    public void tearDown() {
        stub.clearReceived();
    }

    /** Each case of the play URL answers with its own code; a bought program's URL carries the token. */
    @Test
    public void playUrlAnswersEachCaseWithItsCode() {
        assertPlay(0, STREAM + "1001/1080p3m.m3u8?stream_id=1001_1080p3m", "1001", null);
        assertPlay(0, STREAM + "1001/720p.m3u8?stream_id=1001_720p", "1001", "720p");
        assertPlay(1, null, "1002", "720p");
        assertTrue(stub.received(CHECK_LIVE).isEmpty());
        String bought = play("1003", "720p")[1];
        assertTrue(bought, bought.startsWith(STREAM + "1003/720p.m3u8?stream_id=1003_720p&token=tk"));
        assertTrue(bought, bought.contains("&uid="));
        assertEquals("s1003", stub.received(CHECK_LIVE).get(0).param("liveid"));
        String playback = play("1004", null)[1];
        long shift = Long.parseLong(playback.substring(playback.indexOf("&timeshift=-") + "&timeshift=-".length()));
        assertTrue(playback, playback.startsWith(STREAM + "1004/1080p3m.m3u8?stream_id=1004_1080p3m&timeshift=-"));
        assertTrue(String.valueOf(shift), shift >= 4 * 3600 - 60 && shift <= 4 * 3600 + 60);
        assertPlay(5, null, "9999", null);
        assertPlay(2, null, "1007", null);
        assertPlay(2, null, "1005", null);
        assertPlay(3, null, "1001", "4k");
    }

    /** A bought program whose live check the server refuses is unauthorized. */
    @Test
    public void refusedLiveCheckIsUnauthorized() throws Exception {
        stub.route(CHECK_LIVE, request -> StubServer.Response.json(
                "{\"status\":0,\"errorCode\":\"1\",\"message\":\"refused\",\"data\":null}"));
        assertPlay(1, null, "1003", "720p");
        // the next test's application finds the stand-in's own routes
        stub.stop();
        stub = StubServer.startDefault();
    }

    /** refreshProgramList asks the server once, and refuses a second refresh within 30 minutes. */
    @Test
    public void refreshRefusesASecondRefreshWithinThirtyMinutes() {
        stub.clearReceived();
        assertTrue(sdk.refreshProgramList());
        idleUntil(() -> !stub.received(LIST).isEmpty());
        assertFalse(sdk.refreshProgramList());
        assertEquals(1, stub.received(LIST).size());
    }

    /** payLiveProgram: invalid, free and purchased programs are refused with their codes; a paid one opens the pay desk. */
    @Test
    public void payRefusesInvalidFreeAndPurchasedAndStartsThePayFlowForAPaidOne() throws Exception {
        // Robolectric keeps statics between tests, and the pay screens' manager holds the
        // Application of the test that made it: a fresh one for this test's app
        Field manager = PayActivityManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(1, sdk.payLiveProgram("9999"));
        assertEquals(2, sdk.payLiveProgram("1001"));
        assertEquals(3, sdk.payLiveProgram("1003"));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(0, sdk.payLiveProgram("1002"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.letv.pay.view.activity.CommonPayDeskActivity", started.getComponent().getClassName());
    }

    /** Play and page-view reports reach the stand-in; a play report for an unknown program is not sent. */
    @Test
    public void reportsReachTheStandIn() {
        sdk.reportPv("1000915", "-");
        idleUntil(() -> !stub.received("/pgv").isEmpty());
        assertEquals("1000915", stub.received("/pgv").get(0).param("cur_url"));

        sdk.reportPlay("play", 1, "720p", "1000923", "9999");
        sdk.reportPlay("play", 1, "720p", "1000923", "1001");
        idleUntil(() -> !stub.received("/pl").isEmpty());
        assertEquals(1, stub.received("/pl").size());
        assertEquals("1001", stub.received("/pl").get(0).param("lid"));
    }

    private void assertPlay(int code, String url, String programId, String streamId) {
        String[] answer = play(programId, streamId);
        assertEquals(programId + "/" + streamId, String.valueOf(code), answer[0]);
        assertEquals(url, answer[1]);
    }

    /** The code and URL getProgramPlayUrl answers. */
    private String[] play(String programId, String streamId) {
        final String[] answer = new String[2];
        sdk.getProgramPlayUrl(programId, streamId, new PlayUrlCallback() {
            @Override
            public void onGetPlayUrl(int code, String url) {
                answer[0] = String.valueOf(code);
                answer[1] = url;
            }
        });
        idleUntil(() -> answer[0] != null);
        return answer;
    }

    /** Lets the main looper run until the condition holds (at most 10 s). */
    private static void idleUntil(BooleanSupplier condition) {
        assertTrue("timed out", Screen.waitFor(condition, 10_000));
    }
}
