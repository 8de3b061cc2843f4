package com.letv.livesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import letv.plugin.framework.base.WidgetContext;
import letv.plugin.framework.core.WidgetManager;
import stub.Screen;
import stub.StubServer;

/**
 * The SDK-API rules the demo's screen tests do not check: the SDK in its own widget context, and the
 * program data through the manager. The SDK is loaded through LetvLiveSdkManager.init, as
 * WelcomeActivity does, here over a plain Application.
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

    private void initAndWaitUntilReady() {
        LetvLiveSdkManager.init(app);
        idleUntil(() -> LetvLiveSdkManager.getCurrentState() == 2);
    }

    /** Lets the main looper run until the condition holds (at most 10 s). */
    private static void idleUntil(BooleanSupplier condition) {
        assertTrue("timed out", Screen.waitFor(condition, 10_000));
    }
}
