package com.letv.pay.control.states;

import com.letv.pay.control.PayContext;
import com.letv.pay.control.PayTransactionManager;

/**
 * 支付失败: the mode screen stays open and its polling goes on, so the flow returns to paying by
 * mode, and a cancel from there steps back to mode selection.
 */
public class OnPayFailedState implements IPayState {

    PayContext mPayContext = PayTransactionManager.getInstance().getPayContext();

    @Override
    public void handle() {
        mPayContext.setState(OnPayByModeState.class);
    }

    @Override
    public void cancle() {
        // 无需处理
    }
}
