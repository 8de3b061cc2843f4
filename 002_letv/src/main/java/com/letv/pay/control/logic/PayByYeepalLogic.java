/*
 * Yeepal variant of the direct payment flow that puts an SMS code step between getting the pay
 * info and polling. Here pay does not start polling; it sends one SMS code request if mNeedPay was
 * set, and polling begins only after checkSMSCode succeeds.
 */
package com.letv.pay.control.logic;

import android.content.Context;

import com.letv.core.http.simple.CommonResponse;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.pay.control.interfaces.IPayByModeInterface;
import com.letv.pay.control.interfaces.IPayByYeepalInterface;
import com.letv.pay.model.Order;
import com.letv.pay.model.http.parameter.SMSCodeParameter;
import com.letv.pay.model.http.request.CheckSMSCodeRequest;

/**  <br>
 * 类描述: Yeepal支付方式专用逻辑<br>
 * 功能详细描述: <br>
 * 
 */
public class PayByYeepalLogic extends PayByModeLogic {
	
	private IPayByYeepalInterface mPayByYeepalInterface;
	
	private boolean mNeedPay = false;
	
	@Override
	public void startPayByModeLogic(Context context,
			IPayByModeInterface qrCodeInterface, Order order) {
		super.startPayByModeLogic(context, qrCodeInterface,order);
		// The listener passed in must implement IPayByYeepalInterface, or this cast throws
		// ClassCastException.
		this.mPayByYeepalInterface = (IPayByYeepalInterface) this.mPayByModeInterface;
	}
	
	@Override
	public void pay(){
		if(mNeedPay){
			sendSMSCode();
			// Clearing the flag means a later pay call sends no second code until
			// setmNeedPay(true) is called again.
			mNeedPay = false;
		}
	}
	
	public void sendSMSCode(){
		CheckSMSCodeRequest smsCodeRequest = new CheckSMSCodeRequest(mContext, new TaskCallBack() {
			@Override
			public void callback(int statusCode, String errorMsg,
					String errorCode, Object result) {
				if(statusCode == 0 && result!=null && result instanceof CommonResponse){
					mPayByYeepalInterface.onRequestSmsCodeSucceed();
				}else{
					mPayByYeepalInterface.onRequestSmsCodeFailed(statusCode,errorMsg,errorCode);
				}
			}
		});
		// Uses the same request class as checkSMSCode; the two calls differ in the second
		// argument, 1 here and 2 there, and in the code passed.
		SMSCodeParameter parameter = new SMSCodeParameter(mOrder.getOrdernumber(), 1, null);
		smsCodeRequest.execute(parameter.combineParams());
	}
	
	public void checkSMSCode(String SMSCode){
		CheckSMSCodeRequest smsCodeRequest = new CheckSMSCodeRequest(mContext, new TaskCallBack() {
			@Override
			public void callback(int statusCode, String errorMsg,
					String errorCode, Object result) {
				if(statusCode == 0 && result!=null && result instanceof CommonResponse){
					mPayByYeepalInterface.onCheckSmsCodeSucceed();
					// Only a verified code starts the base class's status polling.
					checkOrder();
				}else{
					mPayByYeepalInterface.onCheckSmsCodeFailed(statusCode,errorMsg,errorCode);
				}
			}
		});
		SMSCodeParameter parameter = new SMSCodeParameter(mOrder.getOrdernumber(), 2, SMSCode);
		smsCodeRequest.execute(parameter.combineParams());
	}
	
	public void setmNeedPay(boolean needPay) {
		this.mNeedPay = needPay;
	}
	
}
