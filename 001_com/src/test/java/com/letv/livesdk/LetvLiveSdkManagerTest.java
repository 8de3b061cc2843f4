package com.letv.livesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * The demo loads the SDK through LetvLiveSdkManager.init, as WelcomeActivity does. The demo's
 * LiveDemoApplication is not built yet (issue 8), so the application is a plain Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LetvLiveSdkManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> states = new ArrayList<Integer>();
    private final OnSdkStateChangeListener stateListener = new OnSdkStateChangeListener() {
        @Override
        public void onStateChanged() {
            states.add(LetvLiveSdkManager.getCurrentState());
        }
    };
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.startDefault();
        LetvLiveSdkManager.addSdkStateChangeListener(stateListener);
    }

    @After
    public void tearDown() {
        LetvLiveSdkManager.removeSdkStateChangeListener(stateListener);
        LetvLiveSdkManager.exit();
        stub.stop();
    }

    /** No SDK APK in the assets, or a widget whose start fails: the manager reports failed (4). */
    @Test
    public void reportsFailedWithoutTheSdkApkOrWhenTheWidgetFailsToStart() {
        LetvLiveSdkManager.init(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        idleUntil(() -> LetvLiveSdkManager.getCurrentState() == 4);
        assertNull(LetvLiveSdkManager.getProgramList());

        // the widget installs, but its context can't be built over a host with no resources
        LetvLiveSdkManager.init(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                throw new IllegalStateException("no resources");
            }
        });
        idleUntil(() -> LetvLiveSdkManager.getCurrentState() == 4);
        assertEquals(List.of(1, 4, 1, 4), states);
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
