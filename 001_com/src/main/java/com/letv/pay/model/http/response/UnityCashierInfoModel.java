/*
 * Gathers the data for a cashier view: activities keyed by string, an int array of payment
 * channels, a list of PricePackageModel packages, and a list of YeepalCardModel cards. Each field
 * is null until set, and each getter and setter passes the reference through without copying.
 */
package com.letv.pay.model.http.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UnityCashierInfoModel implements Serializable {

    private static final long serialVersionUID = -6602707517620650498L;

    /**
     * Java serialization of this object also serializes every nested map, list and element. The
     * map and list implementations and their values must therefore be Serializable too.
     */
    private Map<String, PaymentActivityModel> activities;
    /**
     * The getter returns the array itself, so writing into it changes this object's channel list.
     */
    private int[] paymentChannelList;
    private List<PricePackageModel> vipPackages;
    private List<YeepalCardModel> yeepaybandinfo;

    public Map<String, PaymentActivityModel> getActivities() {
        return activities;
    }

    public int[] getPaymentChannelList() {
        return paymentChannelList;
    }

    public List<PricePackageModel> getVipPackages() {
        return vipPackages;
    }

    public List<YeepalCardModel> getYeepaybandinfo() {
        return yeepaybandinfo;
    }

    public void setActivities(Map<String, PaymentActivityModel> activities) {
        this.activities = activities;
    }

    public void setPaymentChannelList(int[] paymentChannelList) {
        this.paymentChannelList = paymentChannelList;
    }

    public void setVipPackages(List<PricePackageModel> vipPackages) {
        this.vipPackages = vipPackages;
    }

    public void setYeepaybandinfo(List<YeepalCardModel> yeepaybandinfo) {
        this.yeepaybandinfo = yeepaybandinfo;
    }

}
