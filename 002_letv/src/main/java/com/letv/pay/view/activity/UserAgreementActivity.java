/*
 * Fetches an HTML agreement text over the network and shows it in a scrollable text view, with an
 * error view covering the wait and any failure. onCreate inflates the layout and wires the error
 * view before initData starts the request, because initData immediately calls showLoading on that
 * view. The request callback either passes the error code to the error view or renders the
 * returned string as HTML. initData runs again from retry, and D-pad up or down scrolls the text
 * by a fixed step when the key is released.
 */
package com.letv.pay.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.letv.core.http.simple.CommonResponse;
import com.letv.core.utils.ContextProvider;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.pay.R;
import com.letv.pay.model.http.parameter.GetUserAgreementParameter;
import com.letv.pay.model.http.request.GetUserAgreementRequest;
import com.letv.pay.model.listener.OnErrorCodeListener;
import com.letv.pay.model.utils.ErrorCodeUtils;
import com.letv.pay.view.widget.DataErrorView;

public class UserAgreementActivity extends BasePayActivity implements DataErrorView.DataErrorListener {
	private TextView mTvUserqAgreement;
	/**
	 * Raw HTML from the last successful response; setContent renders it.
	 */
	private String mContent;
	private ScrollView mScrollView;

	private DataErrorView mDataErrorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		setContentView(R.layout.activity_pay_user_agreement);

		mTvUserqAgreement = (TextView) findViewById(R.id.tv_user_agreement);
		mScrollView = (ScrollView) findViewById(R.id.scroll);
		
		  mDataErrorView = (DataErrorView) findViewById(R.id.data_error_view);
	        // The activity is the error view's DataErrorListener; retry() below is its override of
	        // that interface.
	        mDataErrorView.setErrorListener(this);
	}

	private void initData() {
		mDataErrorView.showLoading();

		final GetUserAgreementRequest request = new GetUserAgreementRequest(this, new TaskCallBack() {

			@Override
			public void callback(int code, String msg, String errorCode, Object object) {
			    // The loading view is hidden first on every outcome; the failure branch then shows
			    // it again, now with the error code and message.
			    mDataErrorView.hide();
				// A zero code with a null payload is also handled as a failure.
				if (code != 0 || object == null) {
					ErrorCodeUtils.handlerErrorCode(ContextProvider.getApplicationContext(), code, errorCode, msg, new OnErrorCodeListener() {

						@Override
						public void onErrorCode(String errorCode, String message) {
						    mDataErrorView.setErrorCode(errorCode, message);
						    mDataErrorView.show();
						}
					});
				} else {
					// A non-null payload that is not a CommonResponse falls through, leaving the
					// text unset and the error view hidden.
					if (object instanceof CommonResponse) {
						CommonResponse response = (CommonResponse) object;
						// The cast requires the response data to be a String; any other type
						// throws ClassCastException here.
						mContent = (String) response.getData();
						setContent();
						mDataErrorView.hide();
					}
				}
			}
		});

		request.execute(new GetUserAgreementParameter().combineParams());
	}
	
    private void setContent() {

        // mContent is assigned just before this call on the success path, so the text always
        // reflects the newest response.
        mTvUserqAgreement.setText(Html.fromHtml(mContent));
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        // The scroll step is the dimen_170dp resource converted to pixels; each key release moves
        // one step.
        int offset = getResources().getDimensionPixelSize(R.dimen.dimen_170dp);
        int oldOffset = mScrollView.getScrollY();
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            mScrollView.scrollBy(0, offset);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Scrolling up stops at the top: with a 170-pixel step, scrollY 300 goes to 130, while
            // scrollY 120 (or exactly 170) goes straight to 0.
            if (oldOffset > offset) {
                mScrollView.scrollBy(0, -offset);
            } else {
                mScrollView.scrollTo(0, 0);
            }
        } else {
            // Other keys use the default handling; D-pad up and down always return true, marking
            // the event consumed.
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    @Override
    public void retry() {
        initData();
    }
    
    @Override
    public void onBackPressed() {
        // Back closes the activity directly instead of running the superclass's back handling.
        finish();
    }

}
