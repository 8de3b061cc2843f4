package com.letv.coresdk.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.letv.coresdk.http.LetvHttpLog;
import com.letv.coresdk.http.bean.LetvBaseBean;
import com.letv.coresdk.http.bean.LetvDataHull;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;
import com.letv.coresdk.http.impl.LetvHttpClient;
import com.letv.coresdk.utils.ApnChecker;

/**
 * One HTTP request run on the shared pool: getRequestUrl builds the address, LetvHttpClient fetches
 * it (retried getTotalRetryCount times on failure), parseData reads the answer, and the TaskCallBack
 * hears the result on the main thread:
 * - 0 with the parsed bean when the server reports success;
 * - 257 with the server's message and error code when it reports a failure;
 * - the LetvDataHull dataType (258 connection failed, ...) when no answer came;
 * - 259 when the answer could not be read.
 */
public abstract class LetvHttpAsyncRequest extends LetvBaseTaskImpl {
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_SERVER_FAILED = 257;
    private static final int CODE_PARSE_FAILED = 259;

    private static final int DEFAULT_RETRY_COUNT = 2;
    private static final int DEFAULT_TIMEOUT = 10000;

    protected final Context mContext;
    private final TaskCallBack mCallBack;
    private final LetvHttpClient mHttpClient = new LetvHttpClient();

    public LetvHttpAsyncRequest(Context context, TaskCallBack callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
    }

    public abstract LetvHttpBaseUrlBuilder getRequestUrl(LetvBaseParameter params);

    public abstract LetvBaseBean<?> parseData(String sourceData) throws Exception;

    /**
     * Called when the request succeeded on another address than its domain's own.
     */
    protected void onChangeDomainRequestSuccess(LetvHttpBaseUrlBuilder builder) {
    }

    protected int getTotalRetryCount() {
        return DEFAULT_RETRY_COUNT;
    }

    protected int getReadTimeOut() {
        return DEFAULT_TIMEOUT;
    }

    protected int getConnectTimeOut() {
        return DEFAULT_TIMEOUT;
    }

    /**
     * Runs the request on the pool. Every caller runs it at once (isSync false, delay 0) and with no
     * cache (useCache false); none cancels it.
     */
    public void execute(final LetvBaseParameter params, boolean isSync, long delay, boolean useCache) {
        mThreadPool.addTask(this, new Runnable() {
            @Override
            public void run() {
                request(params);
            }
        });
    }

    private void request(LetvBaseParameter params) {
        LetvDataHull hull = requestData(getRequestUrl(params));
        if (hull.dataType != 0) {
            LetvHttpLog.Err("request failed, dataType " + hull.dataType);
            answer(hull.dataType, "request failed", null, null);
            return;
        }
        LetvBaseBean<?> bean;
        try {
            bean = parseData(hull.sourceData);
        } catch (Exception e) {
            LetvHttpLog.Err("parse failed: " + e);
            answer(CODE_PARSE_FAILED, e.getMessage(), null, null);
            return;
        }
        if (bean == null) {
            answer(CODE_PARSE_FAILED, "no data", null, null);
        } else if (bean.isSuccess()) {
            answer(CODE_SUCCESS, bean.getMessage(), bean.getErrorCode(), bean);
        } else {
            answer(CODE_SERVER_FAILED, bean.getMessage(), bean.getErrorCode(), null);
        }
    }

    /**
     * Fetches the address, once and then up to getTotalRetryCount more times while it fails.
     */
    protected LetvDataHull requestData(LetvHttpBaseUrlBuilder builder) {
        LetvDataHull hull = fetch(builder);
        for (int i = 0; i < getTotalRetryCount() && hull.dataType != 0; i++) {
            hull = fetch(builder);
        }
        return hull;
    }

    /**
     * One exchange through LetvHttpClient with this request's timeouts and the network's proxy.
     */
    protected LetvDataHull fetch(LetvHttpBaseUrlBuilder builder) {
        return mHttpClient.requestData(builder, ApnChecker.getProxy(mContext), getReadTimeOut(), getConnectTimeOut(), false,
                null, null);
    }

    private void answer(final int code, final String msg, final String errorCode, final Object data) {
        if (mCallBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallBack.callback(code, msg, errorCode, data);
            }
        });
    }
}
