/*
 * Checks the user agreement in the master version. The test signs in, opens the pay desk and
 * clicks the Alipay row. It then presses the menu key on CommonPayModeActivity, which opens
 * UserAgreementActivity. The agreement text loads asynchronously and is awaited before its start
 * is checked. DPAD down must scroll by exactly one dimen_170dp step, and DPAD up must return to
 * the top.
 */
package com.letv.pay;

import static com.letv.pay.PayFlowSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.letv.core.view.PageGridView;
import com.letv.login.activity.UserLoginActivity;
import com.letv.pay.model.PayConstants;
import com.letv.pay.view.activity.CommonPayDeskActivity;
import com.letv.pay.view.activity.CommonPayModeActivity;
import com.letv.pay.view.activity.UserAgreementActivity;

import org.junit.Test;

/** The user agreement behind the menu key of a mode screen (not in the live SDK's flow). */
public class UserAgreementTest extends PayFlowTest {

    @Override
    PayConstants.VersionType version() {
        return PayConstants.VersionType.LETV_MASTER;
    }

    /**
     * Sends only a key-up event, calling onKeyUp directly, because the screens under test react on
     * key release.
     */
    private static void press(android.app.Activity screen, int keyCode) {
        screen.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void menuOpensTheStandInsAgreementWhichScrollsByKey() throws Exception {
        PayUtils.pay(null, PayDeskTest.program(), flow.callBack());
        flow.signIn(flow.started(UserLoginActivity.class)); // the master version signs in first
        PageGridView grid = flow.started(CommonPayDeskActivity.class).findViewById(R.id.pgv_paymode);
        // The pay-mode rows appear only after the modes have loaded, so the row lookup waits for a
        // non-empty grid.
        waitUntil("the pay modes", () -> grid.getChildCount() > 0);
        PayDeskTest.payModeRow(grid, R.string.paymode_alipay).performClick();
        press(flow.started(CommonPayModeActivity.class), KeyEvent.KEYCODE_MENU);

        UserAgreementActivity agreement = flow.started(UserAgreementActivity.class);
        TextView text = agreement.findViewById(R.id.tv_user_agreement);
        // The agreement text is filled in after the screen starts; an empty text means it has not
        // arrived yet.
        waitUntil("the agreement", () -> text.getText().length() > 0);
        assertTrue(text.getText().toString().startsWith("Payment agreement"));

        ScrollView scroll = agreement.findViewById(R.id.scroll);
        // The expected step is read from the same dimension resource in pixels, so the assertion
        // holds at any screen density.
        int step = agreement.getResources().getDimensionPixelSize(R.dimen.dimen_170dp);
        press(agreement, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(step, scroll.getScrollY());
        press(agreement, KeyEvent.KEYCODE_DPAD_UP);
        // One step down followed by one step up brings the scroll back to 0, so each key moves by
        // the same amount.
        assertEquals(0, scroll.getScrollY());
    }
}
