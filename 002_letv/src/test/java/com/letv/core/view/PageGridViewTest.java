package com.letv.core.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.letv.core.app.LetvCoreApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The remote's arrow keys move the focus through a grid of 5 x 3 items a page, turning pages at the edges. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LetvCoreApp.class, qualifiers = "w1280dp-h720dp-land-mdpi")
public class PageGridViewTest {

    /**
     * Runs the main looper as time goes on, one frame (16 ms) per task: the grid's scroll posts
     * itself again at once until its Scroller, driven by the clock, finishes.
     */
    private static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    /** A key press as the window gets it: unhandled arrows move the focus. */
    private static void press(ViewRootImpl window, int keyCode) {
        long now = SystemClock.uptimeMillis();
        window.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        window.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        settle();
    }

    @Test
    public void arrowKeysMoveThroughItemsAndTurnPagesAtTheEdge() {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageGridView grid = new PageGridView(activity, null);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < 40; i++) {
            items.add("program " + i);
        }
        grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setFocusable(true);
                return view;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(grid, new FrameLayout.LayoutParams(1280, 720));
        activity.setContentView(root);
        ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
        ((ShadowViewRootImpl) Shadow.extract(window)).callWindowFocusChanged(true);
        settle();
        grid.setSelection(0, true);
        settle();
        assertEquals(3, grid.getPageCount());

        for (int i = 0; i < 4; i++) {
            press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals(Integer.valueOf(4), grid.getFocusPosition());
        assertEquals(0, grid.getCurrentPageIndex());

        // right of the last column: the first item of the next page's row, and the page turns
        press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(Integer.valueOf(15), grid.getFocusPosition());
        assertEquals(1, grid.getCurrentPageIndex());
        assertEquals(15, grid.getSelectedItemPosition());

        press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(Integer.valueOf(20), grid.getFocusPosition());

        press(window, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(Integer.valueOf(9), grid.getFocusPosition());
        assertEquals(0, grid.getCurrentPageIndex());
    }
}
