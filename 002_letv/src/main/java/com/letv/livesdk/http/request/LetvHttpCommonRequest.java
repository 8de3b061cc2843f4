/*
 * Serves as the base for the live SDK's JSON requests. parseData runs the subclass's parse, passes
 * the bean to checkData and throws when the check fails. Responses are never cached, and IP
 * polling follows AppConfig. Domain managers are looked up per source domain using the shared
 * common IP list.
 */
package com.letv.livesdk.http.request;

import android.content.Context;

import com.letv.core.http.request.LetvHttpBaseRequest;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.bean.LetvBaseBean;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;
import com.letv.coresdk.utils.DomainManagerController;
import com.letv.coresdk.utils.HttpDomainManager;
import com.letv.livesdk.config.AppConfig;
import com.letv.livesdk.http.HttpConstants;

public abstract class LetvHttpCommonRequest<T> extends LetvHttpBaseRequest {

    public LetvHttpCommonRequest(Context context, TaskCallBack callback) {
        super(context, callback);
    }

    @Override
    protected HttpDomainManager getHttpDomainManager(LetvHttpBaseUrlBuilder params) {
        // A null builder yields no domain manager. Otherwise one manager is fetched or created for
        // the builder's source domain, together with HttpConstants.letvCommonDomainIps.
        return params == null ? null : DomainManagerController.getInstance().getOrCreatManager(params.getSourceDomain(), HttpConstants.letvCommonDomainIps);
    }

    @Override
    public LetvBaseBean<T> parseData(String sourceData) throws Exception {
        LetvBaseBean<T> data = parse(sourceData);
        if (!checkData(data)) {
            // Because of this exception, parseData never returns a bean that failed the check.
            throw new Exception("check data and data is invalid");
        }
        return data;
    }

    protected LetvBaseBean<T> parse(String sourceData) throws Exception {
        // A subclass that keeps this default gets null, which checkDataDefault rejects, so its
        // parseData always throws.
        return null;
    }

    protected boolean checkData(LetvBaseBean<T> object) {
        return checkDataDefault(object);
    }

    private boolean checkDataDefault(LetvBaseBean<T> object) {
        // A failed response passes as long as it exists, while a successful one must also report
        // valid data. For example, success with invalid data gives false, and failure with any
        // data gives true.
        return object != null && (!object.isSuccess() || object.isDataValid());
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected boolean isNeedIpPolling() {
        return AppConfig.isNeedIpLooping();
    }

}
