/*
 * Builds request URLs for the login module. The first two constructors look up the domain from
 * LoginUtils.getLoginDomain() each time an instance is built. The third takes any domain from the
 * caller, and the optional protocol goes straight to HttpUrlBuilder.
 */
package com.letv.login.http;

import com.letv.core.http.parameter.HttpUrlBuilder;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.login.utils.LoginUtils;

public class CommonUrlBuilder extends HttpUrlBuilder {

    public CommonUrlBuilder(String url, LetvBaseParameter parameter) {
        super(LoginUtils.getLoginDomain(), url, parameter);
    }

    public CommonUrlBuilder(String url, LetvBaseParameter parameter, int protocol) {
        super(LoginUtils.getLoginDomain(), url, parameter, protocol);
    }
    
    public CommonUrlBuilder(String domain, String url, LetvBaseParameter parameter, int protocol) {
		super(domain, url, parameter, protocol);
	}
}
