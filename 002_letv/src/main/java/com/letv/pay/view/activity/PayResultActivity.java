/*
 * Shows the pay result screen: when the pay transaction has reached the succeed state, it adds the
 * VIP or plain success fragment according to the order's pay type, and back is ignored.
 */
package com.letv.pay.view.activity;

import android.os.Bundle;

import com.letv.pay.R;
import com.letv.pay.control.OrderManager;
import com.letv.pay.control.PayTransactionManager;
import com.letv.pay.control.states.OnPaySucceedState;
import com.letv.pay.model.Order;
import com.letv.pay.model.PayConstants;
import com.letv.pay.view.fragment.PaySuccessFragment;
import com.letv.pay.view.fragment.VipPaySuccessFragment;

public class PayResultActivity extends AbsPayResultActivity {
	
	private final Order mOrder;

	public PayResultActivity() {
		// The order is captured at construction and used to pick the fragment.
		mOrder=OrderManager.getInstance().getOrder();
	}
			
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		
		// In any other state no fragment is added to the layout.
		if(PayTransactionManager.getInstance().getPayContext().getState() instanceof OnPaySucceedState){
			if(mOrder.getPayType()==PayConstants.PayType.PAY_VIP){
				PayActivityManager.getInstance().startFragment(this, R.id.fragment_container, new VipPaySuccessFragment());
			}else{
			  PayActivityManager.getInstance().startFragment(this, R.id.fragment_container, new PaySuccessFragment());
			}
		}
	}
	
	// 结果页屏蔽返回键
	@Override
	public void onBackPressed() {
	}
}
