/*
 * Adds the token, user name, user id and update value for token login to the common login
 * parameters.
 */
package com.letv.login.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

public class TokenLoginParameter extends LoginHttpCommonParameter {
	private static final String TOKEN = "token";
	private static final String USERNAME = "username";
	private static final String UID = "uid";
	private static final String UPADTE = "update";
	
	private final String token, userName, uid, update;
	
	/**
	 * All four arguments are strings, so a wrong order still compiles. The user id is sent under
	 * "uid", unlike the "userid" key used by the device-bind requests.
	 */
	public TokenLoginParameter(String token, String userName, String uid, String update) {
		this.token = token;
		this.userName = userName;
		this.uid = uid;
		this.update = update;
	}
	
	@Override
	public LetvBaseParameter combineParams() {
		LetvBaseParameter params = super.combineParams();
		params.put(TOKEN, token);
		params.put(USERNAME, userName);
		params.put(UID, uid);
		params.put(UPADTE, update);
		return params;
	}
}
