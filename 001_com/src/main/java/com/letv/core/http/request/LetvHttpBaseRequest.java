package com.letv.core.http.request;

import android.content.Context;

import com.letv.coresdk.async.LetvHttpAsyncRequest;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.LetvHttpLog;
import com.letv.coresdk.http.bean.LetvDataHull;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;
import com.letv.coresdk.utils.DomainManagerController;
import com.letv.coresdk.utils.HttpDomainManager;

/**
 * A request to the program's servers. With IP polling on and loop addresses known for its domain
 * (getHttpDomainManager), a request that fails on the domain tries the domain's addresses in turn
 * through HttpDomainManager; the address that answers is remembered as the first to try next time.
 */
public abstract class LetvHttpBaseRequest extends LetvHttpAsyncRequest {

    public LetvHttpBaseRequest(Context context, TaskCallBack callBack) {
        super(context, callBack);
    }

    public void execute(LetvBaseParameter params) {
        execute(params, false);
    }

    /**
     * @param isSync every caller passes false; the request runs on the pool
     */
    public void execute(LetvBaseParameter params, boolean isSync) {
        execute(params, isSync, 0L, isNeedCache());
    }

    /**
     * The loop addresses of the builder's domain, or null when it has none.
     */
    protected HttpDomainManager getHttpDomainManager(LetvHttpBaseUrlBuilder builder) {
        return builder == null ? null : DomainManagerController.getInstance().getManager(builder.getSourceDomain());
    }

    protected boolean isNeedCache() {
        return false;
    }

    protected boolean isNeedIpPolling() {
        return false;
    }

    @Override
    protected LetvDataHull requestData(LetvHttpBaseUrlBuilder builder) {
        HttpDomainManager manager = isNeedIpPolling() ? getHttpDomainManager(builder) : null;
        if (manager == null) {
            return super.requestData(builder);
        }
        LetvDataHull hull = fetch(builder);
        for (int i = 0; i < getTotalRetryCount() && hull.dataType != 0 && !isCancelled(); i++) {
            String ip = manager.getNextDomain();
            if (ip == null) {
                // Every address failed in this round; the next round starts at the first again.
                manager.initCurrentIpPos();
                break;
            }
            builder.setDomainIp(ip);
            hull = fetch(builder);
            if (hull.dataType == 0) {
                manager.setAvailableDomain(ip);
                onChangeDomainRequestSuccess(builder);
            } else {
                LetvHttpLog.Err("request failed on " + ip);
                manager.pointNextDomain(ip);
            }
        }
        return hull;
    }
}
