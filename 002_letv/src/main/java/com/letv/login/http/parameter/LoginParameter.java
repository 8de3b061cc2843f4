/*
 * Adds the login name and password under "loginName" and "password" to the common login
 * parameters.
 */
package com.letv.login.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

public class LoginParameter extends LoginHttpCommonParameter {
	private static final String LOGIN_NAME = "loginName";
	private static final String PASSWORD = "password";
	
	private final String loginName, password;
	
	/**
	 * Both arguments are strings, so passing them in the wrong order still compiles and sends
	 * swapped values.
	 */
	public LoginParameter(String loginName, String password) {
		this.loginName = loginName;
		this.password = password;
	}
	
	@Override
	public LetvBaseParameter combineParams() {
		LetvBaseParameter params = super.combineParams();
		params.put(LOGIN_NAME, loginName);
		params.put(PASSWORD, password);
		return params;
	}
}
