/*
 * Builds the VIP purchase request parameters: product, purchase type and payment channel, plus
 * optional order id, price, product name, activity ids and bound card id. Three constructors fill
 * these fields: one takes the minimum three values, one takes explicit order details, and one
 * derives everything from an Order and its pay mode. Login values are captured from LoginUtils at
 * construction. combineParams adds them only if the user is logged in when it runs, then puts all
 * the other fields even when they were never set.
 */
package com.letv.pay.model.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.login.utils.LoginUtils;
import com.letv.pay.model.Order;
import com.letv.pay.model.PayConstants;
import com.letv.pay.model.http.response.YeepalCardModel;

public class GetOrderPayInfoParameter extends CommonHttpParameter {
    /**
     * Holds the map from the most recent combineParams call; each call replaces it.
     */
    private LetvBaseParameter mParameter;

    /**
     * Id serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    private final String USERNAME = "username";
    private final String LOGIN_TIME = "loginTime";
    private final String USER_ID = "userid";
    private final String PURCHASE_TYPE = "purchaseType";
    private final String PRODUCTID = "productid";
    private final String PAYMENT_CHANNEL = "paymentChannel";
    private final String CORDERID = "corderid";
    private final String PRICE = "price";
    private final String PRODUCT_NAME = "productName";
    private final String ACTIVITY_IDS = "activityIds";
    private final String BINDID = "bindid";

    private final String username;
    private final String loginTime;
    private final String userid;
    private final int purchaseType;
    private final String productid;
    private final int paymentChannel;
    private String corderid;
    private String price;
    private String productName;
    private String activityids;
    private String bindid;

    /**
     * Leaves corderid, price, productName, activityids and bindid null, and combineParams still
     * puts those keys.
     */
    public GetOrderPayInfoParameter(final int purchaseType, final String productid, final int paymentChannel) {
        super();
        this.username = LoginUtils.getUserName();
        this.loginTime = LoginUtils.getLoginTime();
        this.userid = LoginUtils.getUid();
        this.purchaseType = purchaseType;
        this.productid = productid;
        this.paymentChannel = paymentChannel;
    }

    public GetOrderPayInfoParameter(final int purchaseType, final String productid,
                                    final int paymentChannel, final String corderid, final String price,
                                    final String productName, final String activityids) {
        super();
        this.username = LoginUtils.getUserName();
        this.loginTime = LoginUtils.getLoginTime();
        this.userid = LoginUtils.getUid();
        this.purchaseType = purchaseType;
        this.productid = productid;
        this.paymentChannel = paymentChannel;
        this.corderid = corderid;
        this.price = price;
        this.productName = productName;
        this.activityids = activityids;
    }

    public GetOrderPayInfoParameter(Order order) {
        super();
        this.username = LoginUtils.getUserName();
        this.loginTime = LoginUtils.getLoginTime();
        this.userid = LoginUtils.getUid();
        this.purchaseType = order.getProduct().getPtype();
        this.productid = order.getProduct().getPid();
        this.paymentChannel = order.getPayMode().getPayChannelId();
        this.corderid = order.getOrderId();
        // Concatenation with the empty string turns whatever getCurrentPrice returns into its text
        // form.
        this.price = "" + order.getCurrentPrice();
        this.productName = order.getProduct().getProductName();
        this.activityids = order.getActivityIds();

        // Only the yeepay mode sets bindid, using the identity id of the card at the order's
        // current position. A null entry at that position leaves bindid null.
        if (order.getPayMode() == PayConstants.PayMode.YEEPAL_PAY) {
            // The card position must be a valid index into the card list.
            YeepalCardModel card = order.getCardList().get(order.getCurrentCardPosition());
            if (card != null) {
                this.bindid = card.getIdentityid();
            } else {
                this.bindid = null;
            }
        } else if (order.getPayMode() == PayConstants.PayMode.LEPOINT_PAY) {
            // In the Lepoint mode the activity ids are cleared to the empty string, so none are
            // sent even if the order carried some.
            activityids = "";
        }
    }

    @Override
    public LetvBaseParameter combineParams() {
        mParameter = super.combineParams();
        //登录添加用户认证
        if (LoginUtils.isLogin()) {
            mParameter.put(USERNAME, username);
            mParameter.put(LOGIN_TIME, loginTime);
            mParameter.put(USER_ID, userid);
        }

        mParameter.put(PURCHASE_TYPE, purchaseType);
        mParameter.put(PRODUCTID, productid);
        mParameter.put(PAYMENT_CHANNEL, paymentChannel);

        mParameter.put(CORDERID, corderid);
        mParameter.put(PRICE, price);
        mParameter.put(PRODUCT_NAME, productName);
        mParameter.put(ACTIVITY_IDS, activityids);
        mParameter.put(BINDID, bindid);

        return mParameter;
    }


}
