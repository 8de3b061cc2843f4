/*
 * Checks, on a 960 x 540 dp xhdpi screen of 1920 x 1080 px, that pixel sizes of a 1280 x 720 dp
 * design fill the screen and that a ScaleRelativeLayout scales its layout params on adding, and
 * only once.
 */
package com.letv.core.scaleview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.letv.core.app.LetvCoreApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sizes designed for 1280 x 720 dp fill a 1920 x 1080 px screen the same way. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LetvCoreApp.class, qualifiers = "w960dp-h540dp-land-xhdpi")
public class ScaleCalculatorTest {

    /**
     * At xhdpi the density is 2, so dp(activity, 1280) is 2560 px; the cast drops any fraction.
     */
    private static int dp(Activity activity, float dp) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    @Test
    public void designedSizesFillTheScreenAndAScaleLayoutScalesItsParamsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScaleCalculator calculator = ScaleCalculator.getInstance();
        // full screen as the player sets it: dimen_1280dp by dimen_720dp, scaled
        assertEquals(1920, calculator.scaleWidth(dp(activity, 1280)));
        // The expected values mean a factor of 0.75: 2560 px becomes 1920 and 1440 px becomes
        // 1080.
        assertEquals(1080, calculator.scaleHeight(dp(activity, 720)));

        FrameLayout root = new FrameLayout(activity);
        ScaleRelativeLayout page = new ScaleRelativeLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(activity, 640), dp(activity, 360));
        params.leftMargin = dp(activity, 320);
        // Adding the page scales its 1280 x 720 px params by 0.75, to 960 x 540.
        root.addView(page, params);
        assertEquals(960, page.getLayoutParams().width);
        assertEquals(540, page.getLayoutParams().height);
        // The caller's own params object was changed in place, so its margin went from 640 px to
        // 480.
        assertEquals(480, params.leftMargin);
        page.setLayoutParams(params);
        // Setting the already scaled params back leaves 960 rather than 720, so there is no second
        // scaling.
        assertEquals(960, page.getLayoutParams().width);
    }
}
