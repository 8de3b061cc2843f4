/*
 * Checks the common pay desk for a single live program. The test confirms that the product details
 * appear and that the pay-mode grid loads from the server. It also checks that clicking a mode
 * records that mode on the order and opens the mode's screen, and that an unreachable server shows
 * an error that retry recovers from. program() and payModeRow() are shared with the other pay test
 * classes.
 */
package com.letv.pay;

import static com.letv.pay.PayFlowSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.core.view.PageGridView;
import com.letv.pay.control.OrderManager;
import com.letv.pay.model.PayConstants;
import com.letv.pay.model.Product;
import com.letv.pay.view.activity.CommonPayDeskActivity;
import com.letv.pay.view.activity.CommonPayModeActivity;

import org.junit.Test;

/** The pay desk of a live program (the live SDK's flow), against the billing stand-in. */
public class PayDeskTest extends PayFlowTest {

    @Override
    PayConstants.VersionType version() {
        return PayConstants.VersionType.LIVE_SDK;
    }

    /**
     * A new Product is built on each call, so a test that changes the price (the points test sets
     * 19.9) leaves the others untouched.
     */
    static Product program() {
        Product product = new Product();
        product.setPtype(Product.PRODUCT_TYPE_LIVE);
        product.setProductName("Cup final");
        product.setPid("20001");
        product.setOriginPrice(15f);
        // The desk shows the current price, not the origin price, formatted to two decimals as
        // ¥10.00.
        product.setCurrentPrice(10f);
        product.setValidityDuration("Live 20:00—22:00");
        product.setImg("drawable://" + R.drawable.icon_letv); // an image the image loader reads from the app
        return product;
    }

    /** The row of the pay-mode grid that shows the given pay mode. */
    static View payModeRow(PageGridView grid, int nameRes) {
        // The mode name is resolved from the grid's own resources, so the match follows the locale
        // of the strings.
        String name = grid.getContext().getString(nameRes);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Children without a name view are skipped; only the grid's current children are
            // searched.
            TextView tv = grid.getChildAt(i).findViewById(R.id.tv_paymode_name);
            // contentEquals compares the CharSequence text without needing a String.
            if (tv != null && name.contentEquals(tv.getText())) {
                return grid.getChildAt(i);
            }
        }
        // A missing mode fails the test at once instead of returning null.
        throw new AssertionError("no row for " + name);
    }

    @Test
    public void deskShowsTheProductAndTheCounterPayModesAndAModeClickOpensItsScreen() throws Exception {
        PayUtils.pay(null, program(), flow.callBack());
        CommonPayDeskActivity desk = flow.started(CommonPayDeskActivity.class);
        assertEquals("Cup final", ((TextView) desk.findViewById(R.id.tv_order_name)).getText().toString());
        assertEquals("Live price: ¥10.00", ((TextView) desk.findViewById(R.id.tv_order_price)).getText().toString());
        assertEquals("Live 20:00—22:00", ((TextView) desk.findViewById(R.id.tv_order_invalid_time)).getText().toString());
        ImageView image = desk.findViewById(R.id.iv_order_img);
        // The image loads asynchronously, so the test waits for it.
        waitUntil("the product image", () -> image.getDrawable() != null);

        PageGridView grid = desk.findViewById(R.id.pgv_paymode);
        waitUntil("the pay modes", () -> grid.getChildCount() > 0);
        // the counter's program channels; bank-card payment only for a user with bound cards
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, desk.findViewById(R.id.layout_content).getVisibility());

        payModeRow(grid, R.string.paymode_weixin).performClick();
        // The click records the chosen mode on the shared order before the mode screen opens.
        assertEquals(PayConstants.PayMode.WEIXIN_PAY, OrderManager.getInstance().getOrder().getPayMode());
        flow.started(CommonPayModeActivity.class);
    }

    @Test
    public void deskWithoutTheServerShowsTheErrorAndRetryLoadsTheModes() throws Exception {
        // This stops the server and nulls it; close() restarts it for the next test.
        flow.stopServer();
        PayUtils.pay(null, program(), flow.callBack());
        CommonPayDeskActivity desk = flow.started(CommonPayDeskActivity.class);
        TextView message = desk.findViewById(R.id.tv_data_error_message);
        waitUntil("the error", () -> message.isShown());
        // The desk shows the page-level network error text.
        assertEquals(desk.getString(R.string.error_rwl002_page), message.getText().toString());

        // The restarted server keeps its orders, and retry requests the modes again.
        flow.restartStub();
        desk.findViewById(R.id.tv_data_error_retry).performClick();
        PageGridView grid = desk.findViewById(R.id.pgv_paymode);
        waitUntil("the pay modes", () -> grid.getChildCount() > 0);
    }
}
