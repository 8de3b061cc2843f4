/*
 * Asks the user to confirm logout: confirm calls logout on the login manager and then closes,
 * while cancel or the back key only closes. The activity registers with its base class in onCreate
 * and unregisters in onDestroy before super.onDestroy.
 */
package com.letv.login.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.letv.core.activity.LetvActivity;
import com.letv.login.LoginIds;
import com.letv.login.LoginLayouts;
import com.letv.login.provider.LoginComponentProvider;

public class UserLogoutActivity extends LetvActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (v.getId() == LoginIds.confirmButtonId) {
			// Logout runs before finish, and the screen closes without waiting for any result from
			// the manager.
			LoginComponentProvider.getLoginManager().logout();
			finish();
		} else if (v.getId() == LoginIds.cancelButtonId) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.registerActivity();
		this.setContentView(LoginLayouts.logoutLayout);
		Button confirmButton = (Button) this.findViewById(LoginIds.confirmButtonId);
		Button cancelButton = (Button) this.findViewById(LoginIds.cancelButtonId);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		this.unregisterActivity();
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the screen, and the key event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}

}
