/*
 * Serializable description of one sellable video package: name, market and current prices, type,
 * id, image, extra text, account-binding flag and validity. The name and validity getters return
 * an empty string in place of any value that StringUtils.equalsNull flags. The other getters
 * return the fields as stored.
 */
package com.letv.pay.model;

import com.letv.core.utils.StringUtils;

import java.io.Serializable;

/**
 * 视频产品包
 */
public class Product implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Values for ptype. An unset ptype reads 0, which matches none of them.
     */
    public final static int PRODUCT_TYPE_VEDIO = 1; // 点播

    public final static int PRODUCT_TYPE_VIP = 2;// vip

    public final static int PRODUCT_TYPE_LIVE = 3;// 直播

    private String productName; // 产品包名称

    private float originPrice;// 市场价

    private float currentPrice;// 原价（原价打折价）

    private int ptype; // 产品包类型

    private String pid;// 产品包id

    private String img;// 产品包图片

    private String extraText;// 额外显示话术

    /**
     * Both setIsBindUid and setBindUid write this field, so either setter may be used.
     */
    private boolean isBindUid = false;// 是否需要绑定账号

    private String validityDuration;//有效期

    public String getProductName() {
        return StringUtils.equalsNull(productName) ? "" : productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean getIsBindUid() {
        return isBindUid;
    }

    public void setIsBindUid(boolean isBindUid) {
        this.isBindUid = isBindUid;
    }

    public String getValidityDuration() {
        return StringUtils.equalsNull(validityDuration) ? "" : validityDuration;
    }

    public void setValidityDuration(String validityDuration) {
        this.validityDuration = validityDuration;
    }

    public float getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(float originPrice) {
        this.originPrice = originPrice;
    }

    public float getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(float currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setBindUid(boolean isBindUid) {
        this.isBindUid = isBindUid;
    }

    /**
     * Prints the raw productName and validityDuration fields rather than the normalized getter
     * values, so a null shows as "null".
     */
    @Override
    public String toString() {
        return "productName=" + productName +
                ", originPrice=" + originPrice +
                ", currentPrice=" + currentPrice +
                ", ptype=" + ptype +
                ", pid=" + pid +
                ",img=" + img +
                ",extraText=" + extraText +
                " ,isBindUid=" + isBindUid +
                ",validityDuration=" + validityDuration;
    }
}
