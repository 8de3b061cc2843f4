package com.letv.core.http;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.letv.coresdk.utils.DomainManagerController;
import com.letv.coresdk.utils.HttpDomainManager;
import com.letv.livesdk.config.AppConfig;
import com.letv.login.utils.LoginUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;

import stub.StubServer;

/**
 * IP polling in the SDK's app: login's requests poll the loop addresses LoginUtils.init was given
 * (LiveApplication passes AppConfig's). AppConfig's domain and loop address are both the stand-in,
 * so login is started here as LiveApplication starts it but on a domain where nothing listens: its
 * auto login fails on the domain, tries the loop addresses through HttpDomainManager, and the
 * address that answered is remembered as the first to try next time.
 */
@RunWith(RobolectricTestRunner.class)
public class IpPollingTest {
    private static StubServer stub;

    /** Up before the application starts, which asks the stand-in at once. */
    @BeforeClass
    public static void startStub() throws IOException {
        stub = StubServer.startDefault();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
        DomainManagerController.getInstance().shutdownPool();
    }

    @Test
    public void aFailedDomainTriesItsLoopAddressesAndRemembersTheOneThatAnswered() throws Exception {
        String domain = "http://127.0.0.1:" + freePort() + "/";
        String deadIp = "127.0.0.1:" + freePort();
        String stubIp = "127.0.0.1:" + Integer.getInteger("stub.port", 18080);

        LoginUtils.init(AppConfig.getTerminalApplication(), AppConfig.getBsChannel(), domain,
                new String[]{deadIp, stubIp}, AppConfig.isNeedIpLooping(), true);

        long end = System.currentTimeMillis() + 10_000;
        HttpDomainManager manager;
        while ((manager = DomainManagerController.getInstance().getManager(domain)) == null
                || !stubIp.equals(manager.getFirstAvailableDomain())) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
