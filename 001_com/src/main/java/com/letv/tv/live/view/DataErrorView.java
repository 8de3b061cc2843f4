/*
 * An overlay that switches between a loading state and an error state with a retry button, or
 * hides itself. Child views are bound in onFinishInflate, so the layout must contain the listed
 * ids and no state method may run before inflation finishes. Loading can be shown at once or after
 * a one-second delay through a handler message. Every show, hide and loading call first removes
 * any pending loading message, so a late delayed message cannot cover a state chosen afterwards.
 * Retry clicks go to the listener set by setErrorListener.
 */
package com.letv.tv.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.core.scaleview.ScaleRelativeLayout;
import com.letv.tv.live.R;

/**
 * LoadingView or DataErrorView
 *
 */
public class DataErrorView extends ScaleRelativeLayout {

    private static final long TIME_SHOW_LOADING_DELAY = 1 * 1000;

    private static final int MSG_SHOW_LOADING = 1;
    private static final int MSG_HIDE_SELF = 2;

    private RelativeLayout mLoadingContainer;
    private RelativeLayout mErrorContainer;

    private View mProgressView;
    private TextView mMessage;
    private TextView mRetry;

    public interface DataErrorListener{
        void retry();
    }

    private DataErrorListener mDataErrorListener;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    boolean showLoadingAnimation = true;
                    if (msg.obj != null) {
                        showLoadingAnimation = (Boolean) msg.obj;
                    }
                    showLoadingContainer(showLoadingAnimation);
                    break;
                case MSG_HIDE_SELF:
                    hide();
                    break;
            }
        }
    };

    public DataErrorView(Context context) {
        super(context);
    }

    public DataErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mLoadingContainer = (RelativeLayout) findViewById(R.id.tv_data_error_loading_container);
        mProgressView = findViewById(R.id.tv_data_error_progress);
        mErrorContainer = (RelativeLayout) findViewById(R.id.tv_data_error_content_container);

        mMessage = (TextView) findViewById(R.id.tv_data_error_message);
        mRetry = (TextView) findViewById(R.id.tv_data_error_retry);
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRetry();
            }
        });
    }

    public void handleRetry(){
        if(mDataErrorListener!=null){
            mDataErrorListener.retry();
        }
    }

    public void setErrorCode(String errorCode,String errorMsg) {

    }

    public void setErrorCode(String errorCode) {

    }

    public void setErrorListener(DataErrorListener dataErrorListener){
        mDataErrorListener = dataErrorListener;
    }

    public View getRetryView() {
        return mRetry;
    }

    /**
     * Reflects only the container's visibility, not a pending delayed message.
     */
    public boolean isLoading() {
        return mLoadingContainer.getVisibility() == VISIBLE;
    }

    public void showLoading() {
        showLoading(true);
    }

    /**
     * Example: calling this and then show() half a second later cancels the pending message, so
     * loading never appears; isLoading stays false during the delay.
     */
    public void showLoadingDelay() {
        showLoadingContainerDelay(true);
    }

    public void showLoading(boolean showLoadingAnimation) {
        showLoadingContainer(showLoadingAnimation);
    }

    public void show(boolean requestFocus) {
        showContentContainer();
        // Retry is focused only when it is visible, so focus never lands on a hidden button.
        if (requestFocus && isRetryVisible()) {
            mRetry.requestFocus();
        }
    }

    public void show() {
        show(true);
    }

    public void hide() {
        removeLoadingMessages();
        showSpecificView(mLoadingContainer, false);
        showSpecificView(mErrorContainer, false);
        showSpecificView(this, false);
    }

    /**
     * Hiding through the queue makes it run after messages that are already due on this handler.
     */
    public void hideByHandler() {
        Message msg = mHandler.obtainMessage(MSG_HIDE_SELF);
        mHandler.sendMessage(msg);
    }

    private void removeLoadingMessages() {
        mHandler.removeMessages(MSG_SHOW_LOADING);
    }

    private void showLoadingContainer(boolean showLoadingAnimation) {
        removeLoadingMessages();
        showSpecificView(this, true);
        showSpecificView(mLoadingContainer, true);
        // Only the progress view is toggled; the loading container stays visible either way.
        mProgressView.setVisibility(showLoadingAnimation ? View.VISIBLE : View.GONE);
        showSpecificView(mErrorContainer, false);
        //如果retry存在,设置为不可获取焦点
        findViewById(R.id.tv_data_error_retry).setFocusable(false);
    }

    private void showLoadingContainerDelay(boolean showLoadingAnimation) {
        removeLoadingMessages();
        Message msg = mHandler.obtainMessage(MSG_SHOW_LOADING);
        // This boxed Boolean is read back in handleMessage, where a null would mean showing the
        // animation.
        msg.obj = showLoadingAnimation;
        mHandler.sendMessageDelayed(msg, TIME_SHOW_LOADING_DELAY);
    }

    private void showContentContainer() {
        removeLoadingMessages();
        showSpecificView(this, true);
        showSpecificView(mLoadingContainer, false);
        showSpecificView(mErrorContainer, true);
        // The error state gives retry back the focus that the loading state took.
        mRetry.setFocusable(true);
    }

    /**
     * When retry is not wanted it is hidden with GONE, so it takes no layout space, unlike the
     * INVISIBLE used for the containers.
     */
    private void showErrorContent(int messResId, boolean retry) {
        findViewById(R.id.tv_data_error_retry).setFocusable(true);
        mMessage.setText(messResId);
        showSpecificView(mRetry, retry, true);
    }

    private void showErrorContent(String mess, boolean retry) {
        findViewById(R.id.tv_data_error_retry).setFocusable(true);
        mMessage.setText(mess);
        showSpecificView(mRetry, retry, true);
    }

    /**
     * Hidden views are set INVISIBLE, so they keep their layout space.
     */
    private void showSpecificView(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void showSpecificView(View view, boolean visible, boolean gone) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else if (gone) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isRetryVisible() {
        return mRetry.getVisibility() == VISIBLE;
    }
}
