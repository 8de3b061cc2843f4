package com.letv.livesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import letv.plugin.framework.activity.HostActivity;
import letv.plugin.framework.base.WidgetContext;
import letv.plugin.framework.core.WidgetManager;
import stub.StubServer;

/**
 * The demo loads the SDK through LetvLiveSdkManager.init, as WelcomeActivity does. The demo's
 * LiveDemoApplication is not built yet (issue 8), so the application is a plain Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LetvLiveSdkManagerTest {
    private static final String LIST = "/iptv/api/live/cms/list.json";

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

    /**
     * init installs the SDK APK from the demo's assets and starts LiveApplication and
     * LetvLiveActivator in the widget's own context, then reports ready (2). The SDK inside reads its
     * own AppConfig.json and resources; the demo keeps its own.
     */
    @Test
    public void initStartsTheSdkInItsWidgetContextAndReportsReady() throws Exception {
        initAndWaitUntilReady();
        assertEquals(List.of(1, 2), states);

        WidgetContext widget = WidgetManager.getWidgetContext(1);
        Context sdkApp = widget.getApplicationContext();
        assertEquals("com.letv.livesdk.LiveApplication", sdkApp.getClass().getName());
        assertSame(widget.getClassLoader(), sdkApp.getClass().getClassLoader());
        assertSame(sdkApp, widget.getClassLoader().loadClass("com.letv.livesdk.LiveApplication")
                .getMethod("getApplication").invoke(null));
        assertEquals("http://127.0.0.1:18080/", widget.getClassLoader()
                .loadClass("com.letv.livesdk.config.AppConfig").getMethod("getCommonDomain").invoke(null));
        assertEquals("live_sdk", sdkApp.getString(com.letv.livesdk.R.string.app_name));
        assertEquals("liveDemo", app.getString(com.letv.tv.live.R.string.app_name));
        assertFalse(Arrays.asList(app.getAssets().list("")).contains("AppConfig.json"));
        // the activator made the SDK's interface: its program list request reached the stand-in
        idleUntil(() -> !stub.received(LIST).isEmpty());
    }

    /** The program data the demo reads, through the manager, as the stand-in's list gives it. */
    @Test
    public void programDataThroughTheManager() {
        final List<String> listAtReady = new ArrayList<String>();
        OnSdkStateChangeListener readyListener = new OnSdkStateChangeListener() {
            @Override
            public void onStateChanged() {
                if (LetvLiveSdkManager.getCurrentState() == 2) {
                    listAtReady.add(String.valueOf(LetvLiveSdkManager.getProgramList()));
                }
            }
        };
        final int[] updates = new int[1];
        OnLiveProgramUpdateListener updateListener = new OnLiveProgramUpdateListener() {
            @Override
            public void onProgramUpdate() {
                updates[0]++;
            }
        };
        LetvLiveSdkManager.addSdkStateChangeListener(readyListener);
        LetvLiveSdkManager.addLiveProgramUpdateListener(updateListener);
        initAndWaitUntilReady();
        idleUntil(() -> updates[0] > 0);
        LetvLiveSdkManager.removeSdkStateChangeListener(readyListener);
        LetvLiveSdkManager.removeLiveProgramUpdateListener(updateListener);

        assertEquals(List.of("null"), listAtReady);
        JSONObject list = JSON.parseObject(LetvLiveSdkManager.getProgramList());
        assertEquals(8, list.getJSONArray("projects").size());
        assertEquals(1, LetvLiveSdkManager.getProgramStatus("1005"));
        assertEquals(2, LetvLiveSdkManager.getProgramStatus("1001"));
        assertEquals(4, LetvLiveSdkManager.getProgramStatus("1004"));
        assertEquals(5, LetvLiveSdkManager.getProgramStatus("1007"));
        assertEquals(0, LetvLiveSdkManager.getProgramStatus("9999"));
        assertTrue(LetvLiveSdkManager.isProgramFree("1001"));
        assertFalse(LetvLiveSdkManager.isProgramFree("1002"));
        assertTrue(LetvLiveSdkManager.isProgramPurchased("1001"));
        assertTrue(LetvLiveSdkManager.isProgramPurchased("1003"));
        assertFalse(LetvLiveSdkManager.isProgramPurchased("1002"));
        assertEquals("19.9", LetvLiveSdkManager.getGeneralPrice("1002"));
        assertEquals("9.9", LetvLiveSdkManager.getLoginPrice("1002"));
        assertEquals("", LetvLiveSdkManager.getGeneralPrice("9999"));
        idleUntil(LetvLiveSdkManager::isLoginEnabled);
        assertFalse(LetvLiveSdkManager.isLogin());
    }

    /** A play URL goes into the view and the callback gets 0; stop stops the view; a refusal leaves it. */
    @Test
    public void playPutsTheUrlInTheViewAndStopStopsIt() {
        initAndWaitUntilReady();
        idleUntil(() -> LetvLiveSdkManager.getProgramList() != null);
        VideoView view = new VideoView(app);
        final List<Integer> codes = new ArrayList<Integer>();
        PlayResultCallback callback = new PlayResultCallback() {
            @Override
            public void onPlayResult(int errorCode) {
                codes.add(errorCode);
            }
        };

        LetvLiveSdkManager.playLiveProgram("1002", "720p", view, callback);
        idleUntil(() -> codes.size() == 1);
        assertEquals(1, (int) codes.get(0));
        assertNull(shadowOf(view).getVideoPath());

        LetvLiveSdkManager.playLiveProgram("1001", "720p", view, callback);
        idleUntil(() -> codes.size() == 2);
        assertEquals(0, (int) codes.get(1));
        assertEquals("http://127.0.0.1:18080/live/stream/1001/720p.m3u8?stream_id=1001_720p",
                shadowOf(view).getVideoPath());
        view.start();
        LetvLiveSdkManager.stopLiveProgram("1001");
        assertEquals(ShadowVideoView.STOP, shadowOf(view).getCurrentVideoState());
    }

    /** Paying for a paid program from the demo asks for the SDK's pay screen through HostActivity. */
    @Test
    public void payFromTheDemoAsksForThePayScreenThroughHostActivity() {
        initAndWaitUntilReady();
        idleUntil(() -> LetvLiveSdkManager.getProgramList() != null);

        assertEquals(0, LetvLiveSdkManager.payLiveProgram("1002"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.letv.pay.view.activity.CommonPayDeskActivity",
                started.getStringExtra("plugin_component_class_name"));
    }

    /** exit stops the SDK widget: its context is gone and the program calls answer as before init. */
    @Test
    public void exitStopsTheWidget() {
        initAndWaitUntilReady();
        idleUntil(() -> LetvLiveSdkManager.getProgramList() != null);

        LetvLiveSdkManager.exit();
        assertEquals(0, LetvLiveSdkManager.getCurrentState());
        assertNull(WidgetManager.getWidgetContext(1));
        assertNull(LetvLiveSdkManager.getProgramList());
        assertEquals(0, LetvLiveSdkManager.getProgramStatus("1001"));
    }

    private void initAndWaitUntilReady() {
        LetvLiveSdkManager.init(app);
        idleUntil(() -> LetvLiveSdkManager.getCurrentState() == 2);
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
