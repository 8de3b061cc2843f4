/*
 * Drives one direct payment: it requests the order's pay info, stores the returned order id, then
 * polls the order's pay status once a second on a single background thread until told to stop.
 * Results go to the IPayByModeInterface given at start. The volatile isStop flag is shared between
 * the polling loop, the status callback and stopPayByModeLogic, and any of them can end polling.
 * Subclasses override pay to put extra steps between getting the pay info and polling.
 */
package com.letv.pay.control.logic;

import android.content.Context;

import com.letv.core.http.simple.CommonResponse;
import com.letv.core.utils.ThreadUtils;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.pay.control.interfaces.IPayByModeInterface;
import com.letv.pay.model.Order;
import com.letv.pay.model.http.parameter.CheckOrderPayStatusParameter;
import com.letv.pay.model.http.parameter.GetOrderPayInfoParameter;
import com.letv.pay.model.http.request.CheckOrderPayStatusRequest;
import com.letv.pay.model.http.request.GetOrderPayInfoRequest;
import com.letv.pay.model.http.response.OrderPayInfoModel;
import com.letv.pay.model.http.response.OrderPayStatusModel;

/**
 * <br>
 * 类描述:直接支付方式通用逻辑类,各支付方式的父类<br>
 * 功能详细描述:<br>
 * 
 */
public class PayByModeLogic {

	/**
	 * Volatile because it is written from callbacks and stopPayByModeLogic and read by the polling
	 * thread.
	 */
	protected volatile boolean isStop = false;
	
	protected IPayByModeInterface mPayByModeInterface;

	protected Order mOrder;
	
	protected Context mContext;
	
	/**
	 * <br>
	 * 功能简述: 业务逻辑初始化 <br>
	 * 功能详细描述:<br>
	 */
	public void startPayByModeLogic(Context context,
			IPayByModeInterface qrCodeInterface, Order order) {
		this.mPayByModeInterface = qrCodeInterface;
		this.mContext = context;
		this.mOrder = order;
		// Cleared here so polling can start again after an earlier stop; a stop before the pay info
		// arrives keeps polling from starting.
		isStop = false;
		placeOrder();
	}
	/**
	 * <br>
	 * 功能简述: 开启支付逻辑 <br>
	 * 功能详细描述:<br>
	 */
	public void placeOrder() {
		// 1-获取支付渠道数据包
		getOrderPayInfo();
	}
	
	public void pay(){
		checkOrder();
	}

	public void checkOrder() {
		// 轮询检查订单结果
		checkOrderStatus();
	}

	/**
	 * <br>
	 * 功能简述: 结束支付逻辑 <br>
	 * 功能详细描述:<br>
	 */
	public void stopPayByModeLogic() {
		// 停止轮询
		isStop = true;
	}

	/**
	 * <br>
	 * 功能简述:获取支付数据包 <br>
	 * 功能详细描述:<br>
	 */
	private void getOrderPayInfo() {
		GetOrderPayInfoRequest mGetOrderPayInfoRequest = new GetOrderPayInfoRequest(mContext, new com.letv.coresdk.async.TaskCallBack() {
			@Override
			public void callback(int statusCode, String errorMsg,String errorCode, Object result) {
				if (statusCode == 0 && result != null
						&& result instanceof CommonResponse) {
					OrderPayInfoModel data = (OrderPayInfoModel) ((CommonResponse) result).getData();
					// Listeners are told before the order id is stored, and polling starts only
					// after that.
					mPayByModeInterface.onGetPayInfoSucceed(data);
					mOrder.setOrderId(data.getCorderid());
					// Goes through pay so a subclass can replace the step that starts polling.
					pay();
				} else {
					mPayByModeInterface.onGetPayInfoError(statusCode, errorMsg,errorCode);
				}
			}
		});
		mGetOrderPayInfoRequest.execute(new GetOrderPayInfoParameter(mOrder).combineParams());
	}
	
	private void checkOrderStatus(){
		ThreadUtils.startRunInSingleThread(new Runnable() {
			@Override
			public void run() {
				try {
					int maxCount = 1200;
					int count = 0;
					while (!isStop) {
						new CheckOrderPayStatusRequest(mContext, new GetOrderPayInfoCallBack()).execute(new CheckOrderPayStatusParameter(mOrder.getOrderId()).combineParams());
						// Checked after sending, so count values 0 to 1200 each send a request:
						// 1201 checks, about 20 minutes at one per second.
						if (count >= maxCount) {
							isStop = true;
						}
						count++;
						// An interrupt or any other exception ends the loop silently through the
						// empty catch.
						Thread.sleep(1000);
					}
				} catch (Exception e) {
				}
			}
		});
	}
	
	private class GetOrderPayInfoCallBack implements TaskCallBack{

		@Override
		public void callback(int statusCode, String errorMsg,
				String errorCode, Object result) {
			if (statusCode == 0 && result != null) {
				if (result instanceof CommonResponse) {
					OrderPayStatusModel data = (OrderPayStatusModel) ((CommonResponse) result).getData();
					if(data != null){
						mOrder.setOrderPayStatusModel(data);
						// 支付状态(0=等待支付 1=支付成功 2=支付失败 3=订单流失 4=支付超时)
						if (data.getStatus() == 1) {
							// Status 1 stops polling before reporting success; status 2 reports
							// failure without setting isStop, so polling goes on.
							isStop = true;
							
							mPayByModeInterface.onPaySucceed();
						} else if (data.getStatus() == 2) {
							mPayByModeInterface.onPayFailed(statusCode, errorMsg,errorCode);
						}
					}
				}
			}else{
				// A non-zero status or a null result also ends polling.
				isStop = true;
			}
		}

	}
	
}
