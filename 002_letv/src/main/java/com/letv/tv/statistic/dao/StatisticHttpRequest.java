/*
 * Asynchronous request that sends one statistic report to STATISTIC_DOMAIN plus the given path,
 * takes its timeouts from StatisticConfig and parses no reply.
 */
package com.letv.tv.statistic.dao;

import android.content.Context;

import com.letv.coresdk.async.LetvHttpAsyncRequest;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.bean.LetvBaseBean;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;

class StatisticHttpRequest extends LetvHttpAsyncRequest {
	private String mPath = "";

	public StatisticHttpRequest(Context context, TaskCallBack callback, String path) {
		super(context, callback);
		this.mPath = path;
	}

	@Override
	public LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter parameter) {
		// The parameter is ignored; StatisticUrlBuilder returns domain + mPath with no query part,
		// so the path must carry any values.
		return new StatisticUrlBuilder(StatisticConfig.STATISTIC_DOMAIN, mPath, 8194);
	}

	@Override
	protected void onChangeDomainRequestSuccess(LetvHttpBaseUrlBuilder builder) {
	}

	@Override
	public LetvBaseBean<Object> parseData(String responseStr) throws Exception {
		// Returns null for every response, so callers get no parsed body.
		return null;
	}

	@Override
	protected int getTotalRetryCount() {
		return 0;
	}

	@Override
	protected int getReadTimeOut() {
		return StatisticConfig.PV_READ_TIMEOUT;
	}

	@Override
	protected int getConnectTimeOut() {
		return StatisticConfig.PV_CONNECT_TIMEOUT;
	}
}
