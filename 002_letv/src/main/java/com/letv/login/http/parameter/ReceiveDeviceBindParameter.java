/*
 * Builds the request to receive a presented device bind. It reads the current user's id, name and
 * login time from the login model, then adds the MAC address, a present id and a fixed type.
 */
package com.letv.login.http.parameter;

import com.letv.core.utils.DevicesUtils;
import com.letv.core.utils.SystemUtil;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.login.logic.LetvDevicesLoginModel;

/**设备绑定收取请求参数
 */
public class ReceiveDeviceBindParameter extends LoginHttpCommonParameter {
	private static final long serialVersionUID = 1L;
	private final int RECEIVE_TV_TYPE = 1;
	private final int RECEIVE_MOBILE_TYPE = 2;

	private final String PRESENTID = "presentId";
	private final String DEVICE_KEY = "deviceKey";
	private final String USERNAME = "username";
	private final String LOGINTIME = "loginTime";
	private final String USERID = "userid";
	private final String MAC = "mac";
	private final String TYPE = "type";

	private int mPosition;

	public ReceiveDeviceBindParameter(int position) {
		mPosition = position;
	}

	@Override
	public LetvBaseParameter combineParams() {
		// Fills a new LoginHttpCommonParameter instead of using the result of
		// super.combineParams(), so this request does not go through the superclass's
		// combineParams.
		LetvBaseParameter params = new LoginHttpCommonParameter();
		String userId = LetvDevicesLoginModel.getInstance().getUserInfo().getUid();
		String loginTime = LetvDevicesLoginModel.getInstance().getUserInfo().getLoginTime();
		String username = LetvDevicesLoginModel.getInstance().getUserInfo().getUsername();
		if (DevicesUtils.isSupportDeviceBind()) {
			params.put(DEVICE_KEY, DevicesUtils.getDeviceKey());
		}
		params.put(MAC, SystemUtil.getMacAddress());
		// The position given to the constructor is sent as presentId, and type is always 2,
		// RECEIVE_MOBILE_TYPE.
		params.put(PRESENTID, mPosition);
		params.put(USERNAME, username);
		params.put(LOGINTIME, loginTime);
		params.put(USERID, userId);

		params.put(TYPE, RECEIVE_MOBILE_TYPE);
		return params;
	}

}
