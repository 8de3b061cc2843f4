/*
 * Enlarges a focused view and shrinks it back, tracking the currently enlarged view in a single
 * static field shared by all callers.
 */
package com.letv.tv.live.util;

import android.annotation.SuppressLint;
import android.view.View;

import com.letv.core.utils.FocusViewUtil;

/**
 * 放大焦点工具类
 */
@SuppressLint("NewApi")
public class LargeFocusUtil {
    /**
     * A view 200 pixels wide is drawn about 217 pixels wide while focused.
     */
    public static final float DEAFULT_SCALE_RATE = 1.085f;//焦点缩放比例

    private static View curEnlargeView;//当前被放大的View

    public static View getCurEnlargeView() {
        return curEnlargeView;
    }

    public static void setCurEnlargeView(View curEnlargeView) {
        LargeFocusUtil.curEnlargeView = curEnlargeView;
    }

    /**
     * 控件被选中：放大
     *
     * @param v
     *            放大的View
     */
    public static void playAnimationFocusIn(View v) {
        v.setScaleX(DEAFULT_SCALE_RATE);
        v.setScaleY(DEAFULT_SCALE_RATE);
        // Bringing the view to the front and invalidating its parent keeps the enlarged view drawn
        // over its neighbours.
        v.bringToFront();
        if (v.getParent() instanceof View) {
            ((View) v.getParent()).invalidate();
        }

        //同步焦点
        FocusViewUtil.updateView(v);

        //记录当前放大焦点View
        setCurEnlargeView(v);
    }

    /**
     * 控件被去选中：缩小
     *
     * @param v
     *            放大的View
     */
    public static void playAnimationFocusOut(View v) {
        // The static record is cleared whatever view is passed, even one other than the recorded
        // view.
        v.setScaleX(1.0f);
        v.setScaleY(1.0f);
        //清除当前放大焦点View
        setCurEnlargeView(null);
    }
}
