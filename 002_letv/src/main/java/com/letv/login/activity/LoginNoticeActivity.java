/*
 * Shows a login notice with three buttons: confirm and register both start the login model's
 * login, and cancel or the back key closes the screen. Every click is reported first through the
 * login report interface when one is set. The activity watches the login model from onCreate until
 * onDestroy and closes itself once a notification arrives while the user is logged in. Focus
 * changes recolour the button text, because the button backgrounds are cleared.
 */
package com.letv.login.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.letv.core.activity.LetvActivity;
import com.letv.login.R;
import com.letv.login.logic.AbstractLoginModel;
import com.letv.login.utils.LoginUtils;

import java.util.Observable;
import java.util.Observer;

public class LoginNoticeActivity extends LetvActivity implements
		View.OnClickListener, Observer,View.OnFocusChangeListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with deleteLoginObserver in onDestroy, so every created instance is removed again
		// when it is destroyed.
		LoginUtils.addLoginObserver(this);
		setContentView(R.layout.activity_login_notice);
		Button exitBtn = (Button) findViewById(R.id.confirm_btn);
		// Resource 0 removes the background, which leaves the text colour set in onFocusChange as
		// the only focus cue.
		exitBtn.setBackgroundResource(0);
		Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
		cancelBtn.setBackgroundResource(0);
		Button registerBtn = (Button) findViewById(R.id.register_btn);
		registerBtn.setBackgroundResource(0);
		exitBtn.setOnClickListener(this);
		exitBtn.setOnFocusChangeListener(this);
		cancelBtn.setOnClickListener(this);
		cancelBtn.setOnFocusChangeListener(this);
		registerBtn.setOnClickListener(this);
		registerBtn.setOnFocusChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoginUtils.deleteLoginObserver(this);
	}

	@Override
	public void onClick(View v) {
		// Reporting comes before the action, so a cancel click is reported even though the screen
		// finishes right after.
		reportActionClick(v.getId());
		if (v.getId() == R.id.confirm_btn || v.getId() == R.id.register_btn) {
			// Confirm and register take the same path and differ only in the rank they report.
			LoginUtils.getLoginModelInstance().login();
		} else if (v.getId() == R.id.cancel_btn) {
			finish();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// The back key finishes here and still passes the event on to super.
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Notifications from other observables, or while still logged out, are ignored.
		if(observable instanceof AbstractLoginModel && LoginUtils.isLogin()){
			finish();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(v instanceof Button){
			if(hasFocus){
				((Button)v).setTextColor(getResources().getColor(R.color.white));
			}else {
				((Button)v).setTextColor(getResources().getColor(R.color.color_33ffffff));
			}
		}
	}
	/**
	 * onClick only receives these three buttons, so targetUrl and rank are always set. Nothing is
	 * reported when no report interface is registered.
	 */
	private void reportActionClick(int id) {
		String cur_url = "1000515";
		String targetUrl = null;
		String page = "1";
		String rank = null;
		if (id == R.id.confirm_btn) {
			targetUrl = "1000516";
			rank = "1";
		} else if (id == R.id.cancel_btn) {
			targetUrl = "798";
			rank = "2";
		} else if (id == R.id.register_btn) {
			targetUrl = "1000516";
			rank = "3";
		}
		if (LoginUtils.getLoginReportInterface() != null) {
			LoginUtils.getLoginReportInterface().reportActionClick(cur_url, targetUrl, page, rank);
		}

	}
}
