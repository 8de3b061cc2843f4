/*
 * Base class for the login module's HTTP requests. It routes IP looping and domain choice through
 * LoginUtils and wraps each subclass's parse in a validity check.
 */
package com.letv.login.http.request;

import android.content.Context;

import com.letv.core.http.request.LetvHttpBaseRequest;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.coresdk.http.bean.LetvBaseBean;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;
import com.letv.coresdk.utils.DomainManagerController;
import com.letv.coresdk.utils.HttpDomainManager;
import com.letv.login.utils.LoginUtils;

public abstract class LetvHttpCommonRequest<T> extends LetvHttpBaseRequest {

	public LetvHttpCommonRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	@Override
	protected boolean isNeedIpPolling() {
		return LoginUtils.isNeedIpLooping();
	}
	
	@Override
	protected HttpDomainManager getHttpDomainManager(LetvHttpBaseUrlBuilder params) {
		// A null builder yields no domain manager; otherwise a manager is fetched or created for
		// the request's source domain paired with the login loop domain.
		return params == null ? null : DomainManagerController.getInstance().getOrCreatManager(params.getSourceDomain(), LoginUtils.getLoginLoopDomain());
	}

	@Override
	public LetvBaseBean<T> parseData(String json) throws Exception {
		LetvBaseBean<T> bean = parse(json);
		if (!checkData(bean)) {
			throw new Exception("check data and data is invalid");
		}
		return bean;
	}
	
	/**
	 * Subclasses must override this: the default null fails checkData, so parseData would always
	 * throw.
	 */
	protected LetvBaseBean<T> parse(String json) throws Exception {
		return null;
	}
	
	protected boolean checkData(LetvBaseBean<T> bean) {
		return checkDataDefault(bean);
	}
	
	private boolean checkDataDefault(LetvBaseBean<T> bean) {
		// Passes any non-null failure reply through so callers can read its error, but rejects a
		// success whose data is invalid.
		return bean != null && (!bean.isSuccess() || bean.isDataValid());
	}

}
