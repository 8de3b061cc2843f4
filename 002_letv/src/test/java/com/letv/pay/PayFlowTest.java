package com.letv.pay;

import com.letv.pay.model.PayConstants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What the pay test classes share: the billing stand-in up before the application starts, and a
 * fresh pay flow for each test, run as the class's version of the pay library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land") // a TV screen; the application is the manifest's LiveApplication
abstract class PayFlowTest {

    PayFlowSupport flow;

    @BeforeClass
    public static void startStub() throws Exception {
        PayFlowSupport.startStub();
    }

    @AfterClass
    public static void stopStub() {
        PayFlowSupport.stopStub();
    }

    abstract PayConstants.VersionType version();

    @Before
    public void setUp() throws Exception {
        flow = new PayFlowSupport(version());
    }

    @After
    public void tearDown() throws Exception {
        flow.close();
    }
}
