/*
 * Pays with Letv points from the pay desk, signed in as viewer before each test through the shared
 * PayFlowSupport. One test checks the price-to-points conversion. The other walks the points
 * screen: balance against price, a card recharge that the stub refuses, the back key, and buying
 * the recommended package, ending with the order request it sends.
 */
package com.letv.pay;

import static com.letv.pay.PayFlowSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.core.view.PageGridView;
import com.letv.pay.control.OrderManager;
import com.letv.pay.model.PayConstants;
import com.letv.pay.model.Product;
import com.letv.pay.view.activity.CommonPayDeskActivity;
import com.letv.pay.view.activity.CommonPayModeActivity;
import com.letv.pay.view.activity.VipPayDeskActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Paying a VIP package with Letv points, signed in as the stand-in's "viewer" (120 points). */
public class LepointPayTest extends PayFlowTest {

    @Override
    PayConstants.VersionType version() {
        // Both tests run the pay library as the live SDK.
        return PayConstants.VersionType.LIVE_SDK;
    }

    @Before
    public void logIn() throws Exception {
        // JUnit runs the superclass's @Before first, so flow already exists here.
        flow.login();
    }

    private static String text(CommonPayModeActivity screen, int id) {
        // This reads a TextView's text as a plain String for comparison.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void press(CommonPayModeActivity screen, int keyCode) {
        // This calls the activity's key-up handler directly, without going through view dispatch.
        screen.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void aPriceWithTenthsCostsAllItsTenthsInPoints() throws Exception {
        Product program = PayDeskTest.program();
        // The points price is ten times the yuan price with the tenth kept, so 19.9 becomes 199
        // points.
        program.setCurrentPrice(19.9f);
        // The first argument is null, as in the desk tests.
        PayUtils.pay(null, program, flow.callBack());
        PageGridView payModes = flow.started(CommonPayDeskActivity.class).findViewById(R.id.pgv_paymode);
        waitUntil("the pay modes", () -> payModes.getChildCount() > 0);
        // The points row opens CommonPayModeActivity for the chosen product.
        PayDeskTest.payModeRow(payModes, R.string.paymode_letvpoint).performClick();
        assertEquals("Price: 199 points", text(flow.started(CommonPayModeActivity.class), R.id.tv_amount));
    }

    @Test
    public void pointsScreenShowsBalanceAndPriceRefusesTheCardAndRecommendsWhatTheBalanceBuys() throws Exception {
        // payVip opens the VIP desk, which lists the server's packages.
        PayUtils.payVip(null, flow.callBack());
        VipPayDeskActivity desk = flow.started(VipPayDeskActivity.class);
        PageGridView packages = desk.findViewById(R.id.pgv_price_package);
        PageGridView payModes = desk.findViewById(R.id.pgv_paymode);
        // The stub offers three packages.
        waitUntil("the packages and pay modes", () -> packages.getChildCount() == 3 && payModes.getChildCount() > 0);
        VipPayDeskTest.packageOf(packages, 3).requestFocus(); // the season, 33
        // Idling lets the focus change select the season package before the pay mode is chosen.
        PayFlowSupport.idle();
        PayDeskTest.payModeRow(payModes, R.string.paymode_letvpoint).performClick();
        CommonPayModeActivity screen = flow.started(CommonPayModeActivity.class);

        // The season package costs 33, so 33 × 10 = 330 points.
        assertEquals("Price: 330 points", text(screen, R.id.tv_amount));
        // A balance of 120 is below 330, so the screen marks it as not enough and offers a
        // recharge.
        assertEquals("Your balance: 120 points (not enough)", text(screen, R.id.tv_user_lepoint));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_lepoint_recharge).getVisibility());
        // The recommended package is one that the 120-point balance covers: the month.
        assertEquals("Buy VIP month for 120 points", text(screen, R.id.btn_pay_recommended));

        // recharge by card: the stand-in sells no point cards and says so
        screen.findViewById(R.id.btn_lepoint_recharge).performClick();
        // Recharge swaps the pay layout for the card-input layout.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_recharge).getVisibility());
        for (int key : new int[] {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5}) {
            // Each digit key appends to the card-password field.
            press(screen, key);
        }
        assertEquals("12345", text(screen, R.id.et_recharge_input));
        screen.findViewById(R.id.btn_complete).performClick();
        waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // The toast names only the last four digits of the entered password, so 12345 shows as
        // 2345.
        assertEquals("The card password ending 2345 was not accepted",
                ((TextView) toast.getView().findViewById(R.id.custom_toast_message_text)).getText().toString());

        // back leaves the recharge; the recommended package is the one paid for
        press(screen, KeyEvent.KEYCODE_BACK);
        // Back returns from the recharge layout to the pay layout without closing the screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_pay).getVisibility());
        screen.findViewById(R.id.btn_pay_recommended).performClick();
        // Paying the recommendation switches the order's product to the month package.
        assertEquals("VIP month", OrderManager.getInstance().getOrder().getProduct().getProductName());
        waitUntil("the order of the month", () -> !flow.stub.received("/iptv/api/new/vip/tpsdk/purchaseVip.json").isEmpty());
        // The order request carries the month's product id and the points channel as sent by the
        // library.
        assertEquals("2", flow.stub.received("/iptv/api/new/vip/tpsdk/purchaseVip.json").get(0).param("productid"));
        assertEquals("33", flow.stub.received("/iptv/api/new/vip/tpsdk/purchaseVip.json").get(0).param("paymentChannel"));
    }
}
