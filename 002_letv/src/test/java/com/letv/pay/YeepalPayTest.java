/*
 * Checks paying by a bound bank card in the live SDK version, signed in before every test as a
 * user with two bound cards. cardScreen runs the pay flow from the desk to the card mode screen
 * and waits until the order is opened. The first test switches cards through
 * YeepalSelectCardActivity, which is run for a result. It then requests an SMS code and types the
 * code's digits as remote keys. Finally it checks the purchase request, the verification request
 * and the status polling for this order. The second test stops the server so that the SMS request
 * fails, and checks that the button can be pressed again.
 */
package com.letv.pay;

import static com.letv.pay.PayFlowSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.letv.core.view.PageGridView;
import com.letv.pay.control.OrderManager;
import com.letv.pay.model.PayConstants;
import com.letv.pay.view.activity.CommonPayDeskActivity;
import com.letv.pay.view.activity.CommonPayModeActivity;
import com.letv.pay.view.activity.YeepalSelectCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stub.PayRoutes;

/** Paying with a bound bank card, signed in as the stand-in's "viewer" (two bound cards). */
public class YeepalPayTest extends PayFlowTest {

    /**
     * Path of the order-status requests; the polling test filters these by order id.
     */
    private static final String CHECK_ORDER = "/iptv/api/new/vip/tpsdk/checkOrder.json";

    @Override
    PayConstants.VersionType version() {
        return PayConstants.VersionType.LIVE_SDK;
    }

    @Before
    public void logIn() throws Exception {
        flow.login();
    }

    private static String text(CommonPayModeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The bank-card screen of a live program, its order opened. */
    private CommonPayModeActivity cardScreen() throws Exception {
        PayUtils.pay(null, PayDeskTest.program(), flow.callBack());
        PageGridView grid = flow.started(CommonPayDeskActivity.class).findViewById(R.id.pgv_paymode);
        waitUntil("the pay modes", () -> grid.getChildCount() > 0);
        View row = PayDeskTest.payModeRow(grid, R.string.paymode_yeepal);
        // The desk row already shows how many cards are bound before it is clicked.
        assertEquals("2 cards bound", ((TextView) row.findViewById(R.id.bank_name)).getText().toString());
        row.performClick();
        CommonPayModeActivity screen = flow.started(CommonPayModeActivity.class);
        // The content layout turns visible only once the order for the first card is open;
        // returning earlier would race the order.
        waitUntil("the order", () -> screen.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void cardChoiceSmsCodeAndSixDigitsVerifyTheOrderAndStartPolling() throws Exception {
        CommonPayModeActivity screen = cardScreen();
        assertEquals("Example Savings Bank, card ending 2222", text(screen, R.id.tv_card_info));
        assertEquals("2 cards", text(screen, R.id.tv_card_number));

        // the other card, chosen on the card screen
        screen.findViewById(R.id.layout_card_item).performClick();
        // Takes the for-result intent that the card item started; the same intent both builds the
        // choice screen and routes its result back.
        ShadowActivity.IntentForResult choice = shadowOf(screen).getNextStartedActivityForResult();
        YeepalSelectCardActivity cards = Robolectric.buildActivity(YeepalSelectCardActivity.class, choice.intent).setup().get();
        PageGridView cardGrid = cards.findViewById(R.id.pgv_yeepal_card);
        waitUntil("the cards", () -> cardGrid.getChildCount() == 2);
        // The grid holds exactly two cards; the loop focuses the one named Sample City Bank so
        // that ENTER picks it.
        for (int i = 0; i < 2; i++) {
            View card = cardGrid.getChildAt(i);
            if ("Sample City Bank".contentEquals(((TextView) card.findViewById(R.id.tv_bank_name)).getText())) {
                card.requestFocus();
            }
        }
        // ENTER as a key-down picks the focused card; the screen must then be finishing.
        cards.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(cards.isFinishing());
        // Hands the choice screen's result code back to the card screen by hand, with no data, as
        // the system would on return.
        shadowOf(screen).receiveResult(choice.intent, shadowOf(cards).getResultCode(), null);
        assertEquals("Sample City Bank, card ending 4444", text(screen, R.id.tv_card_info));
        // Changing cards opens a new order, so the wait is for a second purchaseVip request, one
        // per card.
        waitUntil("the order of that card", () -> OrderManager.getInstance().getOrder().getOrdernumber() != null
                && flow.stub.received("/iptv/api/new/vip/tpsdk/purchaseVip.json").size() == 2);
        // Index 1 is the second purchase, the one made for the newly chosen card, and it carries
        // that card's bind id.
        assertEquals("bind-10001-2", flow.stub.received("/iptv/api/new/vip/tpsdk/purchaseVip.json").get(1).param("bindid"));

        // the SMS code: the button counts down, greyed
        Button sms = screen.findViewById(R.id.btn_retry);
        sms.performClick();
        waitUntil("the countdown", () -> sms.getText().toString().startsWith("Resend in "));
        assertFalse(sms.isClickable());
        // The countdown greys the button: it cannot be clicked and takes the dimmed shadow color.
        assertEquals(screen.getResources().getColor(R.color.color_10ffffff), sms.getShadowColor());

        // the six digits the card's phone received, typed on the remote
        String code = PayRoutes.smsCodeOf(OrderManager.getInstance().getOrder().getOrdernumber());
        for (char digit : code.toCharArray()) {
            // Digit keycodes are consecutive, so the digit '7' maps to KEYCODE_0 + 7, which is
            // KEYCODE_7.
            int key = KeyEvent.KEYCODE_0 + (digit - '0');
            screen.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        // the polling of this order (an earlier test's polling thread may still ask about its own)
        String orderId = OrderManager.getInstance().getOrder().getOrderId();
        // The check matches the polling requests by this order's id, because polling from an
        // earlier test may still be sending requests about another order.
        waitUntil("the status polling", () -> flow.stub.received(CHECK_ORDER).stream().anyMatch(r -> orderId.equals(r.param("orderId"))));
        // The typed code is checked on the second request to the verification path.
        assertEquals(code, flow.stub.received("/iptv/api/new/vip/consume/yeepay/verificationCode.json").get(1).param("smscode"));
    }

    @Test
    public void aFailedSmsRequestLeavesTheButtonToTryAgain() throws Exception {
        CommonPayModeActivity screen = cardScreen();
        // With the server stopped, the SMS request made next fails.
        flow.stopServer();
        Button sms = screen.findViewById(R.id.btn_retry);
        sms.performClick();
        waitUntil("the failure", () -> screen.findViewById(R.id.data_error_view).getVisibility() != View.VISIBLE);
        // Lets the failure handling posted to the main thread run before the button is checked.
        PayFlowSupport.idle();
        assertTrue(sms.isClickable());
        // After a failure the button is clickable again and shows the retry text instead of a
        // countdown.
        assertEquals(screen.getString(R.string.payment_yeepal_sms_code_retry), sms.getText().toString());
    }
}
