package com.letv.tv.statistic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.letv.tv.statistic.model.ActionDataModel;
import com.letv.tv.statistic.model.EnvDataModel;
import com.letv.tv.statistic.model.LoginDataModel;
import com.letv.tv.statistic.model.PlayDataModel;
import com.letv.tv.statistic.model.PvDataModel;
import com.letv.tv.statistic.model.QueryDataModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Each kind of report reaches the stand-in's report domain (AppConfig.json reportDomain) with the
 * fields PvInterfaceUtils fills, in the SDK's app (LiveApplication).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportToolsTest {

    private static StubServer stub;

    /** Up before the application starts, whose timer, env report and login start ask it at once. */
    @BeforeClass
    public static void startStub() throws Exception {
        stub = StubServer.startDefault();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Test
    public void eachReportReachesTheStandInWithItsFields() {
        ReportTools.reportPv(PvDataModel.getBuilder().cur_url("1000915").ref("-").build());
        ReportTools.reportEnv(new EnvDataModel("uuid-1", "pgv"));
        ReportTools.reportPlay(PlayDataModel.getBuilder().acode("play").vt("flv_720p").lid("1001").pt(1).build());
        ReportTools.reportLogin(new LoginDataModel(null, "1700000000", 0, "auto_login"));
        ReportTools.reportAction(ActionDataModel.getBuilder().ar("0").acode("0").cur_url("1000515").build());
        ReportTools.reportQuery(new QueryDataModel());

        StubServer.Request pv = received("/pgv", "cur_url", "1000915");
        assertEquals("2", pv.param("ct"));
        assertEquals("mcid=1", pv.param("py"));
        assertEquals("duole", pv.param("p3"));
        assertEquals("28", pv.param("p2"));
        assertEquals("mcid=1&lv=2.0.1", received("/env", "uuid", "uuid-1").param("ep"));
        assertEquals("play", received("/pl", "lid", "1001").param("ac"));
        received("/login", "lp", "lcode=auto_login");
        received("/action", "cur_url", "1000515");
        received("/query", "q", "-");
    }

    /**
     * The request that arrived on the path with the parameter's value, once one has (at most 10 s;
     * the app's own start may send reports of its own).
     */
    private StubServer.Request received(String path, String name, String value) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            for (StubServer.Request r : stub.received(path)) {
                if (value.equals(r.param(name))) {
                    return r;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("no " + name + "=" + value + " on " + path, System.nanoTime() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
