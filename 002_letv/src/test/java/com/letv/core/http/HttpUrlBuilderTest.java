package com.letv.core.http;

import static org.junit.Assert.assertEquals;

import com.letv.core.http.parameter.HttpBaseParameter;
import com.letv.core.http.parameter.HttpUrlBuilder;
import com.letv.coresdk.http.impl.LetvBaseParameter;

import org.junit.Test;

/** Both path styles of the code give one well-formed address. */
public class HttpUrlBuilderTest {

    @Test
    public void bothPathStylesJoinIntoOneWellFormedUrl() {
        LetvBaseParameter params = new HttpBaseParameter();
        params.put("mac", "00:11");
        params.put("name", "a b");
        params.put("unset", null);
        // the live SDK's and login's style: leading "/", trailing "?" (or none)
        assertEquals("http://host/iptv/api/live/cms/list.json?mac=00%3A11&name=a+b",
                new HttpUrlBuilder("http://host/", "/iptv/api/live/cms/list.json?", params).buildUrl());
        // the pay style: no leading "/", on a domain without a trailing one
        assertEquals("http://host/iptv/api/new/vip/pay/getCheckoutCounter.json?mac=00%3A11&name=a+b",
                new HttpUrlBuilder("http://host", "iptv/api/new/vip/pay/getCheckoutCounter.json", params).buildUrl());
        // no parameters: no "?" left dangling
        assertEquals("http://host/iptv/api/v2/message/walltime.json",
                new HttpUrlBuilder("http://host/", "/iptv/api/v2/message/walltime.json?", new HttpBaseParameter()).buildUrl());
        // a POST sends the parameters in the body
        HttpUrlBuilder post = new HttpUrlBuilder("http://host/", "/iptv/api/v2/user/login.json", params, 8193);
        assertEquals("http://host/iptv/api/v2/user/login.json", post.buildUrl());
        assertEquals("mac=00%3A11&name=a+b", post.buildParameter().toString());
    }
}
