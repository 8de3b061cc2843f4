/*
 * Status panel for a data request that switches between a loading state with an optional spinner,
 * an error state with a message and an optional retry button, and hidden. The loading, content and
 * hide transitions all go through showSpecificView on this view and its two containers, and each
 * first cancels any pending delayed-loading message, so a late timer cannot override a newer
 * state. Delayed loading and hideByHandler run through mHandler. setErrorCode only sets the text
 * and the retry button, while show makes the error container visible, so call setErrorCode before
 * show for focus to reach retry.
 */
package com.letv.pay.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.core.scaleview.ScaleRelativeLayout;
import com.letv.core.utils.StringUtils;
import com.letv.pay.R;
import com.letv.pay.model.utils.ErrorCodeUtils;

public class DataErrorView extends ScaleRelativeLayout {

    private static final int MSG_SHOW_LOADING = 1;
    private static final int MSG_HIDE_SELF = 2;
    /**
     * Delay in ms before showLoadingDelay reveals the loading state; a request that ends within it
     * never shows the spinner, because showing content or hiding removes the pending message.
     */
    private static final long TIME_SHOW_LOADING_DELAY = 1000;

    private RelativeLayout mLoadingContainer;
    private RelativeLayout mErrorContainer;
    private TextView mRetry;
    private TextView mMessage;
    private DataErrorListener mDataErrorListener;
    private View mProgressView;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_SHOW_LOADING:
                boolean isShowAnimation = true;
                // showLoadingContainerDelay always puts a Boolean in obj; a message without one
                // falls back to showing the spinner.
                if (msg.obj != null) {
                    isShowAnimation = (Boolean) msg.obj;
                }
                showLoadingContainer(isShowAnimation);
                break;
            case MSG_HIDE_SELF:
                hide();
                break;
            }
        };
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
        // Children are found by id in the inflated XML content, so that content must define all
        // five ids; mRetry is used at once.
        mLoadingContainer = (RelativeLayout) findViewById(R.id.tv_data_error_loading_container);
        mProgressView = findViewById(R.id.tv_data_error_progress);
        mErrorContainer = (RelativeLayout) findViewById(R.id.tv_data_error_content_container);
        mMessage = (TextView) findViewById(R.id.tv_data_error_message);
        mRetry = (TextView) findViewById(R.id.tv_data_error_retry);
        mRetry.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                handleRetry();
            }
        });
    }

    /**
     * Public so a click elsewhere can trigger the same retry; it does nothing until
     * setErrorListener has been called.
     */
    public void handleRetry() {
        if (mDataErrorListener != null) {
            mDataErrorListener.retry();
        }
    }

    /**
     * Known codes map to fixed resource strings. Any other code shows the server message, or the
     * generic unknown-error text if that message is blank. Every branch shows retry.
     */
    public void setErrorCode(String errorCode, String errorMsg) {
        ErrorCodeUtils.ErrorCodeEnum errorCodeEnum = ErrorCodeUtils.ErrorCodeEnum.getErrorEnumByCode(errorCode);
        switch (errorCodeEnum) {
        case JSONERROR:
            showErrorContent(R.string.code_error_data, true);
            break;
        case RWL002:
            showErrorContent(R.string.error_rwl002_page, true);
            break;
        case RWL001:
            showErrorContent(R.string.error_rwl001, true);
            break;
        default:
            if (StringUtils.isBlank(errorMsg)) {
                showErrorContent(R.string.error_code_unknow, true);
            } else {
                showErrorContent(errorMsg, true);
            }
            break;
        }
    }

    /**
     * Shows the generic text with retry GONE, so show() will not move focus to it.
     */
    public void setErrorCode(String errorCode) {
        showErrorContent(R.string.error_code_unknow, false);
    }

    public void setErrorListener(DataErrorListener dataErrorListener) {
        mDataErrorListener = dataErrorListener;
    }

    public View getRetryView() {
        return mRetry;
    }

    public boolean isLoading() {
        return mLoadingContainer.getVisibility() == View.VISIBLE;
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoadingDelay() {
        showLoadingContainerDelay(true);
    }

    public void showLoading(boolean isShowAnimation) {
        showLoadingContainer(isShowAnimation);
    }

    public void show(boolean isRequestFocus) {
        showContentContainer();
        // Retry takes focus only when visible, since an INVISIBLE or GONE view cannot hold focus.
        if (isRequestFocus && isRetryVisible()) {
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
     * Posted rather than run directly, so it can be called from another thread and runs after the
     * messages already queued on mHandler.
     */
    public void hideByHandler() {
        Message msg = mHandler.obtainMessage(MSG_HIDE_SELF);
        mHandler.sendMessage(msg);
    }

    private void removeLoadingMessages() {
        mHandler.removeMessages(MSG_SHOW_LOADING);
    }

    private void showLoadingContainer(boolean isShowAnimation) {
        removeLoadingMessages();
        showSpecificView(this, true);
        showSpecificView(mLoadingContainer, true);
        // Without animation only the spinner is GONE; the loading container stays visible, so
        // isLoading still returns true.
        mProgressView.setVisibility(isShowAnimation ? View.VISIBLE : View.GONE);
        showSpecificView(mErrorContainer, false);
        // Made unfocusable while loading so D-pad focus cannot land on the button inside the
        // hidden error container; showErrorContent restores focusability.
        findViewById(R.id.tv_data_error_retry).setFocusable(false);
    }

    private void showLoadingContainerDelay(boolean isShowAnimation) {
        removeLoadingMessages();
        Message msg = mHandler.obtainMessage(MSG_SHOW_LOADING);
        msg.obj = isShowAnimation;
        mHandler.sendMessageDelayed(msg, TIME_SHOW_LOADING_DELAY);
    }

    private void showContentContainer() {
        removeLoadingMessages();
        showSpecificView(this, true);
        showSpecificView(mLoadingContainer, false);
        showSpecificView(mErrorContainer, true);
    }

    private void showErrorContent(int messResId, boolean isShowRetry) {
        findViewById(R.id.tv_data_error_retry).setFocusable(true);
        mMessage.setText(messResId);
        // A hidden retry button is GONE, not INVISIBLE, so it takes no layout space.
        showSpecificView(mRetry, isShowRetry, true);
    }

    private void showErrorContent(String mess, boolean isShowRetry) {
        findViewById(R.id.tv_data_error_retry).setFocusable(true);
        mMessage.setText(mess);
        showSpecificView(mRetry, isShowRetry, true);
    }

    private void showSpecificView(View view, boolean show) {
        if (show) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void showSpecificView(View view, boolean show, boolean changeInVisibleToGone) {
        if (show) {
            view.setVisibility(View.VISIBLE);
        } else if (changeInVisibleToGone) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isRetryVisible() {
        return mRetry.getVisibility() == View.VISIBLE;
    }

    public interface DataErrorListener {
        public void retry();
    }

}
