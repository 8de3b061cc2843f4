/*
 * Fetches the lottery QR code from the GET_LOTTERY_QRCODE path with the caller's parameters; the
 * reply is read into CommonResponse<GetLotteryQRCodeModel> and checked by the base class, so a
 * successful reply without valid data becomes an exception thrown from parseData.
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
import com.letv.pay.model.http.response.GetLotteryQRCodeModel;

/**
 * The lottery QR code of a paid VIP package.
 */
public class GetLotteryQRCodeRequest extends LetvHttpCommonRequest<GetLotteryQRCodeModel> {

	public GetLotteryQRCodeRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	@Override
	public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
		return new CommonUrlBuilder(HttpConstants.GET_LOTTERY_QRCODE, params);
	}

	@Override
	protected LetvBaseBean<GetLotteryQRCodeModel> parse(String json) throws Exception {
		// The anonymous subclass captures the full generic type, so fastjson builds
		// GetLotteryQRCodeModel for the data field.
		return JSON.parseObject(json, new TypeReference<CommonResponse<GetLotteryQRCodeModel>>() {
		});
	}
}
