/*
 * Holds fixed client identifiers and the relative request paths of the login, QR code, account and
 * device-bind endpoints.
 */
package com.letv.login.http;

public class LoginHttpContants {
	
	/**
	 * These are compile-time constants, so they are inlined into callers, and changing one means
	 * rebuilding those callers.
	 */
	public static final String APPLICATION_ID = "1001";
	public static final String TERMINAL_BRAND = "letv" ;
	public static final String CLIENT = "android";
	
	// 用户登录
	public static final String USER_LOGIN = "/iptv/api/v2/user/login.json";
	// token 自动登录
	public static final String TOKEN_LOGIN = "/iptv/api/v2/user/tokenLogin.json";
	// 生成二维码
	public static final String CREATE_QRCODE = "/iptv/api/v2/user/createQRCode.json";
	// 扫二维码登录接口
	public static final String CHECK_QRCODE = "/iptv/api/v2/user/checkQRCode.json";
	// 获取公众号二维码
	public static final String CREATE_OTHER_QRCODE = "/iptv/api/v2/user/createWXCode.json";
	// 获取用户信息
	public static final String GET_USER_ACCOUNT_INFO = "/iptv/api/new/user/account/getUserAccount.json";

	// 设备赠送
	/**已绑定设备信息**/
	public static final String GET_DEVICE_BIND_INFO = "/iptv/api/new/vip/devicebind/getDeviceBindInfo.json";
	/**收取赠送设备的会员**/
	public static final String RECEIVEPRESENTDEVICEBIND = "/iptv/api/new/vip/devicebind/receiveDeviceBind.json";
}
