/*
 * Hosts the payment step for the order's chosen pay mode. The mode, read once at construction,
 * picks one fragment that is added to the fragment container. Key-ups go to that fragment first.
 * If it does not handle them, back or escape asks for confirmation to quit, menu opens the user
 * agreement outside the LIVE_SDK build, and other keys fall to default handling. Confirming the
 * quit finishes the screen, clears the order id and cancels the pay transaction.
 */
package com.letv.pay.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.letv.pay.R;
import com.letv.pay.control.OrderManager;
import com.letv.pay.control.PayTransactionManager;
import com.letv.pay.model.PayConfig;
import com.letv.pay.model.PayConstants;
import com.letv.pay.view.fragment.AliPayFrament;
import com.letv.pay.view.fragment.BasePayModeFragment;
import com.letv.pay.view.fragment.LakalaPayFragment;
import com.letv.pay.view.fragment.LepointPayFragment;
import com.letv.pay.view.fragment.WeixinPayFragment;
import com.letv.pay.view.fragment.YeepalBindCardPayFragment;
import com.letv.pay.view.fragment.YeepalPayFragment;

public class CommonPayModeActivity extends BasePayActivity {

    private final PayConstants.PayMode payMode;

    private BasePayModeFragment mPayModeFragment;

    public CommonPayModeActivity() {
        // Read in the constructor, so the mode stays fixed for this activity's life even if the
        // order changes later.
        payMode = OrderManager.getInstance().getOrder().getPayMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the fragment is added to fragment_container.
        setContentView(R.layout.activity_pay_mode);

        // With no pay mode, no fragment is started and key-ups skip the fragment.
        if (payMode != null) {
            selectPayModeFragment();
        }
    }

    private void selectPayModeFragment() {
        mPayModeFragment = null;
        // Each supported mode maps to its own fragment.
        switch (payMode) {
        case ALI_PAY:
            mPayModeFragment = new AliPayFrament();
            break;
        case WEIXIN_PAY:
            mPayModeFragment = new WeixinPayFragment();
            break;
        case LAKALA_PAY:
            mPayModeFragment = new LakalaPayFragment();
            break;
        case LEPOINT_PAY:
            mPayModeFragment = new LepointPayFragment();
            break;
        case YEEPAL_BINDCARD_PAY:
            mPayModeFragment = new YeepalBindCardPayFragment();
            break;
        case YEEPAL_PAY:
            mPayModeFragment = new YeepalPayFragment();
            break;
        default:
            break;
        }
        PayActivityManager.getInstance().startFragment(this, R.id.fragment_container, mPayModeFragment);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        // The fragment, if any, sees every key-up first. If it consumes the key, true is returned with no
        // further handling.
        if (mPayModeFragment == null || !mPayModeFragment.fragmentKeyEvent(keyCode, event)) {
            if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE){
                // Back and escape open the quit dialog, and the key counts as handled.
                showQuitDialog();
            } else if( keyCode == KeyEvent.KEYCODE_MENU){
            	// Menu is consumed in every build but only opens the agreement outside LIVE_SDK.
            	if(PayConfig.getVersionType() != PayConstants.VersionType.LIVE_SDK){
            		PayActivityManager.getInstance().gotoUserAgreementActivity();
            	}
            }
            else {
                // Only keys other than back, escape and menu reach the default handling.
                result = super.onKeyUp(keyCode, event);
            }
        }
        return result;
    }

    protected void showQuitDialog() {

        new AlertDialog.Builder(this)
                .setMessage(R.string.payment_quit_dialog_message)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                                // Confirm finishes this screen, empties the order id and cancels
                                // the transaction.
                                CommonPayModeActivity.this.finish();
				                OrderManager.getInstance().getOrder().setOrderId("");
				                PayTransactionManager.getInstance().getPayContext().cancle();
                            }
                        }).setNegativeButton(getString(R.string.cancel),
                                             new DialogInterface.OnClickListener() {

                                                 @Override
                                                 public void onClick(DialogInterface dialog, int arg1) {
                                                     // Cancel only closes the dialog and stays on the
                                                     // payment step.
                                                     dialog.dismiss();
                                                 }
                                             }).show();
    }

}
