package com.letv.livesdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** The SDK's resource table, in the SDK's app: an id of the given R class resolves to the value written in res. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

    private static StubServer stub;

    /** Up before the application starts, which asks the stand-in at once. */
    @BeforeClass
    public static void startStub() throws Exception {
        stub = StubServer.startDefault();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Test
    public void givenRIdResolvesInTheSdkTable() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.letv.livesdk", app.getPackageName());
        assertEquals("live_sdk", app.getString(R.string.app_name));
    }
}
