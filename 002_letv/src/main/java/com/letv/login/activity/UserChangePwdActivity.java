/*
 * Shows the password reset notice, built from a string resource followed by TerminalUtils' reset
 * number, or the default number when that value is blank. The previous page's focus view is hidden
 * on create and shown again on destroy.
 */
package com.letv.login.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.letv.core.activity.LetvActivity;
import com.letv.core.utils.StringUtils;
import com.letv.core.utils.TerminalUtils;
import com.letv.login.R;

public class UserChangePwdActivity extends LetvActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Undone by showPrePageFocusView in onDestroy, so the two calls stay paired.
		hidePrePageFocusView();
		setContentView(R.layout.activity_change_password); 
		TextView tv_notice1 = (TextView) findViewById(R.id.tv_notice1);
		String resetPwd = getResources().getString(R.string.find_pwd_notice1);
		if (!StringUtils.isBlank(TerminalUtils.getResetPwd())) {
			tv_notice1.setText(resetPwd + TerminalUtils.getResetPwd());
		} else {
			tv_notice1.setText(resetPwd + getResources().getString(R.string.find_pwd_default_number));
		}
	}

	@Override
	protected void onDestroy() {
		showPrePageFocusView();
		super.onDestroy();
	}
}
