/*
 * Builds the account-info request. It starts from the common login parameters and adds the user
 * name, login time, price package type, source flag and MAC value given to the constructor. It
 * also adds the device key and class when the device supports binding.
 */
package com.letv.login.http.parameter;

import com.letv.core.utils.DevicesUtils;
import com.letv.coresdk.http.impl.LetvBaseParameter;

public class GetAccountInfoParameter extends LoginHttpCommonParameter {
	
	private static final String USERNAME = "username";
	private static final String LOGIN_TIME = "loginTime";
	private static final String CNTV_MAC = "cntvMac";
	private static final String IS_FROM_CIBN = "isFromCibn";
	private static final String PRICE_PACKAGE_TYPE = "pricePackageType";
	private static final String DEVICE_KEY = "deviceKey";
	private static final String DEVICE_TYPE = "deviceType";
	
	private final String userName, loginTime, cntvMac;
	private final int pricePackageType;
	private final boolean isFromCibn;
	
	/**
	 * pricePackageType and isFromCibn are put as an int and a boolean rather than strings, and the
	 * three string values are kept as given.
	 */
	public GetAccountInfoParameter(String username, String loginTime, int pricePackageType, boolean isFromCibn, String cntvMac) {
		this.userName = username;
		this.loginTime = loginTime;
		this.pricePackageType = pricePackageType;
		this.isFromCibn = isFromCibn;
		this.cntvMac = cntvMac;
	}

	@Override
	public LetvBaseParameter combineParams() {
		LetvBaseParameter params = super.combineParams();
		params.put(USERNAME, userName);
		params.put(LOGIN_TIME, loginTime);
		params.put(PRICE_PACKAGE_TYPE, pricePackageType);
		params.put(IS_FROM_CIBN, isFromCibn);
		params.put(CNTV_MAC, cntvMac);
		// Device fields are added only when DevicesUtils reports bind support, so on other devices
		// the request carries neither deviceKey nor deviceType.
		if (DevicesUtils.isSupportDeviceBind()) {
			params.put(DEVICE_KEY, DevicesUtils.getDeviceKey());
			params.put(DEVICE_TYPE, DevicesUtils.getDeviceClass());
		}
		return params;
	}
}
