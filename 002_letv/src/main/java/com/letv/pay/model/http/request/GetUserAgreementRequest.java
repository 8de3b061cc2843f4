/*
 * Fetches the user agreement from GET_USER_AGREEMENT; the reply's data is kept as a String inside
 * CommonResponse, with no model class.
 */
package com.letv.pay.model.http.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.letv.core.http.simple.CommonResponse;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.bean.LetvBaseBean;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;
import com.letv.pay.model.http.CommonUrlBuilder;
import com.letv.pay.model.http.HttpConstants;

/**
 * The user agreement, as HTML text.
 */
public class GetUserAgreementRequest extends LetvHttpCommonRequest<String> {

	public GetUserAgreementRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	@Override
	public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
		return new CommonUrlBuilder(HttpConstants.GET_USER_AGREEMENT, params);
	}

	@Override
	protected LetvBaseBean<String> parse(String json) throws Exception {
		// With String as the type argument the data field stays text; the base class's checkData
		// still requires isDataValid on a successful reply, or parseData throws.
		return JSON.parseObject(json, new TypeReference<CommonResponse<String>>() {
		});
	}
}
