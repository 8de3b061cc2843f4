/*
 * Calls the QR-code check endpoint and turns its JSON into a CommonResponse carrying a UserInfo.
 * LetvHttpCommonRequest.parseData then rejects a successful reply whose data is invalid.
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
import com.letv.login.model.UserInfo;

public class CheckQrRequest extends LetvHttpCommonRequest<UserInfo> {

    public CheckQrRequest(Context context, TaskCallBack callBack) {
        super(context, callBack);
    }

    @Override
    public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
        return new CommonUrlBuilder("/iptv/api/v2/user/checkQRCode.json", params);
    }

    @Override
    public LetvBaseBean<UserInfo> parse(String json) throws Exception {
        return JSON.parseObject(json, new TypeReference<CommonResponse<UserInfo>>() {
        });
    }

}
