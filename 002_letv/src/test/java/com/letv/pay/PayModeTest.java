/*
 * Exercises the scan-to-pay screens reached from a live program's desk. The tests cover what each
 * mode's QR code holds or loads, and status polling that ends on the success screen once the test
 * marks the order paid. They also check that closing the screen before its pay info arrives starts
 * no polling, and that the quit dialog leads back to the desk. desk() opens the desk and waits for
 * its modes, and modeScreen() clicks a mode's row and waits for its QR code; the tests chain the
 * two.
 */
package com.letv.pay;

import static com.letv.pay.PayFlowSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.letv.core.view.PageGridView;
import com.letv.pay.control.OrderManager;
import com.letv.pay.model.Order;
import com.letv.pay.model.PayConstants;
import com.letv.pay.view.activity.CommonPayDeskActivity;
import com.letv.pay.view.activity.CommonPayModeActivity;
import com.letv.pay.view.activity.PayResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.StubServer;


/** The scan-to-pay modes of a live program, against the billing stand-in. */
public class PayModeTest extends PayFlowTest {

    @Override
    PayConstants.VersionType version() {
        // The live SDK version of the pay library.
        return PayConstants.VersionType.LIVE_SDK;
    }

    /** The pay-mode grid of a live program's desk, its modes loaded. */
    private PageGridView desk() throws Exception {
        // Each call starts a new pay flow for a fresh program product.
        PayUtils.pay(null, PayDeskTest.program(), flow.callBack());
        PageGridView grid = flow.started(CommonPayDeskActivity.class).findViewById(R.id.pgv_paymode);
        waitUntil("the pay modes", () -> grid.getChildCount() > 0);
        return grid;
    }

    /** The mode screen a click on the given pay mode opens, once its QR code shows. */
    private CommonPayModeActivity modeScreen(PageGridView grid, int nameRes) throws Exception {
        PayDeskTest.payModeRow(grid, nameRes).performClick();
        CommonPayModeActivity mode = flow.started(CommonPayModeActivity.class);
        ImageView qr = mode.findViewById(R.id.iv_qrcode);
        // The QR image arrives only after the pay info request answers, so the test waits for it.
        waitUntil("the QR code of " + mode.getString(nameRes), () -> qr.getDrawable() != null);
        return mode;
    }

    /** The text of the QR code an image view shows. */
    private static String qrText(ImageView view) throws Exception {
        // This assumes that the code is set as a BitmapDrawable; unlike the login test's scan, the
        // code is decoded without inversion, so dark-on-light.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void eachScanModeShowsTheQrCodeOfItsOrder() throws Exception {
        PageGridView grid = desk();
        // WeChat and bank-card binding encode the pay info of their order (channel, amount)
        for (int nameRes : new int[] {R.string.paymode_weixin, R.string.paymode_yeepal_bindcard}) {
            CommonPayModeActivity mode = modeScreen(grid, nameRes);
            // The channel id comes from the pay mode that the click recorded on the order.
            int channel = OrderManager.getInstance().getOrder().getPayMode().getPayChannelId();
            // The encoded info ends with the order's channel and the program's current price of
            // 10, shown to two decimals.
            assertTrue(qrText((ImageView) mode.findViewById(R.id.iv_qrcode)).endsWith("&channel=" + channel + "&amount=10.00"));
            // Here the amount is shown without decimals.
            assertEquals("Amount: ¥10", ((TextView) mode.findViewById(R.id.tv_order_price)).getText().toString());
            // Finishing leaves the desk's grid as the source of the next click.
            mode.finish();
        }
        // Alipay and Lakala show the QR image the pay info of their order points at
        for (int nameRes : new int[] {R.string.paymode_alipay, R.string.paymode_lakala}) {
            modeScreen(grid, nameRes).finish();
            // Each click creates a new order, so the id is read after the screen has shown.
            String orderId = OrderManager.getInstance().getOrder().getOrderId();
            // The screen fetched that order's QR image from the server exactly once.
            assertEquals(1, flow.stub.received("/stub/pay/qrcode/" + orderId + ".png").size());
        }
    }

    @Test
    public void anOrderPaidByTheTestEndsOnTheSuccessScreenWithStatus1() throws Exception {
        CommonPayModeActivity mode = modeScreen(desk(), R.string.paymode_weixin);
        Order order = OrderManager.getInstance().getOrder();
        // At least two polls for this order show that polling repeats and was not a single
        // request.
        waitUntil("the status polling", () -> flow.stub.received("/iptv/api/new/vip/tpsdk/checkOrder.json").stream()
                .filter(r -> order.getOrderId().equals(r.param("orderId"))).count() >= 2);
        // waiting: the mode screen stays, nothing else opens
        PayFlowSupport.idle();
        // peek leaves the queue untouched; null means nothing was started while the order was
        // unpaid.
        assertEquals(null, shadowOf(mode.getApplication()).peekNextStartedActivity());

        // Only this marks the order paid on the server side; the next poll then sees it.
        PayFlowSupport.payOrder(order.getOrderId());
        waitUntil("the success screen", () -> shadowOf(mode.getApplication()).peekNextStartedActivity() != null);
        PayResultActivity result = flow.started(PayResultActivity.class);
        assertEquals("Cup final", ((TextView) result.findViewById(R.id.tv_order_name)).getText().toString());
        result.findViewById(R.id.btn_confirm).performClick();
        // Exactly one callback, with the paid status, is delivered when the success screen is
        // confirmed.
        assertEquals(Collections.singletonList(PayConstants.ORDER_STATUS_PAYED), flow.callbacks);
        // Confirming also closes the mode screen under the success screen.
        assertTrue(result.isFinishing() && mode.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void leavingTheModeScreenBeforeItsPayInfoArrivesStartsNoStatusPolling() throws Exception {
        PageGridView grid = desk();
        String payInfo = "/iptv/api/new/vip/tpsdk/purchaseVip.json";
        // Reflection fetches the server's current route for pay info, so the blocking route below
        // can delegate to it and put it back afterwards.
        Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        StubServer.Route answer = ((Map<String, StubServer.Route>) routes.get(flow.stub)).get(payInfo);
        // The latch holds the pay info answer until the mode screen has been destroyed.
        CountDownLatch left = new CountDownLatch(1);
        // The replacement route waits up to 15 seconds before answering, so the answer always
        // arrives after the screen has gone.
        flow.stub.route(payInfo, r -> {
            try {
                left.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt is rethrown wrapped in IOException.
                throw new IOException(e);
            }
            return answer.handle(r);
        });
        // The finally releases the held answer and restores the original route, even if a step
        // fails.
        try {
            PayDeskTest.payModeRow(grid, R.string.paymode_weixin).performClick();
            flow.started(CommonPayModeActivity.class);
            // The request has reached the server and is being held there.
            waitUntil("the pay info request", () -> !flow.stub.received(payInfo).isEmpty());
            // The last controller is the mode screen; destroying it leaves the screen before its
            // pay info arrives.
            flow.controllers.get(flow.controllers.size() - 1).pause().stop().destroy();
        } finally {
            left.countDown();
            flow.stub.route(payInfo, answer);
        }
        Order order = OrderManager.getInstance().getOrder();
        // The order id appears once the delayed answer lands, even with the screen gone.
        waitUntil("the pay info", () -> order.getOrderId() != null);
        // This is real time for any poll that would have been scheduled to run, before the log is
        // checked.
        Thread.sleep(1500);
        PayFlowSupport.idle();
        // No status check at all was sent for the order.
        assertEquals(0, flow.stub.received("/iptv/api/new/vip/tpsdk/checkOrder.json").size());
    }

    @Test
    public void theQuitDialogGoesBackToTheDeskWhoseBackEndsTheFlowUnpaid() throws Exception {
        CommonPayModeActivity mode = modeScreen(desk(), R.string.paymode_alipay);
        // Back on a mode screen asks before quitting instead of closing at once.
        mode.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(mode.getString(R.string.payment_quit_dialog_message), shadowOf(dialog).getMessage().toString());
        // Confirming the quit closes the mode screen and starts the desk again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFlowSupport.idle();
        assertTrue(mode.isFinishing());

        // The desk reopened by the dialog is the next started activity.
        CommonPayDeskActivity desk = flow.started(CommonPayDeskActivity.class);
        desk.onBackPressed();
        // Back on the desk ends the flow with a single unpaid callback.
        assertEquals(Collections.singletonList(PayConstants.ORDER_STATUS_UNPAYED), flow.callbacks);
    }
}
