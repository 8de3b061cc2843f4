package com.letv.pay.model.http.response;

import java.io.Serializable;

/**
 * Pay status of an order. status: 0 waiting, 1 paid, 2 failed, 3 lost, 4 timed out. purchaseName
 * and endDate describe what a paid order bought.
 */
public class OrderPayStatusModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int status;
    private String purchaseName;
    private String endDate;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPurchaseName() {
        return purchaseName;
    }

    public void setPurchaseName(String purchaseName) {
        this.purchaseName = purchaseName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
