/*
 * Shows the pay result: after base setup it checks whether the shared state machine is currently
 * in PaidState and, if so, places a VIP or a general success fragment depending on the order type.
 * In any other state the fragment container stays empty.
 */
package com.letv.pay.view.activity;

import android.os.Bundle;

import com.letv.pay.PayId;
import com.letv.pay.PayLayout;
import com.letv.pay.manager.EventBusHolder;
import com.letv.pay.manager.PayManager;
import com.letv.pay.manager.state.PaidState;
import com.letv.pay.model.OrderType;
import com.letv.pay.model.PayInfo;
import com.letv.pay.view.fragment.PaySuccessFragment;
import com.letv.pay.view.fragment.VipPaySuccessFragment;

/**
 * 支付结果页.
 * 
 */
public class PayResultActivity extends AbsPayResultActivity {

	/**
	 * Captured at construction, before onCreate runs.
	 */
	private final PayInfo order = PayManager.getInstance().getPayInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 设置UI布局
		setContentView(PayLayout.activity_pay_result);

		Object paid = EventBusHolder.getInstance().getStateMachine().getCurrentState();

		if (paid instanceof PaidState) {
			if (order.getOrderType() == OrderType.PAY_VIP) {
				ActivityHelper
						.getInstance()
						.replaceFragment(this, PayId.fragment_container,
								new VipPaySuccessFragment());
			} else {
				// 绑定fragment.
				ActivityHelper.getInstance().replaceFragment(this, PayId.fragment_container,
						new PaySuccessFragment());
			}
		}
	}

	/**
	 * Overridden without calling super, so back leaves this screen in place and never reaches the
	 * base class's state machine onBack.
	 */
	@Override
	public void onBackPressed() {
		// do nothing
	}
}
