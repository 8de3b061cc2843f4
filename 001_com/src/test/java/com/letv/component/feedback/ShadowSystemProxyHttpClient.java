package com.letv.component.feedback;

import java.net.ProxySelector;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Test setting (not program code): Apache HttpClient's DefaultHttpClient routes by its own params and
 * does not follow the JVM's -Dhttp.proxyHost/-Dhttp.proxyPort the way HttpURLConnection does. This
 * shadow gives it the JVM's ProxySelector, so the log upload to http://api.feedback.example/ reaches
 * the stand-in server like the feedback service's other requests. Needs
 * instrumentedPackages = "org.apache.http.impl.client".
 */
@Implements(AbstractHttpClient.class)
public class ShadowSystemProxyHttpClient {
    @RealObject
    private AbstractHttpClient realClient;

    @Implementation
    protected HttpRoutePlanner createHttpRoutePlanner() {
        return new ProxySelectorRoutePlanner(realClient.getConnectionManager().getSchemeRegistry(),
                ProxySelector.getDefault());
    }
}
