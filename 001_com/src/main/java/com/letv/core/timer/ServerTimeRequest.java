/*
 * Asks the server for its wall-clock time over HTTP. getRequestUrl joins a fixed host, the
 * walltime path and the caller's parameters. parseData turns the JSON reply into a CommonResponse
 * whose payload is a Long.
 */
package com.letv.core.timer;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.letv.core.http.parameter.HttpUrlBuilder;
import com.letv.core.http.request.LetvHttpBaseRequest;
import com.letv.core.http.simple.CommonResponse;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.bean.LetvBaseBean;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;

public class ServerTimeRequest extends LetvHttpBaseRequest {

    private static final String BASE_URL = "/iptv/api/v2/message/walltime.json?";

    public ServerTimeRequest(Context context, TaskCallBack callback) {
        super(context, callback);
    }

    @Override
    public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
        return new HttpUrlBuilder("http://api.itv.example/", BASE_URL, params);
    }

    @Override
    public LetvBaseBean<Long> parseData(String sourceData) throws Exception {
        // The anonymous TypeReference subclass keeps the generic Long argument at runtime, so
        // fastjson can type the payload instead of leaving it untyped.
        LetvBaseBean<Long> baseBean = JSON.parseObject(sourceData, new TypeReference<CommonResponse<Long>>() {}); 
        return baseBean;
    }

}
