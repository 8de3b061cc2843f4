/*
 * Runs the FeedbackCmd service under Robolectric against a StubServer and checks what it sends
 * there and what it writes to rs.json. One ServiceController is built on the first start and every
 * later intent, including the starts the service itself asks for, goes to it through startCommand
 * with a rising startId. The static GetRequestUrl.fbId and uploadLog and FeedbackCmd.list carry
 * state between commands, so setUp resets the first two. tearDown drains the AsyncTask queue and
 * the main looper before stopping the server, so no request of one test lands in the next.
 */
package com.letv.component.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.letv.component.feedback.cmd.FeedbackCmd;
import com.letv.component.feedback.request.GetRequestUrl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import stub.Screen;
import stub.StubServer;

/** The demo's feedback service, in the demo app, against the stand-in feedback server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSystemProxyHttpClient.class,
        instrumentedPackages = "org.apache.http.impl.client")
public class FeedbackCmdTest {
    /**
     * The separator the assertions expect between the parts of a two-part check result, as in the
     * header check's "digits SEP digits".
     */
    private static final String SEP = "--a4b3c2d1--";
    private StubServer stub;
    private Application app;
    /**
     * Built on the first start and reused, so every command reaches one service instance, as on a
     * device.
     */
    private ServiceController<FeedbackCmd> service;
    /**
     * Incremented before each startCommand, so no two commands share an id.
     */
    private int startId;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.startDefault();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a new process: no feedback under way yet
        GetRequestUrl.fbId = 0L;
        GetRequestUrl.uploadLog = 0;
    }

    @After
    public void tearDown() throws Exception {
        // let the requests still under way end here, not in the next test
        CountDownLatch drained = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so the latch counts down only
        // after every task queued before it has ended; the wait is capped at 30 s and its result
        // ignored.
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        drained.await(30, TimeUnit.SECONDS);
        // Then runs what those tasks posted to the main looper, before the server goes away.
        shadowOf(Looper.getMainLooper()).idle();
        stub.stop();
    }

    @Test
    public void feedbackCommandRunsTheServersChecksOnThisMachineAndReportsTheResults() throws Exception {
        // With fbId reset to 0 the file written at once holds no id and no results.
        start(new Intent(app, FeedbackCmd.class).putExtra("cmdType", "0"));
        assertEquals("{\"fbId\":0,\"rsAry\":[]}", resultsFile());
        runUntil(() -> shadowOf(app).peekNextStartedService() != null);
        deliverStartedServices(); // the server's checks
        // Waits until the eight checks the server sent, ids 11 to 18 below, have each recorded a
        // result.
        runUntil(() -> FeedbackCmd.list.size() == 8);
        shadowOf(Looper.getMainLooper()).runToNextTask(); // the server's report period
        // Hands the report start that the report period posted to the service.
        deliverStartedServices();
        runUntil(() -> !stub.received("/fb/upload").isEmpty());

        // Several starts reached the service, yet only one init request was made.
        assertEquals(1, stub.received("/fb/init").size());
        StubServer.Request report = stub.received("/fb/upload").get(0);
        // 1001 is the id the server gives the first feedback; the third test expects 1002 for the
        // second.
        assertEquals("1001", report.param("fbid"));
        String body = new String(report.body, StandardCharsets.UTF_8);
        // The report body is exactly the results file.
        assertEquals(body, resultsFile());
        Map<Long, String> results = results(body);
        assertTrue(results.get(11L), results.get(11L).matches("\\d+" + SEP + "\\d+"));
        assertEquals("", results.get(12L)); // no /system/bin/ping here
        assertTrue(results.get(13L), results.get(13L).endsWith(SEP + "<html><body>feedback header check</body></html>"));
        assertTrue(results.get(14L), results.get(14L).startsWith("{\"name\":\"localhost\",\"addresses\":\""));
        assertEquals("{\"ip\":\"127.0.0.1\"}", results.get(15L));
        assertTrue(results.get(16L), results.get(16L).matches("\\d+kb/s"));
        // The m3u8 check measures each segment of the list, in list order.
        assertEquals(List.of("/fb/target/seg/0.ts", "/fb/target/seg/1.ts", "/fb/target/seg/2.ts"), speedUrls(results.get(17L)));
        assertEquals(List.of("/fb/target/download.bin", "/fb/target/page.html"), speedUrls(results.get(18L)));
    }

    @Test
    public void logsTheServerAsksForAreZippedAndArriveAtTheServer() throws Exception {
        start(new Intent(app, FeedbackCmd.class).putExtra("cmdType", "0"));
        // The flag turns 1 once the server has asked for the logs.
        runUntil(() -> GetRequestUrl.uploadLog == 1);
        shadowOf(app).clearStartedServices(); // the checks are the test above's job
        shadowOf(Looper.getMainLooper()).runToNextTask(); // the server's report period
        deliverStartedServices();
        runUntil(() -> !stub.received("/fb/logUpload").isEmpty());

        StubServer.Request upload = stub.received("/fb/logUpload").get(0);
        assertEquals("1001", upload.param("fbid"));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.body));
        ZipEntry entry = zip.getNextEntry();
        assertEquals("applog.log", entry.getName());
        String log = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(log, log.contains(" test log test log\r\n"));
        // The zip holds applog.log and nothing else.
        assertNull(zip.getNextEntry());
    }

    @Test
    public void closeStopsTheServiceTellsTheServerTheEndTimeAndTheNextCommandStartsANewFeedback() throws Exception {
        start(new Intent(app, FeedbackCmd.class).putExtra("cmdType", "0"));
        // A nonzero id means the init answer has arrived.
        runUntil(() -> GetRequestUrl.fbId != 0);
        shadowOf(app).clearStartedServices();

        long before = System.currentTimeMillis();
        // The close command stops the service within startCommand, as the next assertion checks at
        // once.
        service.withIntent(new Intent(app, FeedbackCmd.class).putExtra("close", "1")).startCommand(0, ++startId);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The filter keeps the request to /fb/ itself, not any other path that received may
        // return.
        runUntil(() -> stub.received("/fb/").stream().anyMatch(r -> r.path.equals("/fb/")));
        StubServer.Request end = stub.received("/fb/").stream().filter(r -> r.path.equals("/fb/")).findFirst().get();
        assertEquals("1001", end.param("fbid"));
        // endTime is in milliseconds, taken at or after the time read before the close.
        assertTrue(Long.parseLong(end.param("endTime")) >= before);
        // An hour of main-looper time runs any report period still pending; none may start a
        // service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertNull("no report after the stop", shadowOf(app).getNextStartedService());

        // the next command starts a new feedback and reports under its id
        start(new Intent(app, FeedbackCmd.class).putExtra("cmdType", "0"));
        // A second init and the new id 1002 mark a new feedback.
        runUntil(() -> stub.received("/fb/init").size() == 2 && GetRequestUrl.fbId == 1002);
        shadowOf(app).clearStartedServices();
        shadowOf(Looper.getMainLooper()).runToNextTask(); // the server's report period
        deliverStartedServices();
        runUntil(() -> !stub.received("/fb/upload").isEmpty());
        assertEquals("1002", stub.received("/fb/upload").get(0).param("fbid"));
    }

    @Test
    public void checksWhoseTargetCannotBeReachedRecordTheirFailureAndTheOthersStillRun() throws Exception {
        // Nothing listens on port 1, so each connection there fails.
        String closed = "http://127.0.0.1:1/";
        String target = "http://127.0.0.1:" + Integer.getInteger("stub.port", 18080) + "/fb/target/";
        start(check(25, 8, closed)); // m3u8 speeds: no list, no result
        start(check(26, 9, closed)); // XML url speeds: no list, no result
        start(check(21, 4, closed)); // HTTP header
        start(check(22, 5, closed)); // DNS
        start(check(23, 3, "127.0.0.1")); // ping: Runtime.exec of the missing /system/bin/ping throws
        start(check(24, 6, target + "ip"));
        // Four of the six checks record a result; the two speed checks whose list cannot be
        // fetched record none.
        runUntil(() -> FeedbackCmd.list.size() == 4);
        // the next speed checks of each kind still run
        start(check(27, 8, target + "live.m3u8"));
        start(check(28, 9, target + "nodes.xml"));
        // Both later speed checks add a result, bringing the count to six.
        runUntil(() -> FeedbackCmd.list.size() == 6);
        // A cmdType "0" command writes rs.json again, now with the results of the checks above.
        start(new Intent(app, FeedbackCmd.class).putExtra("cmdType", "0"));

        Map<Long, String> results = results(resultsFile());
        // The header check against the closed port keeps the separator with nothing on either
        // side.
        assertEquals(SEP, results.get(21L));
        assertEquals("", results.get(22L));
        assertEquals("", results.get(23L));
        assertEquals("{\"ip\":\"127.0.0.1\"}", results.get(24L));
        assertEquals(3, speedUrls(results.get(27L)).size());
        assertEquals(List.of("/fb/target/download.bin", "/fb/target/page.html"), speedUrls(results.get(28L)));
    }

    /** A check as GetRequestUrl hands it to the service. */
    private Intent check(long cmdId, int cmdType, String cmdUrl) {
        Bundle data = new Bundle();
        data.putLong("cmdId", cmdId);
        data.putInt("cmdType", cmdType);
        data.putString("cmdUrl", cmdUrl);
        return new Intent(app, FeedbackCmd.class).putExtras(data);
    }

    private void start(Intent intent) {
        if (service == null) {
            // create() runs onCreate once; every later start only calls startCommand.
            service = Robolectric.buildService(FeedbackCmd.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, ++startId);
    }

    /** Hands the starts the program asked for to the running service, as Android would. */
    private void deliverStartedServices() {
        // Drains the queue, including any start asked for while an earlier one was handled, until
        // it is empty.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            start(next);
        }
    }

    private static void runUntil(BooleanSupplier done) {
        // Fails the test with "timed out" when waitFor returns false within 30 000 ms.
        assertTrue("timed out", Screen.waitFor(done, 30_000));
    }

    private String resultsFile() throws Exception {
        return Files.readString(new File(Constants.getLogDir(app), "rs.json").toPath());
    }

    private static Map<Long, String> results(String rsJson) {
        Map<Long, String> results = new HashMap<>();
        // Maps each cmdId in rsAry to its result; a repeated cmdId keeps the last one.
        for (JsonElement e : JsonParser.parseString(rsJson).getAsJsonObject().getAsJsonArray("rsAry")) {
            JsonObject r = e.getAsJsonObject();
            results.put(r.get("cmdId").getAsLong(), r.get("result").getAsString());
        }
        return results;
    }

    /** The url paths of an m3u8 / XML speed result, each with a measured speed. */
    private static List<String> speedUrls(String result) {
        JsonArray items = JsonParser.parseString(result).getAsJsonArray();
        for (JsonElement e : items) {
            // Each item must carry a speed such as "512kb/s".
            assertTrue(e.toString(), e.getAsJsonObject().get("speed").getAsString().matches("\\d+kb/s"));
        }
        return items.asList().stream()
                .map(e -> e.getAsJsonObject().get("url").getAsString().replaceFirst("^http://127\\.0\\.0\\.1:\\d+", ""))
                .collect(Collectors.toList());
    }
}
