/*
 * Robolectric starts LetvCoreApp as the application under test, so its startup runs before each
 * test method. The first test checks what that startup leaves ready. The second drives two
 * LetvActivity screens through their lifecycle and watches BaseActivity's tracking list grow,
 * shrink and finish.
 */
package com.letv.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.letv.core.activity.BaseActivity;
import com.letv.core.activity.LetvActivity;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.SharedPreferencesManager;
import com.letv.core.viewcache.ViewCacheConstants;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The core app, started as the apps start it, makes the core library ready; its screens are tracked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LetvCoreApp.class)
public class LetvCoreAppTest {

    @Test
    public void startingTheAppMakesTheCoreReady() {
        Application app = RuntimeEnvironment.getApplication();
        // The helpers must hand out this same Application object; assertSame checks identity, not
        // equality.
        assertSame(app, ContextProvider.getApplicationContext());
        assertTrue(ImageLoader.getInstance().isInited());
        assertSame(app, ViewCacheConstants.SharedInflater.getContext());
        // the preferences work without a createInstance by the caller (as PlayerSettingModel uses them)
        SharedPreferencesManager.putString("clarity", "720p");
        // The default "1080p3m" would be returned only if nothing were stored, so getting "720p"
        // proves the put was kept.
        assertEquals("720p", SharedPreferencesManager.getString("clarity", "1080p3m"));
    }

    @Test
    public void screensAreTrackedUntilDestroyedAndAllCanBeFinished() {
        // Counts are taken relative to before, so the test holds however many screens are already
        // tracked.
        int before = BaseActivity.getActivities().size();
        ActivityController<LetvActivity> first = Robolectric.buildActivity(LetvActivity.class).setup();
        ActivityController<LetvActivity> second = Robolectric.buildActivity(LetvActivity.class).setup();
        assertEquals(before + 2, BaseActivity.getActivities().size());
        // New screens are added at the end of the list, so the second one sits at index before +
        // 1.
        assertSame(second.get(), BaseActivity.getActivities().get(before + 1));

        second.pause().stop().destroy();
        assertEquals(before + 1, BaseActivity.getActivities().size());

        // Finishing only marks the screens. first leaves the list once it is destroyed, as the
        // next lines check.
        BaseActivity.finishAllActivities();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
        assertFalse(BaseActivity.getActivities().contains(first.get()));
    }
}
