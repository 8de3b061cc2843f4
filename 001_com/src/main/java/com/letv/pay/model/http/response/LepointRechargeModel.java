/*
 * Holds the result of a recharge: a status flag, two text messages, an order code, the balances
 * before and after, and the amount added. Every accessor passes its value through unchanged.
 */
package com.letv.pay.model.http.response;

public class LepointRechargeModel {
    /**
     * Callers compare getStatus against these two values. A model whose status was never set reads
     * 0, which matches STATUS_FAILDED.
     */
    public static int STATUS_SUCCEED = 1;
    public static int STATUS_FAILDED = 0;
    private String description;
    private String msg;
    /**
     * Unlike the int status, these boxed Integer fields stay null until set, so unboxing them
     * without a check throws NullPointerException.
     */
    private Integer newBalance;
    private Integer oldBalance;
    private String orderCode;
    private Integer rechargeLetvPoint;
    private int status;

    public String getDescription() {
        return description;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getNewBalance() {
        return newBalance;
    }

    public Integer getOldBalance() {
        return oldBalance;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public Integer getRechargeLetvPoint() {
        return rechargeLetvPoint;
    }

    public int getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNewBalance(Integer newBalance) {
        this.newBalance = newBalance;
    }

    public void setOldBalance(Integer oldBalance) {
        this.oldBalance = oldBalance;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setRechargeLetvPoint(Integer rechargeLetvPoint) {
        this.rechargeLetvPoint = rechargeLetvPoint;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
