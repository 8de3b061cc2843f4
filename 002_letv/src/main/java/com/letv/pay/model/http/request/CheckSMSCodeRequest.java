/*
 * Sends the bank card SMS code request to the CHECK_SMS_CODE path and reads the reply into
 * CommonResponse<SMSCodeModel>; the base class's parseData then throws if a successful reply has
 * invalid data, while a failed reply passes on with the server's error.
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
import com.letv.pay.model.http.response.SMSCodeModel;

/**
 * Bank card payment: asks for the SMS code of an order (operType 1) or checks it (operType 2).
 */
public class CheckSMSCodeRequest extends LetvHttpCommonRequest<SMSCodeModel> {

	public CheckSMSCodeRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	@Override
	public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
		return new CommonUrlBuilder(HttpConstants.CHECK_SMS_CODE, params);
	}

	@Override
	protected LetvBaseBean<SMSCodeModel> parse(String json) throws Exception {
		// TypeReference keeps SMSCodeModel as the data type at runtime, which a plain class
		// argument would lose to erasure.
		return JSON.parseObject(json, new TypeReference<CommonResponse<SMSCodeModel>>() {
		});
	}
}
