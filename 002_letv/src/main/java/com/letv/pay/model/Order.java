/*
 * Serializable record of one purchase as it moves through the pay flow. It holds what is sold (one
 * product, or a list to choose from for vip renewal), the chosen pay mode, three prices, the
 * payment state, activity and discount ids, and bank-card data. Beyond getters and setters it has
 * no logic, except that getActivityIds derives its value from two id fields. The success state
 * sets orderState to the paid constant through the order manager, and toString lists every field.
 */
package com.letv.pay.model;

import com.letv.pay.model.http.response.OrderPayStatusModel;
import com.letv.pay.model.http.response.PaymentActivityModel;
import com.letv.pay.model.http.response.YeepalCardModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 订单信息
 */
public class Order implements Serializable {

    /**
     * Fixed version id. Changing it, or changing the fields incompatibly, can stop previously
     * serialized orders from being read back.
     */
    private static final long serialVersionUID = 1L;

    private String orderId;// 订单唯一标识id

    private String userId;// 用户id

    private PayConstants.PayType payType;// 订单类型(收银台订单，vip产品包续费订单，汇率付订单, 网银充值订单)

    private PayConstants.VersionType versionType;// app版本类型

    private PayConstants.PayMode payMode;// 支付方式微信，支付宝，拉卡拉等

    /**
     * Serializing an Order also serializes product, the lists, the map and the status model. Their
     * runtime types must therefore be serializable too, or writeObject throws
     * NotSerializableException.
     */
    private Product product;// 视频产品包

    private List<Product> productList;// vip续费时产品包列表  选择的时候用

    private String packageType;// 打包类型

    /**
     * An int left unset reads 0, and no PayMode has channel id 0.
     */
    private int defaultPayChannel;// 默认支付渠道

    private String orderName;// 订单名(展示名)

    private String orderImg;// 产品图片url

    /**
     * All prices are floats, so a value such as 0.1 is not stored exactly; compare prices with a
     * tolerance rather than with ==.
     */
    private float originPrice;// 原价(市场价)

    private float currentPrice;// 实际支付原价(ture=市场价打折价)

    private float finalPrice;// 实际支付价格

    /**
     * Holds PayConstants.ORDER_STATUS_UNPAYED (0) or ORDER_STATUS_PAYED (1). An unset int reads 0,
     * which is the unpaid value.
     */
    private int orderState;// 0:未支付，1:支付

    private String validityDuration;// 有效期

    private String extraText;// 任务中心额外话术

    /**
     * Reads 0 until set.
     */
    private int productNum;// 产品包数量

    private String activityIds;// 包月活动id以及渠道打折id，半角逗号分隔

    private String packageActivityId;//包月活动id

    private String payChannelActivityId;//渠道打折id

    private List<YeepalCardModel> cardList;// Yeepal卡包列表

    /**
     * Index into cardList. It defaults to 0, which points at a card only when cardList is non-null
     * and non-empty.
     */
    private int currentCardPosition;// 选中银行卡位置

    private String ordernumber;// 雨帕乐订单编号

    private Map<String, PaymentActivityModel> activities;//支付打折策略

    /**
     * Null until set.
     */
    private OrderPayStatusModel orderPayStatusModel;

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderImg() {
        return orderImg;
    }

    public void setOrderImg(String orderImg) {
        this.orderImg = orderImg;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getValidityDuration() {
        return validityDuration;
    }

    public void setValidityDuration(String validityDuration) {
        this.validityDuration = validityDuration;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public List<Product> getProductList() {
        return productList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this order.
     */
    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }

    public PayConstants.VersionType getVersionType() {
        return versionType;
    }

    public void setVersionType(PayConstants.VersionType versionType) {
        this.versionType = versionType;
    }

    public PayConstants.PayType getPayType() {
        return payType;
    }

    public void setPayType(PayConstants.PayType payType) {
        this.payType = payType;
    }

    public PayConstants.PayMode getPayMode() {
        return payMode;
    }

    public void setPayMode(PayConstants.PayMode payMode) {
        this.payMode = payMode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * Built from the two separate id fields rather than from the stored activityIds. For example,
     * "A" and "B" give "A,B", and a null package id with "B" gives "null,B".
     */
    public String getActivityIds() {
        return packageActivityId + "," + payChannelActivityId;
    }

    public void setActivityIds(String activityIds) {
        this.activityIds = activityIds;
    }

    public List<YeepalCardModel> getCardList() {
        return cardList;
    }

    /**
     * The card list is stored by reference, and currentCardPosition must be kept within its size
     * by the caller.
     */
    public void setCardList(List<YeepalCardModel> cardList) {
        this.cardList = cardList;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public Map<String, PaymentActivityModel> getActivities() {
        return activities;
    }

    /**
     * The map is stored as given, not copied.
     */
    public void setActivities(Map<String, PaymentActivityModel> activities) {
        this.activities = activities;
    }

    public OrderPayStatusModel getOrderPayStatusModel() {
        return orderPayStatusModel;
    }

    public void setOrderPayStatusModel(OrderPayStatusModel orderPayStatusModel) {
        this.orderPayStatusModel = orderPayStatusModel;
    }

    public String getPackageActivityId() {
        return packageActivityId;
    }

    public void setPackageActivityId(String packageActivityId) {
        this.packageActivityId = packageActivityId;
    }

    public String getPayChannelActivityId() {
        return payChannelActivityId;
    }

    public void setPayChannelActivityId(String payChannelActivityId) {
        this.payChannelActivityId = payChannelActivityId;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public int getCurrentCardPosition() {
        return currentCardPosition;
    }

    public void setCurrentCardPosition(int currentCardPosition) {
        this.currentCardPosition = currentCardPosition;
    }

    public int getDefaultPayChannel() {
        return defaultPayChannel;
    }

    public void setDefaultPayChannel(int defaultPayChannel) {
        this.defaultPayChannel = defaultPayChannel;
    }

    /**
     * Prints the stored activityIds field, which can differ from what getActivityIds returns. The
     * product is printed through Product.toString and the list fields through their own toString.
     */
    @Override
    public String toString() {
        return "Order{" +
                "orderId='" + orderId + '\'' +
                ", userId='" + userId + '\'' +
                ", payType=" + payType +
                ", versionType=" + versionType +
                ", payMode=" + payMode +
                ", product=" + product +
                ", productList=" + productList +
                ", packageType='" + packageType + '\'' +
                ", defaultPayChannel=" + defaultPayChannel +
                ", orderName='" + orderName + '\'' +
                ", orderImg='" + orderImg + '\'' +
                ", originPrice=" + originPrice +
                ", currentPrice=" + currentPrice +
                ", finalPrice=" + finalPrice +
                ", orderState=" + orderState +
                ", validityDuration='" + validityDuration + '\'' +
                ", extraText='" + extraText + '\'' +
                ", productNum=" + productNum +
                ", activityIds='" + activityIds + '\'' +
                ", packageActivityId='" + packageActivityId + '\'' +
                ", payChannelActivityId='" + payChannelActivityId + '\'' +
                ", cardList=" + cardList +
                ", currentCardPosition=" + currentCardPosition +
                ", ordernumber='" + ordernumber + '\'' +
                ", activities=" + activities +
                ", orderPayStatusModel=" + orderPayStatusModel +
                '}';
    }

}
