/*
 * Fetches the user's account details as a CommonResponse holding UserInfo. It logs the full
 * request URL on the login critical path before handing the builder back.
 * AbstractLoginModel.getAccountInfo runs this request and handles its failures itself.
 */
package com.letv.login.http.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.letv.core.http.simple.CommonResponse;
import com.letv.core.log.critical.CriticalPathLogUtil;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.bean.LetvBaseBean;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;
import com.letv.login.http.CommonUrlBuilder;
import com.letv.login.log.critical.CriticalPathEnum4Login;
import com.letv.login.model.UserInfo;

public class GetAccountInfoRequest extends LetvHttpCommonRequest<UserInfo> {

	public GetAccountInfoRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	@Override
	public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
		CommonUrlBuilder builder = new CommonUrlBuilder("/iptv/api/new/user/account/getUserAccount.json", params);
		// buildUrl is called here only to produce the log text; the same builder object is what
		// the request uses.
		CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "getUserAccount url:" + builder.buildUrl());
		return builder;
	}

	@Override
	public LetvBaseBean<UserInfo> parse(String json) throws Exception {
		return JSON.parseObject(json, new TypeReference<CommonResponse<UserInfo>>() {
		});
	}

	@Override
	protected int getTotalRetryCount() {
		return 0;
	}

}
