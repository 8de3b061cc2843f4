/*
 * Enlarges a focused view by 8.5 percent and restores it on focus loss, keeping the current
 * enlarged view in one static field shared by all callers.
 */
package com.letv.pay.view.widget;

import android.annotation.SuppressLint;
import android.view.View;

import com.letv.core.utils.FocusViewUtil;

public class LargeFocusUtil {

    public static final float DEAFULT_SCALE_RATE = 1.085f;
    private static View curEnlargeView;

    public static View getCurEnlargeView() {
        return curEnlargeView;
    }

    public static void setCurEnlargeView(View curEnlargeView) {
        LargeFocusUtil.curEnlargeView = curEnlargeView;
    }

    @SuppressLint("NewApi")
    public static void playAnimationFocusIn(View v) {
        float scaleRate = DEAFULT_SCALE_RATE;
        v.setScaleX(scaleRate);
        v.setScaleY(scaleRate);
        // Bringing the view to front and invalidating its parent makes the scaled view draw over
        // its siblings.
        v.bringToFront();
        if (v.getParent() instanceof View) {
            ((View) v.getParent()).invalidate();
        }
        FocusViewUtil.updateView(v);
        setCurEnlargeView(v);
    }

    @SuppressLint("NewApi")
    public static void playAnimationFocusOut(View v) {
        float scaleRate = 1.0f;
        v.setScaleX(scaleRate);
        v.setScaleY(scaleRate);
        setCurEnlargeView(null);
    }

}
