package com.letv.core.scaleview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.core.utils.ContextProvider;

/**
 * Sizes are designed for a 1280 x 720 dp screen. The calculator scales a size (in pixels) by how
 * much wider or taller the real screen is, so that a layout fills any screen the same way: a
 * width of 1280dp becomes the screen width.
 */
public class ScaleCalculator {
    private static final float STANDARD_WIDTH_DP = 1280f;
    private static final float STANDARD_HEIGHT_DP = 720f;

    private static ScaleCalculator sInstance;

    private final Context mContext;
    private final float mScaleX;
    private final float mScaleY;

    private ScaleCalculator(Context context) {
        mContext = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.max(metrics.widthPixels, metrics.heightPixels);
        int height = Math.min(metrics.widthPixels, metrics.heightPixels);
        mScaleX = width / (STANDARD_WIDTH_DP * metrics.density);
        mScaleY = height / (STANDARD_HEIGHT_DP * metrics.density);
    }

    /**
     * Made from the application Context, and made again when that Context changes.
     */
    public static synchronized ScaleCalculator getInstance() {
        Context context = ContextProvider.getApplicationContext();
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new ScaleCalculator(context);
        }
        return sInstance;
    }

    public int scaleWidth(int width) {
        return Math.round(width * mScaleX);
    }

    public int scaleHeight(int height) {
        return Math.round(height * mScaleY);
    }

    /**
     * Text follows the smaller of the two scales, so that it fits both ways.
     */
    public int scaleTextSize(int textSize) {
        return Math.round(textSize * Math.min(mScaleX, mScaleY));
    }

    /**
     * Scales the view's own layout size, margins, padding and, for a TextView, its text size.
     * Call it once per view, after its layout params are set.
     */
    public void scaleView(View view) {
        if (view == null) {
            return;
        }
        scaleLayoutParams(view.getLayoutParams());
        view.setPadding(scaleWidth(view.getPaddingLeft()), scaleHeight(view.getPaddingTop()),
                scaleWidth(view.getPaddingRight()), scaleHeight(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize((int) textView.getTextSize()));
        }
        view.requestLayout();
    }

    void scaleLayoutParams(ViewGroup.LayoutParams params) {
        if (params == null) {
            return;
        }
        // MATCH_PARENT and WRAP_CONTENT are negative and stay as they are.
        if (params.width > 0) {
            params.width = scaleWidth(params.width);
        }
        if (params.height > 0) {
            params.height = scaleHeight(params.height);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = scaleWidth(margins.leftMargin);
            margins.rightMargin = scaleWidth(margins.rightMargin);
            margins.topMargin = scaleHeight(margins.topMargin);
            margins.bottomMargin = scaleHeight(margins.bottomMargin);
        }
    }
}
