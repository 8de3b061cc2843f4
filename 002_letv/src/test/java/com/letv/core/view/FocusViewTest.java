/*
 * Uses two LetvActivity subclasses: one binds a focus frame over two buttons, the other hides the
 * previous page's frame on create and shows it again on destroy. With touch mode off, requestFocus
 * moves the focus. The test checks that the frame from getFocusView is the one FocusViewUtil finds
 * from a button and that it follows whichever button holds focus. It then starts the second screen
 * over the first and checks the frame's visibility before and after that screen is destroyed.
 */
package com.letv.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.letv.core.activity.LetvActivity;
import com.letv.core.app.LetvCoreApp;
import com.letv.core.utils.FocusViewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A screen's focus frame follows the focus, and a screen shown over it hides it until it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LetvCoreApp.class)
public class FocusViewTest {

    public static class TwoButtonActivity extends LetvActivity {
        Button first;
        Button second;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            first = new Button(this);
            second = new Button(this);
            layout.addView(first);
            layout.addView(second);
            setContentView(layout);
            // Called after setContentView; the test then finds this same frame from a button
            // through FocusViewUtil.findFocusViewOfContainer.
            bindFocusView();
        }
    }

    public static class OverActivity extends LetvActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Hides the frame of the screen below, so the test sees INVISIBLE right after this
            // screen is set up.
            hidePrePageFocusView();
        }

        @Override
        protected void onDestroy() {
            // Runs before super.onDestroy, and the test expects the frame below to be VISIBLE
            // again once this screen is destroyed.
            showPrePageFocusView();
            super.onDestroy();
        }
    }

    @Test
    public void frameFollowsTheFocusAndHidesUnderAScreenShownOverIt() {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
        TwoButtonActivity screen = Robolectric.buildActivity(TwoButtonActivity.class).setup().get();
        AbsFocusView frame = screen.getFocusView();
        assertNotNull(frame);
        assertSame(frame, FocusViewUtil.findFocusViewOfContainer(screen.second));

        screen.second.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(frame.isFocusView(screen.second));
        assertFalse(frame.isFocusView(screen.first));
        screen.first.requestFocus();
        // There is no idle before this check: the frame already answers for the newly focused
        // button.
        assertTrue(frame.isFocusView(screen.first));

        org.robolectric.android.controller.ActivityController<OverActivity> over =
                Robolectric.buildActivity(OverActivity.class).setup();
        assertEquals(View.INVISIBLE, frame.getVisibility());
        // Pausing, stopping and destroying the top screen runs its onDestroy, which shows the
        // frame below again.
        over.pause().stop().destroy();
        assertEquals(View.VISIBLE, frame.getVisibility());
    }
}
