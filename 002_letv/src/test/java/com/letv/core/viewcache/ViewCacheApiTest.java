/*
 * Registers a ViewCacheTask for the tips layout with a minimum of 2 views and a maximum of 3. It
 * waits for ViewCacheApi to fill the task, then takes views out with get and waits for the refill
 * once the cache drops below its minimum. Because the cache fills asynchronously, each wait
 * alternates sleeping with idling the main looper.
 */
package com.letv.core.viewcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.letv.core.R;
import com.letv.core.app.LetvCoreApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Views of a layout are inflated ahead, handed out from the cache, and refilled when it runs low. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LetvCoreApp.class)
public class ViewCacheApiTest {

    /**
     * Polls up to 250 times, 20 ms apart, for about 5 s in all. On timeout it returns without
     * failing and leaves the assertion after it to fail.
     */
    private static void waitForSize(ViewCacheTask task, int size) throws InterruptedException {
        for (int i = 0; i < 250 && task.getCachedViews().size() < size; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void viewsComeFromTheCacheWhichIsRefilledWhenLow() throws Exception {
        ViewCacheTask task = new ViewCacheTask.ViewCacheTaskBuilder().name("tips")
                .layoutId(R.layout.layout_letv_tips).minSize(2).maxSize(3).build();
        ViewCacheApi.getInstance().addTask(task);
        waitForSize(task, 3);
        assertEquals(3, task.getCachedViews().size());

        View cached = task.getCachedViews().get(2);
        View view = ViewCacheApi.getInstance().get(R.layout.layout_letv_tips, null);
        // get hands out the last cached view, index 2 of three.
        assertSame(cached, view);
        assertEquals(TextView.class, view.getClass());

        ViewCacheApi.getInstance().get(R.layout.layout_letv_tips, null);
        // Taking two views out of three leaves one, below the minimum of 2.
        assertEquals(1, task.getCachedViews().size());
        // the refill starts a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After idleFor lets the delayed refill start, the cache refills to the maximum of 3, not
        // just to the minimum.
        waitForSize(task, 3);
        assertEquals(3, task.getCachedViews().size());
    }
}
