/*
 * Caches the user's account info as JSON in shared preferences and reads it back, using a static
 * flag to track whether the last user info came from that cache. saveUserInfo writes the JSON and
 * clears the flag. getUserInfo reads it back, sets the flag only when parsing succeeds, and wipes
 * a stored value that fails to parse. A separate retry path reposts a LoginUtils.updateAccountInfo
 * call on the UI thread handler with growing delays, up to three times, then resets its counter.
 */
package com.letv.login.utils;

import com.google.gson.JsonSyntaxException;
import com.letv.core.log.Logger;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.HandlerUtils;
import com.letv.core.utils.SharedPreferencesManager;
import com.letv.core.utils.StringUtils;
import com.letv.login.model.LoginConstants;
import com.letv.login.model.UserInfo;

/*************************************************
 * @description 类描述: 当退出登录或者首次进入应用时，
 * 由于本地中没有用户帐户相关信息，需要上层请求服务器，然后在调用该类
 * 中的saveUserInfo（）方法进行存储，若本地已经存储了用户帐户相关信息，
 * 则进入应用时可以不用请求服务器，使用本地数据直接更新UI
 ***********************************************/
public class UserInfoSaveManager {
	private static final String TAG = "UserInfoSaveManager";
	/** 每次同步信息重试的延迟秒数,头次1S,最多重试三次 **/
	private static final int[] sRetryTimes = { 1, 4, 4, 8, 16, 32, 64 };
	/** 请求同步信息后,如果返回结果失败，隔若干秒后再次请求该覆盖之前的 **/
	static Runnable runnable = new Runnable() {
		@Override
		public void run() {
			LoginUtils.updateAccountInfo();
		}
	};
	/** 已重试该方法的次数,范围0~3 **/
	private static int sRetryCount = 0;
	/** 标识是否从缓存获取UserInfo **/
	private static boolean isUseCache = false;

	/****
	 * 存储用户帐户相关信息
	 * 
	 * @param userInfo
	 *            由上层从服务器请求的到的用户帐户相关信息，以JOSN格式存储
	 */
	public static void saveUserInfo(UserInfo userInfo) {
		SharedPreferencesManager.createInstance(ContextProvider.getApplicationContext());
		String jsonData = userInfo.generateJson();
		SharedPreferencesManager.putString(LoginConstants.SAVE_ACCOUNTINFO_NAME, jsonData);
		isUseCache = false;
	}

	/******
	 * 从本地读取用户帐户相关信息
	 * 
	 * @return 返回的是从本地获取的用户账号相关信息
	 */
	public static UserInfo getUserInfo() {
		SharedPreferencesManager.createInstance(ContextProvider.getApplicationContext());
		UserInfo userInfo = null;
		String data = SharedPreferencesManager.getString(LoginConstants.SAVE_ACCOUNTINFO_NAME, null);
		if (!StringUtils.isBlank(data)) {
			try {
				userInfo = UserInfo.parseJson(data);
			} catch (JsonSyntaxException exception) {
				Logger.e(TAG, "JsonSyntaxException,set UserInfo data is null");
				// Overwriting with an empty string makes the next read see a blank value and
				// return null instead of failing to parse again.
				SharedPreferencesManager.putString(LoginConstants.SAVE_ACCOUNTINFO_NAME, "");
			}
			if (userInfo != null) {
				isUseCache = true;
			}
			return userInfo;
		}
		return null;
	}

	/**
	 * 若返回结果失败 则延迟后再此获取
	 */
	public static boolean retrySynUserInfo() {
		Logger.d(TAG, "retrySynUserInfo,=" + sRetryCount);
		if (sRetryCount < 3 && sRetryCount < sRetryTimes.length) {
			HandlerUtils.getUiThreadHandler().postDelayed(runnable, sRetryTimes[sRetryCount] * 1000);
			sRetryCount++;
			return true;
		} else {
			// After the third retry the counter goes back to 0 and false is returned, so a later
			// call starts again at the 1-second delay.
			UserInfoSaveManager.resetState();
		}
		return false;
	}

	public static void resetState() {
		// 重置
		sRetryCount = 0;
	}

	public static boolean isUseCache() {
		return isUseCache;
	}

	public static void setuserCache(boolean flag) {
		isUseCache = flag;
	}

	/**
	 * 清除消息
	 */
	public static void clear() {
		// Cancels a pending retry only; sRetryCount is left as it is.
		HandlerUtils.getUiThreadHandler().removeCallbacks(runnable);
	}
}
