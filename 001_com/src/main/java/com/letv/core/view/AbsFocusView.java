package com.letv.core.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A focus frame: a view laid over a screen (an activity's content, or a view group tagged
 * "focus_container") that marks the focused view inside it. FocusViewUtil finds it there.
 */
public abstract class AbsFocusView extends View {

    public AbsFocusView(Context context) {
        super(context);
    }

    public AbsFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lays the frame over the activity's content.
     */
    public abstract void bindActivity(Activity activity);

    /**
     * Lays the frame over the view group.
     */
    public abstract void bindViewGroup(ViewGroup viewGroup);

    /**
     * Moves the frame to where the focused view is now.
     */
    public abstract void updateFocus();

    /**
     * True when the view is, or holds, the view the frame marks.
     */
    public abstract boolean isFocusView(View view);

    /**
     * Keeps the frame on the focused view while the view is animated.
     */
    public abstract void monitorAnimation();

    public abstract void hide();

    public abstract void show();
}
