package com.letv.core.scaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that scales itself to the screen (see ScaleCalculator): its padding when
 * built, and each new layout params object it is given.
 */
public class ScaleRelativeLayout extends RelativeLayout {
    private ViewGroup.LayoutParams mScaledParams;

    public ScaleRelativeLayout(Context context) {
        this(context, null);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScaleCalculator calculator = ScaleCalculator.getInstance();
        setPadding(calculator.scaleWidth(getPaddingLeft()), calculator.scaleHeight(getPaddingTop()),
                calculator.scaleWidth(getPaddingRight()), calculator.scaleHeight(getPaddingBottom()));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The same params object set again (after a change by its owner) is not scaled twice.
        if (params != null && params != mScaledParams) {
            ScaleCalculator.getInstance().scaleLayoutParams(params);
            mScaledParams = params;
        }
        super.setLayoutParams(params);
    }
}
