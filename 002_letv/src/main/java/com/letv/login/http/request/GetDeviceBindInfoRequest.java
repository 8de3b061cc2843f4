/*
 * Requests device-binding info from the devicebind endpoint and parses the reply into a
 * CommonResponse holding a DeviceBindInfoModel. The shared parent validates that reply before
 * callers see it.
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
import com.letv.login.http.model.DeviceBindInfoModel;

public class GetDeviceBindInfoRequest extends LetvHttpCommonRequest<DeviceBindInfoModel> {

    public GetDeviceBindInfoRequest(Context context, TaskCallBack callBack) {
        super(context, callBack);
    }

    @Override
    public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
        return new CommonUrlBuilder("/iptv/api/new/vip/devicebind/getDeviceBindInfo.json", params);
    }

    @Override
    public LetvBaseBean<DeviceBindInfoModel> parse(String json) throws Exception {
        return JSON.parseObject(json, new TypeReference<CommonResponse<DeviceBindInfoModel>>() {
        });
    }

}
