/*
 * Checks the live SDK's VIP pay desk. The counter supplies three packages, and each pay mode's
 * displayed amount is recomputed from the focused package's price and that mode's discount. The
 * current order's product follows the focus as well. The paid-package test signs in, pays by
 * WeChat, and marks the created order as paid by its id. The result screen must then show the
 * name, the validity one month ahead and a lottery tip. Confirming must deliver exactly one PAYED
 * callback. The last test checks that the exchange entrance starts the recharge action.
 */
package com.letv.pay;

import static com.letv.pay.PayFlowSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.letv.core.view.PageGridView;
import com.letv.pay.control.OrderManager;
import com.letv.pay.model.PayConstants;
import com.letv.pay.view.activity.CommonPayModeActivity;
import com.letv.pay.view.activity.PayResultActivity;
import com.letv.pay.view.activity.VipPayDeskActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;


/** The VIP pay desk: the counter's packages, each pay mode's price for the chosen package, the paid package, the exchange entrance. */
public class VipPayDeskTest extends PayFlowTest {

    @Override
    PayConstants.VersionType version() {
        // Runs these tests as the live SDK version, in which the VIP desk opens without asking for
        // login first.
        return PayConstants.VersionType.LIVE_SDK;
    }

    /**
     * Finds the mode's row by its name resource and reads that row's amount text, such as "¥10".
     */
    private static String amountOf(PageGridView payModes, int nameRes) {
        return ((TextView) PayDeskTest.payModeRow(payModes, nameRes).findViewById(R.id.tv_paymode_amount)).getText().toString();
    }

    /** The package of the given months in the package grid. */
    static View packageOf(PageGridView packages, int months) {
        // Scans the package rows in order and returns the first one whose month text equals the
        // number. For example, packageOf(grid, 3) returns the row showing "3". If no row matches,
        // the test fails with an AssertionError.
        for (int i = 0; i < packages.getChildCount(); i++) {
            TextView month = packages.getChildAt(i).findViewById(R.id.tv_price_package_month);
            if (String.valueOf(months).contentEquals(month.getText())) {
                return packages.getChildAt(i);
            }
        }
        throw new AssertionError("no package of " + months + " months");
    }

    @Test
    public void packagesAndThePricesOfEachPayModeFollowTheChosenPackage() throws Exception {
        PayUtils.payVip(null, flow.callBack());
        VipPayDeskActivity desk = flow.started(VipPayDeskActivity.class);
        PageGridView packages = desk.findViewById(R.id.pgv_price_package);
        PageGridView payModes = desk.findViewById(R.id.pgv_paymode);
        // Both grids load asynchronously; exactly three packages are required before any price is
        // read.
        waitUntil("the packages and pay modes", () -> packages.getChildCount() == 3 && payModes.getChildCount() > 0);

        // the month package (12): WeChat has the channel's 2 off, Alipay none, points ten to the yuan
        assertEquals("VIP month", OrderManager.getInstance().getOrder().getProduct().getProductName());
        // Month package 12: WeChat gives 2 off, so 12 − 2 = 10; Alipay has no discount, 12; points
        // are 12 × 10 = 120.
        assertEquals("¥10", amountOf(payModes, R.string.paymode_weixin));
        assertEquals("¥12", amountOf(payModes, R.string.paymode_alipay));
        assertEquals("120 points", amountOf(payModes, R.string.paymode_letvpoint));

        // the season package (33): WeChat 2 off, Alipay 1 off
        packageOf(packages, 3).requestFocus();
        // Focusing a package changes the order and the amounts through posted work; idle lets that
        // work run before the checks.
        PayFlowSupport.idle();
        assertEquals("VIP season", OrderManager.getInstance().getOrder().getProduct().getProductName());
        // Season package 33: WeChat 33 − 2 = 31, Alipay 33 − 1 = 32.
        assertEquals("¥31", amountOf(payModes, R.string.paymode_weixin));
        assertEquals("¥32", amountOf(payModes, R.string.paymode_alipay));

        // the year package (118) has its own 20 off, and WeChat 2 more
        packageOf(packages, 12).requestFocus();
        PayFlowSupport.idle();
        // Year package 118: 118 − 20 = 98 of its own discount, then WeChat 98 − 2 = 96.
        assertEquals("¥96", amountOf(payModes, R.string.paymode_weixin));
    }

    @Test
    public void aPaidPackageShowsWhatWasBoughtUntilWhenAndItsLotteryCode() throws Exception {
        // Signs in first, because paying the order needs a user even where the desk itself opens
        // without one.
        flow.login();
        PayUtils.payVip(null, flow.callBack());
        PageGridView payModes = flow.started(VipPayDeskActivity.class).findViewById(R.id.pgv_paymode);
        waitUntil("the pay modes", () -> payModes.getChildCount() > 0);
        PayDeskTest.payModeRow(payModes, R.string.paymode_weixin).performClick();
        flow.started(CommonPayModeActivity.class);
        // The order id is only set once the mode screen has created the order, so payment must
        // wait for it.
        waitUntil("the order", () -> OrderManager.getInstance().getOrder().getOrderId() != null);

        // Pays exactly the order this flow created, by its id; the result screen is the next one
        // started.
        PayFlowSupport.payOrder(OrderManager.getInstance().getOrder().getOrderId());
        PayResultActivity result = flow.started(PayResultActivity.class);
        assertEquals("VIP month", ((TextView) result.findViewById(R.id.tv_product_name)).getText().toString());
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 1);
        // The expected date is the current date plus one calendar month, formatted yyyy-MM-dd,
        // matching the month package.
        assertEquals("Valid until " + new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()),
                ((TextView) result.findViewById(R.id.tv_valid_date)).getText().toString());
        TextView lottery = result.findViewById(R.id.tv_active_tip);
        // The lottery tip becomes visible only after a later step, so the test waits for it to be
        // shown.
        waitUntil("the lottery code", () -> lottery.isShown());
        assertEquals("Scan to join the lucky draw for VIP month", lottery.getText().toString());

        result.findViewById(R.id.btn_confirm).performClick();
        // Confirming on the result screen ends the flow with exactly one callback, reporting the
        // order as paid.
        assertEquals(Collections.singletonList(PayConstants.ORDER_STATUS_PAYED), flow.callbacks);
    }

    @Test
    public void theExchangeEntranceOpensTheRecharge() throws Exception {
        PayUtils.payVip(null, flow.callBack());
        VipPayDeskActivity desk = flow.started(VipPayDeskActivity.class);
        View exchange = desk.findViewById(R.id.btn_exchange_entrance);
        // The exchange entrance is visible on the live SDK's VIP desk.
        assertEquals(View.VISIBLE, exchange.getVisibility());
        exchange.performClick();
        // The recharge intent is taken from the desk's own started activities and is matched by
        // its action, not by a class.
        Intent recharge = shadowOf(desk).getNextStartedActivity();
        assertEquals(PayConstants.LEPOINTTRECHARGE_ACTION, recharge.getAction());
    }
}
