/*
 * Checks that leaving the app tears everything down. Before each test a stub server is started and
 * the process statics are reset. The test then drives the welcome screen to the main page and
 * waits for the program list, builds a detail screen on top, and calls exitApp. After that it
 * checks the SDK state, both screens and the process.
 */
package com.letv.tv.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.letv.livesdk.LetvLiveSdkManager;
import com.letv.tv.live.activity.AggregatedPageActivity;
import com.letv.tv.live.activity.LiveTopicDetailActivity;
import com.letv.tv.live.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import stub.StubServer;

/** Leaving the app: exitApp closes the SDK and every screen, then the process. */
@RunWith(RobolectricTestRunner.class)
public class LiveDemoApplicationTest {

    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = DemoHost.startStub();
        // The reset runs before any activity is built, so listeners left by the previous test's
        // screens can't receive this test's SDK events.
        DemoHost.freshProcess();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void exitAppClosesTheSdkAndAllScreens() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        DemoHost.waitUntil("the main page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity main = DemoHost.next(AggregatedPageActivity.class).setup().get();
        // The detail screen is built only after the SDK has a program list, so it is created
        // against loaded data.
        DemoHost.waitUntil("the programs", () -> LetvLiveSdkManager.getProgramList() != null);
        Activity detail = Robolectric.buildActivity(LiveTopicDetailActivity.class,
                new Intent(main, LiveTopicDetailActivity.class).putExtra("live_topic_id", "1001")).setup().get();

        LiveDemoApplication.exitApp();
        // idle() runs whatever exitApp left queued on the main looper, so the checks below see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh process reports this same state value before the SDK loads, as the no-network
        // test in WelcomeActivityTest asserts.
        assertEquals(0, LetvLiveSdkManager.getCurrentState());
        assertTrue(main.isFinishing());
        assertTrue(detail.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
