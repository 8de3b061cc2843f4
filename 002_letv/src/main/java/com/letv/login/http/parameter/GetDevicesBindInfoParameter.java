/*
 * Builds the device-bind query. It reads the logged-in user's id and name, picks the query type
 * from them and from device bind support, then always adds the device key and class.
 */
package com.letv.login.http.parameter;

import android.text.TextUtils;

import com.letv.core.utils.DevicesUtils;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.login.logic.LetvDevicesLoginModel;
import com.letv.login.utils.LoginUtils;

/**设备绑定信息请求参数
 */
public class GetDevicesBindInfoParameter extends LoginHttpCommonParameter {
	/**
	 * These are the values sent under the "type" key: 0 queries both kinds, 1 only the TV device
	 * bind, and 2 only mobile presents.
	 */
	private final int QUERY_BOTH = 0;
	private final int QUERY_TV_DEVICE_BIND = 1;
	private final int QUERY_MOBILE_PRESENT = 2;
	private final String DEVICE_KEY = "deviceKey";
	private final String DEVICE_TYPE = "deviceType";
	private final String UID = "userid";
	private final String USERNAME = "username";
	private final String QUERY_TYPE = "type";

	@Override
	public LetvBaseParameter combineParams() {
		LetvBaseParameter params = super.combineParams();
		String userId = "";
		String username = "";
		if (LoginUtils.isLogin()) {
			userId = LetvDevicesLoginModel.getInstance().getUserInfo().getUid();
			username = LetvDevicesLoginModel.getInstance().getUserInfo().getUsername();
		}
		// A missing id or name, including when no user is logged in, falls back to type 1 with no
		// user fields. For example, a logged-in user on a device without bind support gets type 2.
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(username)) {
			params.put(QUERY_TYPE, QUERY_TV_DEVICE_BIND);
		} else {
			params.put(UID, userId);
			params.put(USERNAME, username);
			if (DevicesUtils.isSupportDeviceBind()) {
				params.put(QUERY_TYPE, QUERY_BOTH);
			} else {
				params.put(QUERY_TYPE, QUERY_MOBILE_PRESENT);
			}
		}
		
		params.put(DEVICE_KEY, DevicesUtils.getDeviceKey());
		params.put(DEVICE_TYPE, DevicesUtils.getDeviceClass());
		return params;
	}

}
