/*
 * Fetches the special live program list from cms/list.json and parses it into a CommonResponse of
 * LiveSpecialProgramList. LiveProgramManager drives this request.
 */
package com.letv.livesdk.http.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.letv.core.http.simple.CommonResponse;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.bean.LetvBaseBean;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;
import com.letv.livesdk.http.builder.CommonUrlBuilder;
import com.letv.livesdk.http.model.LiveSpecialProgramList;

public class LiveSpecialProgramsRequest extends LetvHttpCommonRequest<LiveSpecialProgramList>{

	public LiveSpecialProgramsRequest(Context context, TaskCallBack callback) {
		super(context, callback);
	}

	@Override
	public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
		return new CommonUrlBuilder("/iptv/api/live/cms/list.json?",params);
	}

	/**
	 * Replacing parseData itself means the base checkData never runs. A response with null data is
	 * returned unchanged, and LiveProgramManager checks the code and data on its own.
	 */
	@Override
	public LetvBaseBean<LiveSpecialProgramList> parseData(String sourceData) throws Exception {
		CommonResponse<LiveSpecialProgramList> info = JSON.parseObject(sourceData,
				new TypeReference<CommonResponse<LiveSpecialProgramList>>() {});
		return info;
	}
}
