/*
 * Describes one price package. It holds prices and a discount as strings, a duration and a VIP
 * type as ints, a flag for using the current price, and per-channel activity entries in a string
 * map. A list of these forms UnityCashierInfoModel's vipPackages, and every accessor stores or
 * returns its value unchanged.
 */
package com.letv.pay.model.http.response;

import java.io.Serializable;
import java.util.Map;

public class PricePackageModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible edits.
     * Changing it makes earlier serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1883559096873821355L;

    /**
     * Prices and the discount are kept as text, so any arithmetic or comparison needs parsing by
     * the caller first.
     */
    private String currentPrice;
    private String discount;
    /**
     * Primitive fields read as 0 or false when absent rather than null, so an unset package has
     * duration 0 and vipType 0.
     */
    private int duration;
    private String id;
    private String originPrice;
    private String packageActivityId;
    private String packageName;
    /**
     * The getter returns the stored map itself, so changes made through it change this package.
     * For Java serialization to succeed, the map set here must itself be Serializable.
     */
    private Map<String, String> paymentChannelActivitys;
    private boolean useCurrentPrice;
    private String vipDesc;
    private int vipType;

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public int getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getPackageActivityId() {
        return packageActivityId;
    }

    public String getPackageName() {
        return packageName;
    }

    public Map<String, String> getPaymentChannelActivitys() {
        return paymentChannelActivitys;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public int getVipType() {
        return vipType;
    }

    public boolean isUseCurrentPrice() {
        return useCurrentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setPackageActivityId(String packageActivityId) {
        this.packageActivityId = packageActivityId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPaymentChannelActivitys(Map<String, String> paymentChannelActivitys) {
        this.paymentChannelActivitys = paymentChannelActivitys;
    }

    public void setUseCurrentPrice(boolean useCurrentPrice) {
        this.useCurrentPrice = useCurrentPrice;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

}
