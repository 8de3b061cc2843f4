/*
 * Passes the common domain from HttpConstants to HttpUrlBuilder unless the caller supplies a
 * domain, and forwards the method, request parameters and optional strategy prefix unchanged.
 */
package com.letv.livesdk.http.builder;

import com.letv.core.http.parameter.HttpUrlBuilder;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.livesdk.http.HttpConstants;

public class CommonUrlBuilder extends HttpUrlBuilder {

    /**
     * Reads HttpConstants.LETV_COMMON_DOMAIN each time a builder is constructed.
     */
    public CommonUrlBuilder(String method, LetvBaseParameter requestParameter) {
        super(HttpConstants.LETV_COMMON_DOMAIN, method, requestParameter);
    }

    public CommonUrlBuilder(String method, LetvBaseParameter requestParameter, int strategyPrex) {
        super(HttpConstants.LETV_COMMON_DOMAIN, method, requestParameter, strategyPrex);
    }

    /**
     * The only constructor where the caller chooses the domain.
     */
    public CommonUrlBuilder(String domain, String method, LetvBaseParameter requestParameter, int strategyPrex) {
        super(domain, method, requestParameter, strategyPrex);
    }
}
