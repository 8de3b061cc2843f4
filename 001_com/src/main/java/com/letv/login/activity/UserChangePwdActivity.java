/*
 * Shows the change-password screen, registering with the base activity in onCreate and
 * unregistering in onDestroy. Its account label is the account prefix string followed by the
 * system account text, or by the default account string when that text is empty.
 */
package com.letv.login.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.letv.core.activity.LetvActivity;
import com.letv.core.utils.StringUtils;
import com.letv.core.utils.SystemInfoUtils;
import com.letv.login.LoginIds;
import com.letv.login.LoginLayouts;
import com.letv.login.LoginStrings;

public class UserChangePwdActivity extends LetvActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.registerActivity();
		this.setContentView(LoginLayouts.changePwdLayout);
		TextView accountLabel = (TextView) this.findViewById(LoginIds.accountLabelId);
		String accountLabelPrefix = this.getResources().getString(LoginStrings.accountPrefix);
		// getAccountText is called twice, once for the emptiness check and once to build the
		// label.
		if (!StringUtils.isEmpty(SystemInfoUtils.getAccountText()))
			accountLabel.setText(accountLabelPrefix + SystemInfoUtils.getAccountText());
		else
			accountLabel.setText(accountLabelPrefix + this.getResources().getString(LoginStrings.defaultAccount));
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, the reverse of the order used in onCreate.
		this.unregisterActivity();
		super.onDestroy();
	}

}
