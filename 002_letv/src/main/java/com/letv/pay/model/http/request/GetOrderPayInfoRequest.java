/*
 * Fetches an order's pay info: the path depends on PayConfig's version type at call time, and the
 * reply becomes CommonResponse<OrderPayInfoModel>, which the base class's parseData accepts only
 * when it is a failure or carries valid data.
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
import com.letv.pay.model.PayConfig;
import com.letv.pay.model.PayConstants;
import com.letv.pay.model.http.CommonUrlBuilder;
import com.letv.pay.model.http.HttpConstants;
import com.letv.pay.model.http.response.OrderPayInfoModel;

/**
 * The pay info of the order in its pay mode (order id and number, QR code); the live SDK has its own path.
 */
public class GetOrderPayInfoRequest extends LetvHttpCommonRequest<OrderPayInfoModel> {

	public GetOrderPayInfoRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	@Override
	public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
		// LIVE_SDK goes to LIVE_SDK_PAY and every other version type to GET_ORDER_PAY_INFO; both
		// use the same builder and parameters.
		return new CommonUrlBuilder(PayConfig.getVersionType() == PayConstants.VersionType.LIVE_SDK ? HttpConstants.LIVE_SDK_PAY
				: HttpConstants.GET_ORDER_PAY_INFO, params);
	}

	@Override
	protected LetvBaseBean<OrderPayInfoModel> parse(String json) throws Exception {
		// The data field is typed OrderPayInfoModel through the TypeReference, not left as a
		// generic JSON object.
		return JSON.parseObject(json, new TypeReference<CommonResponse<OrderPayInfoModel>>() {
		});
	}
}
