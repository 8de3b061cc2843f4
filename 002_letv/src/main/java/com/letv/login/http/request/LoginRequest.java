/*
 * Sends the login call and turns the JSON reply into a CommonResponse wrapping UserInfo, which the
 * parent's parseData then validates.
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
import com.letv.login.model.UserInfo;

/**
 * 登录接口 "/iptv/api/v2/user/login.json"
 */
public class LoginRequest extends LetvHttpCommonRequest<UserInfo> {

    public LoginRequest(Context context, TaskCallBack callBack) {
        super(context, callBack);
    }

    @Override
    public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
        return new CommonUrlBuilder("/iptv/api/v2/user/login.json", params);
    }

    @Override
	public LetvBaseBean<UserInfo> parse(String json) throws Exception {
		return JSON.parseObject(json, new TypeReference<CommonResponse<UserInfo>>() {
		});
	}

}
