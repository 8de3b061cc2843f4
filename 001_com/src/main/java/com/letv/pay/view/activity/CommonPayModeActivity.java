/*
 * Hosts the payment step for the channel chosen in PayInfo: onCreate maps the PayChannel to a
 * matching fragment and places it into the fragment container. Key-up events go first to that
 * fragment. If it does not consume them, back and ESC ask for exit confirmation, menu opens the
 * shared menu outside live SDK mode, and the rest fall to the default handling.
 */
package com.letv.pay.view.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.letv.pay.PayId;
import com.letv.pay.PayLayout;
import com.letv.pay.PayString;
import com.letv.pay.manager.PayManager;
import com.letv.pay.model.PayChannel;
import com.letv.pay.model.PayConfig;
import com.letv.pay.model.PayMode;
import com.letv.pay.view.fragment.AliPayFrament;
import com.letv.pay.view.fragment.BasePayModeFragment;
import com.letv.pay.view.fragment.LakalaPayFragment;
import com.letv.pay.view.fragment.LepointPayFragment;
import com.letv.pay.view.fragment.WeixinPayFragment;
import com.letv.pay.view.fragment.YeepalBindCardPayFragment;
import com.letv.pay.view.fragment.YeepalPayFragment;

/**
 * 传统支付模式
 * 
 */
public class CommonPayModeActivity extends BasePayActivity {

	/**
	 * 页面所属的Fragment
	 */
	private BasePayModeFragment payFragment;

	/**
	 * Read once when the activity object is constructed, before onCreate, so a later change of the
	 * PayInfo channel does not reach this screen.
	 */
	private final PayChannel payMode = PayManager.getInstance().getPayInfo().getPayChannel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(PayLayout.activity_pay_mode);

		if (payMode != null) {
			payFragment = null;
			switch (payMode) {
			case ALI_PAY:
				payFragment = new AliPayFrament();
				break;
			case WEIXIN_PAY:
				payFragment = new WeixinPayFragment();
				break;
			case LAKALA_PAY:
				payFragment = new LakalaPayFragment();
				break;
			case LEPOINT_PAY:
				payFragment = new LepointPayFragment();
				break;
			case YEEPAL_BINDCARD_PAY:
				payFragment = new YeepalBindCardPayFragment();
				break;
			case YEEPAL_PAY:
				payFragment = new YeepalPayFragment();
				break;
			// Any other channel leaves payFragment null, and that null is still passed to
			// replaceFragment.
			default:
				break;
			}

			ActivityHelper.getInstance().replaceFragment(this, PayId.fragment_container,
					payFragment);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The fragment gets the key first; returning true here skips the dialog and menu handling.
		if (payFragment != null && payFragment.handleKeyUp(keyCode, event)) {
			return true;
		}

		// Defaults to consumed; only the default branch takes its value from the superclass.
		boolean consume = true;

		switch (keyCode) {
		// ESC键
		case 111:
		case KeyEvent.KEYCODE_BACK:
			// The dialog only asks; what confirm and cancel do is left to ExitConfirmListener and
			// ExitCancelListener.
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setMessage(PayString.exit_pay_confirm)
					.setPositiveButton(getString(PayString.confirm),
							new ExitConfirmListener(this))
					.setNegativeButton(getString(PayString.cancel),
							new ExitCancelListener(this)).create();
			dialog.show();
			break;
		case KeyEvent.KEYCODE_MENU:
			if (PayConfig.getPayMode() != PayMode.LIVE_SDK) {
				ActivityHelper.getInstance().showMenu();
			}
			break;
		default:
			consume = super.onKeyUp(keyCode, event);
			break;
		}
		return consume;
	}
}
