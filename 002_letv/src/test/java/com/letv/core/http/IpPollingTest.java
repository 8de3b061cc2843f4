package com.letv.core.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.letv.core.app.LetvCoreApp;
import com.letv.core.http.parameter.HttpBaseParameter;
import com.letv.core.http.parameter.HttpUrlBuilder;
import com.letv.core.timer.ServerTimeRequest;
import com.letv.core.utils.ContextProvider;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;
import com.letv.coresdk.utils.DomainManagerController;
import com.letv.coresdk.utils.HttpDomainManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/**
 * IP polling: a request whose domain fails tries the domain's loop addresses through
 * HttpDomainManager, and the address that answered is tried first the next time. The program's
 * requests that poll (the live SDK's and login's LetvHttpCommonRequest) wait for the login and pay
 * parts, so the first commit's ServerTimeRequest is turned to polling here, on a domain where
 * nothing listens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LetvCoreApp.class)
public class IpPollingTest {
    private StubServer stub;

    @Before
    public void setUp() throws IOException {
        stub = StubServer.startDefault();
    }

    @After
    public void tearDown() {
        stub.stop();
        DomainManagerController.getInstance().shutdownPool();
    }

    @Test
    public void aFailedDomainTriesItsLoopAddressesAndRemembersTheOneThatAnswered() throws IOException {
        final String domain = "http://127.0.0.1:" + freePort() + "/";
        String deadIp = "127.0.0.1:" + freePort();
        String stubIp = "127.0.0.1:" + Integer.getInteger("stub.port", 18080);
        HttpDomainManager manager = DomainManagerController.getInstance().getOrCreatManager(domain, new String[]{deadIp, stubIp});

        final List<Integer> codes = new ArrayList<>();
        final List<String> changedTo = new ArrayList<>();
        final int[] retries = {2};
        ServerTimeRequest request = new ServerTimeRequest(ContextProvider.getApplicationContext(),
                (code, msg, errorCode, object) -> codes.add(code)) {
            @Override
            public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
                return new HttpUrlBuilder(domain, "/iptv/api/v2/message/walltime.json?", params);
            }

            @Override
            protected int getTotalRetryCount() {
                return retries[0];
            }

            @Override
            protected boolean isNeedIpPolling() {
                return true;
            }

            @Override
            protected void onChangeDomainRequestSuccess(LetvHttpBaseUrlBuilder builder) {
                changedTo.add(builder.buildUrl());
            }
        };

        request.execute(new HttpBaseParameter(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0), codes);
        assertEquals(stubIp, manager.getFirstAvailableDomain());
        // second time the remembered address is the first one tried after the domain: one retry is enough
        retries[0] = 1;
        request.execute(new HttpBaseParameter(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0, 0), codes);
        assertEquals(List.of("http://" + stubIp + "/iptv/api/v2/message/walltime.json",
                "http://" + stubIp + "/iptv/api/v2/message/walltime.json"), changedTo);
        assertEquals(2, stub.received("/iptv/api/v2/message/walltime.json").size());
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
