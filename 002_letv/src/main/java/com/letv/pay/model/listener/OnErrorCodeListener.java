package com.letv.pay.model.listener;

/**
 * Receives what ErrorCodeUtils made of a failed request: the ErrorCodeEnum resource of the error
 * and the message to show.
 */
public interface OnErrorCodeListener {
	void onErrorCode(String resource, String message);
}
