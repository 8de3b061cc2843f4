package com.letv.pay.control.interfaces;

/**
 * Called once when a payment flow ends. status is the order state: 1 paid, 0 not paid (cancelled
 * or login refused).
 */
public interface PayTaskCallBack {
	void callback(int status, String json);
}
