/*
 * Draws a code entry of mCodeMaxEms fixed slots and takes no input of its own: callers push
 * characters in through setText or appendText. While a hint exists and no text has been set, it
 * draws the hint. Otherwise it draws each stored character in its slot and a short bar in each
 * remaining slot. onLayout computes the baseline and left offset once from the paint's metrics and
 * the slot count, and onDraw reuses them.
 */
package com.letv.pay.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.letv.core.scaleview.ScaleCalculator;
import com.letv.pay.R;

public class SmsCodeInputView extends View {

    private static final int DEFAULT_EMS = 6;

    private int mCodeMaxEms;
    private String mHint;

    /**
     * -1 means not computed yet. onLayout fills these on its first pass and clamps them to at
     * least 0, so they are never recomputed, even after a resize.
     */
    private float mBaseY = -1f;
    private int mTextPaddingLeft = -1;

    private boolean mShowHint = true;

    private int mTextSpa;
    private int mTextSize;
    private int mTextColor;
    private int mLineHeight;
    private int mLineColor;
    private int mHintTextSize;

    private StringBuffer mContent;
    private TextPaint mPaint;

    public SmsCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SmsCodeInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initFromAttributes(context, attrs);
        mContent = new StringBuffer();
        mPaint = new TextPaint();
        mPaint.setTextSize(mTextSize);
        mPaint.setAntiAlias(true);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        Resources res = context.getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmsCodeInputView);
        try {
            mCodeMaxEms = typedArray.getInteger(R.styleable.SmsCodeInputView_codeMaxEms, DEFAULT_EMS);
            mHint = typedArray.getString(R.styleable.SmsCodeInputView_codeHint);
            mTextSpa = typedArray.getDimensionPixelSize(R.styleable.SmsCodeInputView_codeSpace,
                            res.getDimensionPixelSize(R.dimen.dimen_28dp));
            mTextSize = typedArray.getDimensionPixelSize(R.styleable.SmsCodeInputView_codeSize,
                            res.getDimensionPixelSize(R.dimen.dimen_28dp));
            mLineHeight = typedArray.getDimensionPixelSize(R.styleable.SmsCodeInputView_codeLineHeight,
                            res.getDimensionPixelSize(R.dimen.dimen_3dp));
            mTextColor = typedArray.getColor(R.styleable.SmsCodeInputView_codeColor, res.getColor(R.color.white));
            mHintTextSize = typedArray.getDimensionPixelSize(R.styleable.SmsCodeInputView_codeHintTextSize,
                            res.getDimensionPixelSize(R.dimen.dimen_24dp));
            mLineColor = typedArray.getColor(R.styleable.SmsCodeInputView_codeLineColor,
                            res.getColor(R.color.color_33ffffff));
        } finally {
            typedArray.recycle();
        }
        // Spacing, code text size and line height go through ScaleCalculator; hint text size is
        // used as read.
        ScaleCalculator scaleCalculator = ScaleCalculator.getInstance();
        mTextSpa = scaleCalculator.scaleWidth(mTextSpa);
        mTextSize = scaleCalculator.scaleWidth(mTextSize);
        mLineHeight = scaleCalculator.scaleHeight(mLineHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBaseY < 0 || mTextPaddingLeft < 0) {
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float fontHeight = fontMetrics.bottom - fontMetrics.top;
            // Centers the font box vertically. For example, a height of 80 with a 40-pixel font
            // box whose bottom is 8 gives a baseline of 80 - 20 - 8 = 52.
            mBaseY = getHeight() - (getHeight() - fontHeight) / 2 - fontMetrics.bottom;
            // Centers the row of slots. For example, width 400 with 6 slots of 28 and 5 gaps of 28
            // gives (400 - 168 - 140) / 2 = 46; a row wider than the view is clamped to 0.
            mTextPaddingLeft = (getWidth() - mCodeMaxEms * mTextSize - (mCodeMaxEms - 1) * mTextSpa) / 2;
            if (mBaseY < 0) {
                mBaseY = 0;
            }
            if (mTextPaddingLeft < 0) {
                mTextPaddingLeft = 0;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The hint stays until setText or appendText clears mShowHint; setHint turns it on again.
        if (mShowHint && mHint != null) {
            drawHintText(canvas);
        } else {
            drawContextText(canvas);
        }

    }

    private void drawHintText(Canvas canvas) {
        if (mHint != null) {
            int hintSize = mHint.length() * mTextSize;
            int paddingleft = (getWidth() - hintSize) / 2;
            // The paint is shared, so color and size are set again by each draw path.
            mPaint.setColor(getResources().getColor(R.color.color_66ffffff));
            mPaint.setTextSize(mHintTextSize);
            canvas.drawText(mHint, paddingleft, mBaseY, mPaint);
        }
    }

    private void drawContextText(Canvas canvas) {
        int contentLength = mContent.length();
        char[] chars = getText().toCharArray();
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        int excursion = 0;
        if (chars != null && chars.length > 0) {
            // The gap between the slot width and the first glyph's measured width is halved and
            // added to every character. For example, slot 28 and glyph 16 give a shift of 6, which
            // centers that glyph in its slot.
            excursion = (int) Math.abs(mTextSize - mPaint.measureText(chars, 0, 1));
        }
        for (int i = 0; i < contentLength; i++) {
            // Slot i starts at mTextPaddingLeft + i × (text size + spacing), the same positions
            // the bars use.
            int x = (mTextSize + mTextSpa) * i + mTextPaddingLeft + excursion / 2;
            canvas.drawText(chars, i, 1, x, mBaseY, mPaint);
        }

        mPaint.setColor(mLineColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
        // Bars fill only the slots after the entered text. Each is one slot wide and mLineHeight
        // tall, centered vertically.
        for (int i = contentLength; i < mCodeMaxEms; i++) {
            int x = (mTextSize + mTextSpa) * i + mTextPaddingLeft;
            canvas.drawRect(x, (getHeight() - mLineHeight) / 2, x + mTextSize, (getHeight() + mLineHeight) / 2, mPaint);
        }
    }

    public void setText(String content) {
        mShowHint = false;
        // The buffer is cleared in place, so null content leaves the view empty but still out of
        // hint mode.
        mContent.delete(0, mContent.length());
        if (content != null) {
            mContent.append(content);
        }
        invalidate();
    }

    public void appendText(String append) {
        mShowHint = false;
        if (append != null) {
            mContent.append(append);
        }
        invalidate();
    }

    public String getText() {
        return mContent.toString();
    }

    public void setHint(String hint) {
        mShowHint = true;
        mHint = hint;
        invalidate();
    }

}
