package com.letv.core.scaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A TextView that scales itself to the screen (see ScaleCalculator): its text size and padding
 * when built, and each new layout params object it is given.
 */
public class ScaleTextView extends TextView {
    private ViewGroup.LayoutParams mScaledParams;

    public ScaleTextView(Context context) {
        this(context, null);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScaleCalculator calculator = ScaleCalculator.getInstance();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, calculator.scaleTextSize((int) getTextSize()));
        setPadding(calculator.scaleWidth(getPaddingLeft()), calculator.scaleHeight(getPaddingTop()),
                calculator.scaleWidth(getPaddingRight()), calculator.scaleHeight(getPaddingBottom()));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params != null && params != mScaledParams) {
            ScaleCalculator.getInstance().scaleLayoutParams(params);
            mScaledParams = params;
        }
        super.setLayoutParams(params);
    }
}
