package com.letv.pay.control.interfaces;

import com.letv.pay.model.http.response.OrderPayInfoModel;

/**
 * Callbacks of PayByModeLogic: the pay info of the order (QR code), and the order's pay status.
 */
public interface IPayByModeInterface {
	void onGetPayInfoSucceed(OrderPayInfoModel orderPayInfoModel);

	void onGetPayInfoError(int status, String error, String code);

	void onPaySucceed();

	void onPayFailed(int status, String error, String code);
}
