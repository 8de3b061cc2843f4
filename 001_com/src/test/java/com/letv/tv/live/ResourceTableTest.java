package com.letv.tv.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The demo's resource table: an id of the given R class resolves, and the SDK ships in its assets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceTableTest {

    @Test
    public void givenRIdResolvesInTheDemoTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("liveDemo", app.getString(R.string.app_name));
        assertArrayEquals(new String[] {"livesdk.apk"}, app.getAssets().list("plugins"));
    }
}
