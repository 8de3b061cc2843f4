/*
 * Has the same fields and accessors as PricePackageModel, except that the per-channel activities
 * are a list of string maps instead of one map. It shares that class's serialVersionUID value, but
 * serialization also checks the class name, so the two cannot be deserialized as each other.
 */
package com.letv.pay.model.http.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class VipPackageModel implements Serializable {

    private static final long serialVersionUID = -1883559096873821355L;

    /**
     * Both prices are text, so comparing currentPrice with originPrice numerically needs parsing
     * first.
     */
    private String currentPrice;
    private String discount;
    /**
     * Because duration and vipType are primitives, a missing value reads as 0 rather than null.
     */
    private int duration;
    private String id;
    private String originPrice;
    private String packageActivityId;
    private String packageName;
    /**
     * Each list element is a separate key-value map. The list may be null or empty, and the getter
     * returns the stored list itself, so changes through it affect this package.
     */
    private List<Map<String, String>> paymentChannelActivitys;
    /**
     * This flag defaults to false and is read through isUseCurrentPrice instead of a get-prefixed
     * method.
     */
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

    public List<Map<String, String>> getPaymentChannelActivitys() {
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

    public void setPaymentChannelActivitys(List<Map<String, String>> paymentChannelActivitys) {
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
