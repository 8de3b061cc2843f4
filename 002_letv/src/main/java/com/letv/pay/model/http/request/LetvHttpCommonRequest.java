package com.letv.pay.model.http.request;

import android.content.Context;

import com.letv.core.http.request.LetvHttpBaseRequest;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.bean.LetvBaseBean;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;
import com.letv.coresdk.utils.DomainManagerController;
import com.letv.coresdk.utils.HttpDomainManager;
import com.letv.pay.model.PayConfig;

/**
 * Base of the pay requests: IP polling and its addresses follow PayConfig's common parameters.
 * parseData runs the subclass parse and then checkData, and throws when the check fails.
 */
public abstract class LetvHttpCommonRequest<T> extends LetvHttpBaseRequest {

	public LetvHttpCommonRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	@Override
	protected boolean isNeedIpPolling() {
		return PayConfig.getCommonParams().isNeedIpLooping();
	}

	@Override
	protected HttpDomainManager getHttpDomainManager(LetvHttpBaseUrlBuilder params) {
		return params == null ? null : DomainManagerController.getInstance().getOrCreatManager(params.getSourceDomain(),
				PayConfig.getCommonParams().getCommonIps());
	}

	@Override
	public LetvBaseBean<T> parseData(String json) throws Exception {
		LetvBaseBean<T> bean = parse(json);
		if (!checkData(bean)) {
			throw new Exception("check data and data is invalid");
		}
		return bean;
	}

	protected abstract LetvBaseBean<T> parse(String json) throws Exception;

	protected boolean checkData(LetvBaseBean<T> bean) {
		// A failed answer passes, so that the server's error reaches the callback; a successful one
		// must carry data.
		return bean != null && (!bean.isSuccess() || bean.isDataValid());
	}
}
