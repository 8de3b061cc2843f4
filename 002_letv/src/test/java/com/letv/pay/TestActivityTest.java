/*
 * Checks the master version's entry into paying for a single product. Launching TestActivity
 * finishes that activity at once and leads to the login screen. After sign-in,
 * CommonPayDeskActivity shows the test product and asks the stub server for the checkout counter
 * of the signed-in user. The second test starts the same flow through PayUtils.pay and backs out
 * of login. It expects exactly one unpaid callback and no further screen. Both tests go through
 * the flow helper inherited from PayFlowTest, which records callbacks and stub requests.
 */
package com.letv.pay;

import static com.letv.pay.PayFlowSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.letv.livesdk.activity.TestActivity;
import com.letv.login.activity.UserLoginActivity;
import com.letv.pay.model.PayConstants;
import com.letv.pay.view.activity.CommonPayDeskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The SDK app's launcher TestActivity: its test product, in the master version, asks for login and then opens the pay desk. */
public class TestActivityTest extends PayFlowTest {

    @Override
    PayConstants.VersionType version() {
        // Chooses the master version for every test in this class, the one in which paying passes
        // through UserLoginActivity first.
        return PayConstants.VersionType.LETV_MASTER;
    }

    @Test
    public void theTestProductAsksForLoginThenOpensThePayDesk() throws Exception {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The launcher only hands over: right after setup it is already finishing, and the login
        // screen it started is what the flow picks up next.
        assertTrue(test.isFinishing());

        flow.signIn(flow.started(UserLoginActivity.class));
        // The desk can only be taken once sign-in has run, since login comes first in this
        // version.
        CommonPayDeskActivity desk = flow.started(CommonPayDeskActivity.class);
        assertEquals("test", ((TextView) desk.findViewById(R.id.tv_order_name)).getText().toString());
        assertEquals("Price: ¥10.00", ((TextView) desk.findViewById(R.id.tv_order_price)).getText().toString());
        // the desk asks the counter of the domain AppConfig.json names for the signed-in user
        waitUntil("the counter", () -> !flow.stub.received("/iptv/api/new/vip/pay/getCheckoutCounter.json").isEmpty());
        // The counter request arrives on another thread, hence the wait above; its first request
        // must carry the signed-in user's id, 10001.
        assertEquals("10001", flow.stub.received("/iptv/api/new/vip/pay/getCheckoutCounter.json").get(0).param("userid"));
    }

    @Test
    public void backOnTheLoginScreenEndsTheFlowUnpaid() throws Exception {
        // A null first argument is accepted here; the desk is not reached because login comes
        // first.
        PayUtils.pay(null, PayDeskTest.program(), flow.callBack());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        ActivityController<UserLoginActivity> screen = Robolectric.buildActivity(UserLoginActivity.class, login).setup();
        screen.get().onBackPressed();
        // The screen is driven through pause, stop and destroy before the checks, so a callback
        // sent as it ends is counted too.
        screen.pause().stop().destroy();

        // A singleton list means exactly one callback, and it reports the order as unpaid.
        assertEquals(Collections.singletonList(PayConstants.ORDER_STATUS_UNPAYED), flow.callbacks);
        // peek does not consume the queue; null shows that backing out opened no other screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
