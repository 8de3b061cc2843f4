/*
 * Shows a notice screen with confirm, retry and cancel buttons. Confirm or retry asks the shared
 * login manager to start a login, while cancel or the back key just closes the screen. The
 * activity registers as a login observer in onCreate and removes itself in onDestroy. It closes
 * itself when a LoginObservable notifies it while the provider reports a logged-in state.
 */
package com.letv.login.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.letv.core.activity.LetvActivity;
import com.letv.login.LoginColors;
import com.letv.login.LoginIds;
import com.letv.login.LoginLayouts;
import com.letv.login.observable.LoginObservable;
import com.letv.login.provider.LoginComponentProvider;

import java.util.Observable;
import java.util.Observer;

public class LoginNoticeActivity extends LetvActivity implements View.OnClickListener, View.OnFocusChangeListener, Observer {
	@Override
	public void onClick(View v) {
		v.getId();
		if (LoginComponentProvider.getLoginListener() != null) {
			LoginComponentProvider.getLoginListener();
		}
		// Confirm and retry take the same path and do not wait for a result here; the screen
		// closes later through update once the provider reports a login.
		if (v.getId() == LoginIds.confirmButtonId || v.getId() == LoginIds.retryButtonId) {
			LoginComponentProvider.getLoginManager().startLogin();
		} else if (v.getId() == LoginIds.cancelButtonId) {
			finish();
		}
	}

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the layout is set, so login changes during setup already reach update;
		// paired with deleteLoginObserver in onDestroy.
		LoginComponentProvider.addLoginObserver(this);
		setContentView(LoginLayouts.noticeLayout);
		Button confirmButton = (Button) findViewById(LoginIds.confirmButtonId);
		// Background resource 0 clears each button's background drawable, so focus is shown only
		// through the text colour set in onFocusChange.
		confirmButton.setBackgroundResource(0);
		Button cancelButton = (Button) findViewById(LoginIds.cancelButtonId);
		cancelButton.setBackgroundResource(0);
		Button retryButton = (Button) findViewById(LoginIds.retryButtonId);
		retryButton.setBackgroundResource(0);
		confirmButton.setOnClickListener(this);
		confirmButton.setOnFocusChangeListener(this);
		cancelButton.setOnClickListener(this);
		cancelButton.setOnFocusChangeListener(this);
		retryButton.setOnClickListener(this);
		retryButton.setOnFocusChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoginComponentProvider.deleteLoginObserver(this);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Focused buttons get the normal text colour and unfocused ones the dim colour; any other
		// view type is left unchanged.
		if (view instanceof Button) {
			if (hasFocus)
				((Button) view).setTextColor(getResources().getColor(LoginColors.textColorNormal));
			else
				((Button) view).setTextColor(getResources().getColor(LoginColors.textColorDim));
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the screen here, and the key event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}
	
	 @Override
	    public void update(Observable observable, Object obj) {
	        // Notifications from any other Observable type are ignored, and after a failed login
	        // isLogin stays false, so the screen stays open.
	        if (observable instanceof LoginObservable) {
	            if (LoginComponentProvider.isLogin()) {
	                finish();
	            }
	        } 
	    }

}
