/*
 * Mode-selection step of the payment state flow: handle opens the pay desk screen, and cancel
 * moves the shared context to the order-init state and calls cancel on it rather than handle.
 */
package com.letv.pay.control.states;

import com.letv.pay.control.PayContext;
import com.letv.pay.control.PayTransactionManager;
import com.letv.pay.view.activity.PayActivityManager;

/**
 * 选择支付方式
 */
public class OnSeleteModeState implements IPayState {

    PayContext mPayContext = PayTransactionManager.getInstance().getPayContext();

    @Override
    public void handle() {
        PayActivityManager.getInstance().gotoPayDeskActivity();
    }

    @Override
    public void cancle() {
        mPayContext.setState(OnInitOrderState.class);
        mPayContext.cancle();

    }
}
