/*
 * Callbacks for the SMS-code request and check steps of Yeepal payment, added on top of the common
 * payment-mode callbacks.
 */
package com.letv.pay.control.interfaces;

public interface IPayByYeepalInterface extends IPayByModeInterface{
	void onRequestSmsCodeFailed(int statusCode, String errorStr,String errorCode);
	void onRequestSmsCodeSucceed();
	void onCheckSmsCodeFailed(int statusCode, String errorStr,String errorCode);
	void onCheckSmsCodeSucceed();
}
