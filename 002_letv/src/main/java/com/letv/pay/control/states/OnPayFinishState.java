package com.letv.pay.control.states;

import com.letv.pay.control.PayTransactionManager;

/**
 * 支付完成: the result screen was confirmed; the flow ends and the caller gets the order state.
 */
public class OnPayFinishState implements IPayState {

    @Override
    public void handle() {
        PayTransactionManager.getInstance().finishTransition();
    }

    @Override
    public void cancle() {
        // 无需处理
    }
}
