/*
 * Singleton that starts and ends a payment transaction around one PayContext. startTransition
 * makes sure the user is logged in, except in the LIVE_SDK version, before entering
 * OnInitOrderState and handling it; a failed login ends the transaction. finishTransition closes
 * the pay screens and reports the current order's state to the callback set by PayUtils.
 */
package com.letv.pay.control;

import com.letv.login.model.UserInfo;
import com.letv.login.utils.LoginCallBack;
import com.letv.login.utils.LoginUtils;
import com.letv.pay.control.interfaces.PayTaskCallBack;
import com.letv.pay.control.states.OnInitOrderState;
import com.letv.pay.model.PayConfig;
import com.letv.pay.model.PayConstants;
import com.letv.pay.view.activity.PayActivityManager;

public class PayTransactionManager {

	private static PayTransactionManager sInstance;

	private final PayContext mPayContext;

	private PayTaskCallBack mPayTaskCallBack;

	private PayTransactionManager() {
		this.mPayContext = new PayContext();
	}

	public static PayTransactionManager getInstance() {
		if (sInstance == null) {
			synchronized (PayTransactionManager.class) {
				if (sInstance == null) {
					sInstance = new PayTransactionManager();
				}
			}
		}
		return sInstance;
	}

	public PayContext getPayContext() {
		return mPayContext;
	}

	public void startTransition() {
		if (!LoginUtils.isLogin()
				&& PayConfig.getVersionType() != PayConstants.VersionType.LIVE_SDK) {
			LoginUtils.login(new LoginCallBack() {
				@Override
				public void callBack(int statusCode, UserInfo userInfo) {
					// The decision rests on LoginUtils.isLogin() after login returns, not on
					// statusCode.
					if (LoginUtils.isLogin()) {
						mPayContext.setState(OnInitOrderState.class);
						mPayContext.handle();
					} else {
						finishTransition();
					}
				}
			});
		} else {
			mPayContext.setState(OnInitOrderState.class);
			mPayContext.handle();
		}
	}

	public void finishTransition() {
		PayActivityManager.getInstance().finishAllPayActivitys();
		OrderManager.getInstance().clearOrder();
		if (mPayTaskCallBack != null) {
			// The second argument is always null here.
			mPayTaskCallBack.callback(OrderManager.getInstance().getOrder().getOrderState(),
					null);
		}
	}

	public void setPayTaskCallBack(PayTaskCallBack PayTaskCallBack) {
		this.mPayTaskCallBack = PayTaskCallBack;
	}

}
