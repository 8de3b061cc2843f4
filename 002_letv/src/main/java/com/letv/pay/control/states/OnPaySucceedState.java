/*
 * Success step of the payment state flow: handle reports the finished flow, marks the current
 * order as paid, and then opens the result screen, while cancel does nothing.
 */
package com.letv.pay.control.states;

import com.letv.pay.PayUtils;
import com.letv.pay.control.OrderManager;
import com.letv.pay.model.PayConstants;
import com.letv.pay.view.activity.PayActivityManager;

/**
 * 支付成功
 */
public class OnPaySucceedState implements IPayState {

    @Override
    public void handle() {
        // 支付流程结束,需要上报一次
        this.reportAction();
        OrderManager.getInstance().getOrder().setOrderState(PayConstants.ORDER_STATUS_PAYED);
        PayActivityManager.getInstance().gotoPayResultActivity();
    }

    @Override
    public void cancle() {
        // 无需处理
    }


    /**
     * Sends the success report only when a report interface is registered; with none registered,
     * the report is skipped silently.
     */
    private void reportAction() {
        //支付成功
        if (PayUtils.getPayReportInterface() != null) {
            String ar = "0";
            String acode = "5";
            String curUrl = "1000607";
            PayUtils.getPayReportInterface().reportAction(curUrl, null, null, null, null, ar, acode);
        }
    }
}
