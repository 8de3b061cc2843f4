/*
 * Asks the register-and-login auth endpoint whether a login screen is needed. It parses the reply
 * as a CommonResponse whose data is a single Integer and checks it through the same
 * parse-then-checkData path as the other requests.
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

/**
 * 检查是否需要登录界面
 */
public class CheckOpenLoginRequest extends LetvHttpCommonRequest<Integer> {

    public CheckOpenLoginRequest(Context context, TaskCallBack callback) {
        super(context, callback);
    }

    @Override
    public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
        LetvHttpBaseUrlBuilder builder = new CommonUrlBuilder(
                "/iptv/api/new/user/tpsdk/checkRegisterAndLoginAuth.json", params);
        return builder;
    }

    @Override
    public LetvBaseBean<Integer> parse(String sourceData) throws Exception {
        // The TypeReference lets fastjson read the data field as an Integer rather than an untyped
        // value.
        CommonResponse<Integer> info = JSON.parseObject(sourceData,
                new TypeReference<CommonResponse<Integer>>() {
                });
        return info;
    }

    @Override
    protected boolean checkData(LetvBaseBean<Integer> object) {
        CommonResponse<Integer> livemodel = (CommonResponse<Integer>) object;
        // A reply whose integer is missing fails this check, so parseData throws rather than
        // handing on an empty answer, even when the server reports failure.
        return livemodel != null && livemodel.getData() != null && super.checkData(object);
    }
}
