package com.letv.livesdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SDK's resource table: an id of the given R class resolves to the value written in res. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceTableTest {

    @Test
    public void givenRIdResolvesInTheSdkTable() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.letv.livesdk", app.getPackageName());
        assertEquals("live_sdk", app.getString(R.string.app_name));
    }
}
