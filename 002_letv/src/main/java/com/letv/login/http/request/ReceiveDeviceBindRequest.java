/*
 * Calls the devicebind receive endpoint and parses the result into a CommonResponse carrying a
 * ReceiveDeviceBindResultModel. Validation and failure handling come from LetvHttpCommonRequest.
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
import com.letv.login.http.model.ReceiveDeviceBindResultModel;

public class ReceiveDeviceBindRequest extends LetvHttpCommonRequest<ReceiveDeviceBindResultModel> {

    public ReceiveDeviceBindRequest(Context context, TaskCallBack callBack) {
        super(context, callBack);
    }

    @Override
    public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
        return new CommonUrlBuilder("/iptv/api/new/vip/devicebind/receiveDeviceBind.json", params);
    }

    @Override
    protected LetvBaseBean<ReceiveDeviceBindResultModel> parse(String json) throws Exception {
        return JSON.parseObject(json, new TypeReference<CommonResponse<ReceiveDeviceBindResultModel>>() {
        });
    }

}
