/*
 * Fetches the paid live check from the checkLive endpoint and turns the JSON body into a
 * CommonResponse of CheckLiveModel. The base class runs parse and then checkData, and throws when
 * checkData fails.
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
import com.letv.livesdk.http.model.CheckLiveModel;

/**
 * Tvsdk检查收费直播信息
 */
public class CheckLiveRequest extends LetvHttpCommonRequest<CheckLiveModel> {

    public CheckLiveRequest(Context context, TaskCallBack callback) {
        super(context, callback);
    }

    @Override
    public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
        LetvHttpBaseUrlBuilder builder = new CommonUrlBuilder(
                "/iptv/api/new/vip/tpsdk/checkLive.json?", params);
        return builder;
    }

    @Override
    public LetvBaseBean<CheckLiveModel> parse(String sourceData) throws Exception {
        // The anonymous TypeReference keeps the generic argument, so fastjson builds a
        // CheckLiveModel for the data field instead of a plain JSON object.
        CommonResponse<CheckLiveModel> info = JSON.parseObject(sourceData,
                new TypeReference<CommonResponse<CheckLiveModel>>() {
                });
        return info;
    }

    @Override
    protected boolean checkData(LetvBaseBean<CheckLiveModel> object) {
        CommonResponse<CheckLiveModel> livemodel = (CommonResponse<CheckLiveModel>) object;
        // This check is stricter than the base one: even a failed response is rejected here when
        // its data is null, so parseData throws instead of returning it.
        return livemodel != null && livemodel.getData() != null && super.checkData(object);
    }
}
