/*
 * Gets a request's result; FeedBackTask passes the reply body or null.
 */
package com.letv.component.feedback.mgr;

/**
 * 反馈请求和日志上传的回调
 */
public interface FeedCallBack {
	void response(String res);
}
