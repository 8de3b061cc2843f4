package com.letv.pay.control.states;

import com.letv.pay.control.PayContext;
import com.letv.pay.control.PayTransactionManager;

/**
 * 订单初始化: the order is in OrderManager; the flow goes on to choosing a pay mode. Cancelling here
 * ends the flow with the order unpaid.
 */
public class OnInitOrderState implements IPayState {

    PayContext mPayContext = PayTransactionManager.getInstance().getPayContext();

    @Override
    public void handle() {
        mPayContext.setState(OnSeleteModeState.class);
        mPayContext.handle();
    }

    @Override
    public void cancle() {
        PayTransactionManager.getInstance().finishTransition();
    }
}
