/*
 * Puts a PickerView of four quality names into an activity with touch mode off and drives it with
 * left and right key events sent through the activity. It checks that a press moves the selection
 * one item and that a second press at once leaves it unchanged. After a pause longer than 200 ms,
 * presses move the selection again in either direction.
 */
package com.letv.core.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.letv.core.app.LetvCoreApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/** Left and right keys move the picker's selection one item, at most one press per 200 ms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LetvCoreApp.class, qualifiers = "w1280dp-h720dp-land-mdpi")
public class PickerViewTest {

    /**
     * Sends a down event and then an up event through the activity, with no time between them, so
     * the picker receives the keys through the window's focus chain.
     */
    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void keysMoveTheSelectionAndQuickRepeatsAreDropped() throws Exception {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PickerView picker = new PickerView(activity, null);
        picker.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("1080p", "720p", "480p", "360p")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // simple_list_item_1 rows are not focusable by default, so each one is made
                // focusable here to give the key navigation items to land on.
                view.setFocusable(true);
                return view;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(picker, new FrameLayout.LayoutParams(1280, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Idling runs the layout, so the picker has child views before the selection is set.
        shadowOf(Looper.getMainLooper()).idle();
        picker.setSelection(0);

        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, picker.getSelectedItemPosition());
        // a second press at once is dropped (and the scroll still runs)
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The selection is still 1 because the second right press came within 200 ms of the first
        // and was dropped.
        assertEquals(1, picker.getSelectedItemPosition());

        // idleFor lets the pending scroll finish on the looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The 250 ms real sleep puts time past the 200 ms gap before the next press.
        Thread.sleep(250);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The selection moves from 1 to 2: one press, one item.
        assertEquals(2, picker.getSelectedItemPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(250);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        // A left press after another pause moves the selection back from 2 to 1.
        assertEquals(1, picker.getSelectedItemPosition());
    }
}
