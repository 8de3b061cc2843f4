/*
 * Lays out a button at a known margin in an activity, shows a tip by it through LetvTips.showTip,
 * and reads the resulting Toast back from ShadowToast to check its text, gravity and offsets.
 */
package com.letv.core.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.core.app.LetvCoreApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A tip bubble is placed by the anchor's corner, the offsets and its own gravity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LetvCoreApp.class)
public class LetvTipsTest {

    @Test
    public void tipSitsAtTheAnchorsCornerPlusTheOffsets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        Button anchor = new Button(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 40);
        lp.leftMargin = 30;
        lp.topMargin = 20;
        root.addView(anchor, lp);
        activity.setContentView(root);
        // Idling the main looper runs the pending layout, so the button has a position on screen
        // to report.
        shadowOf(Looper.getMainLooper()).idle();
        Rect anchorRect = new Rect();
        // The global rectangle adds the 30/20 margins to wherever the root sits in the window, so
        // the expected offsets are taken from it rather than from the margins alone.
        anchor.getGlobalVisibleRect(anchorRect);

        // bubble hangs from its top-left corner at the anchor's bottom-right corner
        LetvTips.showTip(anchor, "press OK", Gravity.RIGHT | Gravity.BOTTOM, Gravity.LEFT | Gravity.TOP, 5, 7);

        Toast toast = ShadowToast.getLatestToast();
        assertEquals("press OK", ((TextView) toast.getView()).getText().toString());
        // The toast takes the bubble's own gravity, LEFT | TOP, while RIGHT | BOTTOM only picked
        // the anchor's corner.
        assertEquals(Gravity.LEFT | Gravity.TOP, toast.getGravity());
        // For an anchor whose right edge is at 130, the x offset is 135, the corner plus 5; y is
        // likewise the bottom plus 7.
        assertEquals(anchorRect.right + 5, toast.getXOffset());
        assertEquals(anchorRect.bottom + 7, toast.getYOffset());
    }
}
