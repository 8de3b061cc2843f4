/*
 * Builds request URLs for the pay module by passing a domain, a path and a parameter set to
 * HttpUrlBuilder. Two constructors take the domain from PayConfig's common parameters, and the
 * third takes it from the caller.
 */
package com.letv.pay.model.http;

import com.letv.core.http.parameter.HttpUrlBuilder;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.pay.model.PayConfig;

public class CommonUrlBuilder extends HttpUrlBuilder {
    public CommonUrlBuilder(String urlPath, LetvBaseParameter params) {
        super(PayConfig.getCommonParams().getCommonDomain(), urlPath, params);
    }

    public CommonUrlBuilder(String urlPath, LetvBaseParameter params,int callType) {
        super(PayConfig.getCommonParams().getCommonDomain(), urlPath, params, callType);
    }

    public CommonUrlBuilder(String domain,String urlPath, LetvBaseParameter params,int callType) {
        super(domain, urlPath, params, callType);
    }
}
