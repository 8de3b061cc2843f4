/*
 * Toast with an inflated custom layout whose text goes into one TextView. makeText keeps a single
 * static toast and reuses it for the same layout, rebuilding it when the layout differs or its
 * gravity was changed, while makeTextInstance always builds a new one. From other threads, text
 * updates and show() are handed to the main looper through sHandler. show() refuses to display
 * when there is no message view or StringUtils.equalsNull rejects the text.
 */
package com.letv.pay.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.core.log.Logger;
import com.letv.core.utils.StringUtils;
import com.letv.pay.R;

public class LetvToast extends Toast {

    public static final int PARAM_NULL = 0;
    private final static Logger logger = new Logger("LetvToast");
    private static LetvToast sCustomToast = null;
    /**
     * Set by every setGravity call, including the centering inside makeText, so a toast whose
     * gravity was changed is never reused. For example, makeText with isNeedcenter true centers
     * the toast and sets the flag; the next makeText clears the flag and builds a fresh toast.
     */
    private static boolean sHasChangedToastGravity = false;
    private static int sCustomToastLayout = 0;

    private static Handler sHandler = new Handler(Looper.getMainLooper());

    private static final int DEFAULT_LAYOUT = R.layout.custom_toast;
    private static final int DEFAULT_TEXTVIEW_ID = R.id.custom_toast_message_text;

    LayoutInflater inflater;
    View toastLayout;
    TextView messageTextView;

    /**
     * A toast built this way has no message view, so setText does nothing and show() only logs.
     */
    public LetvToast(Context context) {
        super(context);
    }

    public LetvToast(Context context, int layout, int messageID) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toastLayout = inflater.inflate(layout, null);
        messageTextView = (TextView) toastLayout.findViewById(messageID);
        setView(toastLayout);
    }

    @Override
    public void setText(CharSequence s) {
        if (messageTextView != null) {
            messageTextView.setText(s);
        }
    }

    public static LetvToast makeTextInstance(Context context, String text, int duration) {
        // Uses the application context, so the toast holds no Activity context.
        LetvToast result = new LetvToast(context.getApplicationContext(), DEFAULT_LAYOUT, DEFAULT_TEXTVIEW_ID);
        result.setText(text);
        result.setDuration(duration);
        return result;
    }

    @Override
    public void show() {
        // A toast must be shown on the main thread; from any other thread the call re-posts itself
        // there and returns.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    LetvToast.this.show();
                }
            });
            return;
        }
        String messageContent = "";
        if (messageTextView != null && messageTextView.getText() != null) {
            messageContent = messageTextView.getText().toString();
            if (!StringUtils.equalsNull(messageContent)) {
                super.show();
                return;
            }
        }
        logger.e("the text of the toast is null,so abandon showing");
    }

    public static LetvToast makeTextInstance(Context context, int textResId, int duration) {
        return makeTextInstance(context, context.getResources().getString(textResId), duration);
    }

    public static LetvToast makeText(Context context, String text, int duration) {
        return makeText(context, text, duration, DEFAULT_LAYOUT, DEFAULT_TEXTVIEW_ID, false);
    }

    public static LetvToast makeText(Context context, int textResId, int duration) {
        return makeText(context, context.getResources().getString(textResId), duration, DEFAULT_LAYOUT,
                        DEFAULT_TEXTVIEW_ID, false);
    }

    public static LetvToast makeText(Context context, final String text, int duration, int layout, int textViewId,
            boolean isNeedcenter) {
        if (sCustomToast == null || sCustomToastLayout != layout || sHasChangedToastGravity) {
            sHasChangedToastGravity = false;
            // PARAM_NULL as the layout gives a toast with no message view.
            if (layout != PARAM_NULL) {
                sCustomToast = new LetvToast(context.getApplicationContext(), layout, textViewId);
            } else {
                sCustomToast = new LetvToast(context.getApplicationContext());
            }
            sCustomToastLayout = layout;
            if (isNeedcenter) {
                sCustomToast.setGravity(Gravity.CENTER, 0, 0);
            }
        }
        // Off the main thread the text is set later by a posted runnable, so the returned toast
        // may still hold the previous text until that runs; the duration is set at once.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            if (sHandler != null) {
                sHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (sCustomToast != null) {
                            sCustomToast.setText(text);
                        }

                    }
                });
            }
        } else {
            sCustomToast.setText(text);
        }
        sCustomToast.setDuration(duration);
        return sCustomToast;
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        super.setGravity(gravity, xOffset, yOffset);
        sHasChangedToastGravity = true;
    }

}
