/*
 * Pay-mode step of the payment state flow: handle opens the pay-mode screen, and cancel steps back
 * to mode selection.
 */
package com.letv.pay.control.states;

import com.letv.pay.control.PayContext;
import com.letv.pay.control.PayTransactionManager;
import com.letv.pay.view.activity.PayActivityManager;

/**
 * 执行支付
 */
public class OnPayByModeState implements IPayState {

    /**
     * The context is read once, when this state object is constructed.
     */
    PayContext mPayContext = PayTransactionManager.getInstance().getPayContext();

    @Override
    public void handle() {
        PayActivityManager.getInstance().gotoPayModeActivity();
    }

    @Override
    public void cancle() {
        // Switching state and then calling handle runs the selection state, which reopens the pay
        // desk screen.
        mPayContext.setState(OnSeleteModeState.class);
        mPayContext.handle();
    }
}
