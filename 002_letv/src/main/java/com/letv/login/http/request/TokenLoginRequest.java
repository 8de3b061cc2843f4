/*
 * Request for the automatic token login: the URL comes from CommonUrlBuilder with the TOKEN_LOGIN
 * path and the caller's parameters, and the JSON reply is read with fastjson into a CommonResponse
 * wrapping UserInfo.
 */
package com.letv.login.http.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.letv.core.http.simple.CommonResponse;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.bean.LetvBaseBean;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;
import com.letv.login.http.CommonUrlBuilder;
import com.letv.login.http.LoginHttpContants;
import com.letv.login.model.UserInfo;

/**
 * 自动登录接口 "/iptv/api/v2/user/tokenLogin.json": logs in again with a saved token; the reply's
 * data is parsed as UserInfo.
 */
public class TokenLoginRequest extends LetvHttpCommonRequest<UserInfo> {

	public TokenLoginRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	@Override
	public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
		return new CommonUrlBuilder(LoginHttpContants.TOKEN_LOGIN, params);
	}

	@Override
	public LetvBaseBean<UserInfo> parse(String json) throws Exception {
		// The anonymous TypeReference keeps the full generic type CommonResponse<UserInfo> at
		// runtime, so the data field is built as UserInfo instead of a plain JSON object.
		return JSON.parseObject(json, new TypeReference<CommonResponse<UserInfo>>() {
		});
	}

}
