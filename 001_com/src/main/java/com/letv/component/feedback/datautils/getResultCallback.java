package com.letv.component.feedback.datautils;

/**
 * GetUrlResult 的回调: 返回地址的内容, 失败时为 null
 */
public interface getResultCallback {
	void response(String res);
}
