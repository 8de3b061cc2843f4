/*
 * Builds toasts whose text goes to one TextView in a custom inflated layout. The makeText methods
 * reuse one static instance, which is rebuilt only when none exists, the layout id changes, or
 * setGravity has been called since. makeTextInstance always builds a new toast. show and makeText
 * may be called off the main thread, because view work is posted to a main-looper Handler. show
 * skips any toast whose text is null or for which StringUtils.equalsNull returns true.
 */
package com.letv.tv.live.view;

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
import com.letv.tv.live.R;

/**
 * 自定义布局的toast，makeText复用同一个实例，使用方法和父类的一致.
 */
public class LetvToast extends Toast {
    private static final Logger logger = new Logger("LetvToast");

    private static final int DEFAULT_LAYOUT = R.layout.custom_toast;

    private static final int DEFAULT_TEXTVIEW_ID = R.id.custom_toast_message_text;

    /**
     * With this layout id, makeText uses the plain constructor. messageTextView then stays null,
     * so setText does nothing and show only logs.
     */
    public static final int PARAM_NULL = 0;

    private static LetvToast sCustomToast = null;

    /**
     * Set by any setGravity call and cleared on rebuild. Because the centering path itself calls
     * setGravity, the next makeText after a centered toast always builds a new one.
     */
    private static boolean sHasChangedToastGravity = false;

    private static int sCustomToastLayout = PARAM_NULL;

    LayoutInflater inflater;

    View toastLayout;

    TextView messageTextView;

    public LetvToast(Context context) {
        super(context);
    }

    public LetvToast(Context context, int layout_id, int textview_id) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toastLayout = inflater.inflate(layout_id, null);
        messageTextView = (TextView) toastLayout.findViewById(textview_id);
        this.setView(toastLayout);
    }

    @Override
    public void setText(CharSequence s) {
        if (messageTextView != null) {
            messageTextView.setText(s);
        }
    }

    public static LetvToast makeTextInstance(Context context, String text, int duration) {
        LetvToast toast = new LetvToast(context.getApplicationContext(),
                DEFAULT_LAYOUT, DEFAULT_TEXTVIEW_ID);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    @Override
    public void show() {
        // Off the main thread, show is re-invoked on the main looper. The text check repeats
        // there, so the text must be set by the time the posted call runs.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    LetvToast.this.show();
                }
            });
            return;
        }
        if (messageTextView != null && messageTextView.getText() != null) {
            String toastText = messageTextView.getText().toString();
            if (!StringUtils.equalsNull(toastText)){
                super.show();
                return;
            }
        }
        logger.e("the text of the toast is null,so abandon showing");
    }

    public static LetvToast makeTextInstance(Context context, int resId, int duration) {
        return makeTextInstance(context, context.getResources().getString(resId), duration);
    }

    /**
     * 支持异步弹出toast
     */
    public static LetvToast makeText(Context context, String text, int duration) {
        return makeText(context, text, duration, DEFAULT_LAYOUT, DEFAULT_TEXTVIEW_ID, false);
    }

    public static LetvToast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getString(resId), duration, DEFAULT_LAYOUT, DEFAULT_TEXTVIEW_ID, false);
    }

    /**
     * Rebuild conditions are checked before the text is applied. Off the main thread, the text is
     * set later by a posted Runnable on whichever instance sCustomToast holds then, while the
     * duration is set at once.
     */
    public static LetvToast makeText(final Context context, String text, final int duration,
            int layout_id, int textview_id, boolean isNeedCenter) {
        if (sCustomToast == null
                || sCustomToastLayout != layout_id
                || sHasChangedToastGravity) {
            sHasChangedToastGravity = false;
            if (layout_id != PARAM_NULL) {
                sCustomToast = new LetvToast(context.getApplicationContext(), layout_id, textview_id);
            } else {
                sCustomToast = new LetvToast(context.getApplicationContext());
            }
            sCustomToastLayout = layout_id;
            if (isNeedCenter) {
                sCustomToast.setGravity(Gravity.CENTER, 0, 0);
            }
        }

        final String mtext = text;
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            if(sHandler != null){
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(sCustomToast != null){
                            sCustomToast.setText(mtext);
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

    /**
     * Bound to the main looper when the class is initialised, so Runnables posted from any thread
     * run on the UI thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

}
