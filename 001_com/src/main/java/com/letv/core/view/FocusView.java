/*
 * Adds itself as a full-size child of a container and listens to that container's view tree for
 * focus changes. bindViewGroup moves it away from any previous container and records the currently
 * focused view. onGlobalFocusChanged, show and the animation runnable each go through updateFocus.
 * updateFocus turns the focused view's window position into this view's coordinates, stores the
 * result in mFrame and invalidates, so onDraw strokes mFrame on the next pass. mContainer,
 * mFocusedView and mFrame are the state these methods share.
 */
package com.letv.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

/**
 * The default focus frame: a rectangle outline drawn around the focused view of its container.
 * It fills the container, takes no focus or touch, follows each focus change, and is redrawn
 * on updateFocus after the focused view moved or was scaled.
 */
public class FocusView extends AbsFocusView implements ViewTreeObserver.OnGlobalFocusChangeListener {
    private static final String FOCUS_CONTAINER = "focus_container";
    private static final int FRAME_COLOR = Color.WHITE;
    /**
     * Stroke width in raw pixels, not scaled by ScaleCalculator or by screen density.
     */
    private static final int FRAME_WIDTH_PX = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    private ViewGroup mContainer;
    /**
     * Null when nothing is focused or the focus is outside mContainer.
     */
    private View mFocusedView;

    /**
     * Re-posts itself on each animation frame while the focused view's Animation is running, so
     * the frame follows a move or scale animation. It stops on the first frame after the animation
     * has ended or focus has been lost.
     */
    private final Runnable mAnimationMonitor = new Runnable() {
        @Override
        public void run() {
            updateFocus();
            Animation animation = mFocusedView == null ? null : mFocusedView.getAnimation();
            if (animation != null && !animation.hasEnded()) {
                postOnAnimation(this);
            }
        }
    };

    public FocusView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(FRAME_WIDTH_PX);
        mPaint.setColor(FRAME_COLOR);
        setFocusable(false);
        setClickable(false);
        // A plain View skips onDraw by default, so this flag is needed for the frame to be drawn
        // at all.
        setWillNotDraw(false);
    }

    @Override
    public void bindActivity(Activity activity) {
        bindViewGroup((ViewGroup) activity.findViewById(android.R.id.content));
    }

    @Override
    public void bindViewGroup(ViewGroup viewGroup) {
        // Binding the same container twice does nothing, so the listener is never registered
        // twice.
        if (viewGroup == null || viewGroup == mContainer) {
            return;
        }
        // The isAlive check guards the removal, because a view tree observer that is no longer
        // alive cannot be used.
        if (mContainer != null && mContainer.getViewTreeObserver().isAlive()) {
            mContainer.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        }
        // A view can have only one parent, so it must be detached before the addView below, which
        // would otherwise throw IllegalStateException.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Marks the group as a focus container unless it already carries a tag. The activity
        // content root is left untagged.
        if (viewGroup.getId() != android.R.id.content && viewGroup.getTag() == null) {
            viewGroup.setTag(FOCUS_CONTAINER);
        }
        mContainer = viewGroup;
        // Added last, so it is drawn above every child the group holds now.
        viewGroup.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        // Picks up focus that was set before binding, because no focus change event reports it.
        mFocusedView = viewGroup.findFocus();
        updateFocus();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // When focus moves into another container, the frame is cleared instead of tracking a view
        // this container does not hold.
        mFocusedView = newFocus != null && isInContainer(newFocus) ? newFocus : null;
        updateFocus();
    }

    private boolean isInContainer(View view) {
        // Starts at the parent, so the container counts only as an ancestor, never as the view
        // itself.
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == mContainer) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateFocus() {
        if (mFocusedView == null || mContainer == null || !mFocusedView.isShown()) {
            mFrame.setEmpty();
        } else {
            int[] viewLocation = new int[2];
            int[] myLocation = new int[2];
            mFocusedView.getLocationInWindow(viewLocation);
            getLocationInWindow(myLocation);
            // For example, a focused view at window position (400, 300) with this view at (0, 100)
            // gives left 400 and top 200.
            int left = viewLocation[0] - myLocation[0];
            int top = viewLocation[1] - myLocation[1];
            // The location includes the view's own scale; its size must too.
            int width = Math.round(mFocusedView.getWidth() * mFocusedView.getScaleX());
            int height = Math.round(mFocusedView.getHeight() * mFocusedView.getScaleY());
            // With a width of 200 and a scaleX of 1.1, the frame is 220 pixels wide.
            mFrame.set(left, top, left + width, top + height);
        }
        // Runs even when the frame was emptied, so a cleared frame is erased on the next draw.
        invalidate();
    }

    @Override
    public boolean isFocusView(View view) {
        if (view == null || mFocusedView == null) {
            return false;
        }
        // Climbs from the focused view through every ancestor to the root, so any ancestor,
        // including ones above the container, counts as a match.
        for (View v = mFocusedView; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == view) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void monitorAnimation() {
        // Removing first keeps only one monitor chain running when this is called again before the
        // previous chain has stopped.
        removeCallbacks(mAnimationMonitor);
        postOnAnimation(mAnimationMonitor);
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the view attached and listening, so mFocusedView stays current while the
        // frame is hidden.
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
        // Recomputes the frame, because the focused view may have moved without any focus change
        // while the frame was hidden.
        updateFocus();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mFrame.isEmpty()) {
            canvas.drawRect(mFrame, mPaint);
        }
    }
}
