package com.letv.tv.live.activity;

import android.app.Application;

import com.letv.tv.live.DemoHost;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * What the demo's screen tests share: the stand-in up before LiveDemoApplication starts, and each
 * test begun as in a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
abstract class DemoScreenTest {

    static StubServer stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = DemoHost.startStub();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Before
    public void setUp() throws Exception {
        DemoHost.freshProcess();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
