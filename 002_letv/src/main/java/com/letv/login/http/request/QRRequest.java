/*
 * Asks the server for a login code string, picking one of two create endpoints by the isLetv flag.
 * The reply is parsed as a CommonResponse whose data is a String.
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

public class QRRequest extends LetvHttpCommonRequest<String> {
    /**
     * Defaults to true, but the only constructor always overwrites it, so the caller's flag alone
     * picks the endpoint.
     */
    private boolean isLetv = true;

    public QRRequest(Context context, boolean isLetv, TaskCallBack callBack) {
        super(context, callBack);
        this.isLetv = isLetv;
    }

    @Override
    public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params) {
        // true selects createQRCode.json and false selects createWXCode.json.
        return new CommonUrlBuilder(isLetv ? "/iptv/api/v2/user/createQRCode.json" : "/iptv/api/v2/user/createWXCode.json", params);
    }

    @Override
	public LetvBaseBean<String> parse(String json) throws Exception {
		return JSON.parseObject(json, new TypeReference<CommonResponse<String>>() {
		});
	}

}
