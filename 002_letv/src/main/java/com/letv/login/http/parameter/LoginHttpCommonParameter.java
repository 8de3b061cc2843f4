/*
 * Builds the four parameters shared by login requests: the terminal application name and business
 * channel read from LoginUtils, and the fixed terminal brand and client constants.
 */
package com.letv.login.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.login.http.LoginHttpContants;
import com.letv.login.utils.LoginUtils;

/**
 * Parameters every login request carries; subclasses add their own keys to what combineParams
 * returns.
 */
public class LoginHttpCommonParameter extends LetvBaseParameter {
	private static final long serialVersionUID = 1L;

	private static final String TERMINAL_APPLICATION = "terminalApplication";
	private static final String BSCHANNEL = "bsChannel";
	private static final String TERMINAL_BRAND = "terminalBrand";
	private static final String CLIENT = "client";

	@Override
	public LetvBaseParameter combineParams() {
		// A new object on each call, so entries put on this instance are not carried over, and the
		// LoginUtils values are read again every time.
		LoginHttpCommonParameter parameter = new LoginHttpCommonParameter();
		parameter.put(TERMINAL_APPLICATION, LoginUtils.getTerminalApplicationName());
		parameter.put(BSCHANNEL, LoginUtils.getBsChannel());
		parameter.put(TERMINAL_BRAND, LoginHttpContants.TERMINAL_BRAND);
		parameter.put(CLIENT, LoginHttpContants.CLIENT);
		return parameter;
	}
}
