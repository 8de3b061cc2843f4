/*
 * Builds the lottery QR code request parameters. The username, login time, token and product id
 * given by the caller are stored at construction and added on top of the common parameters.
 */
package com.letv.pay.model.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

public class GetLotteryQRCodeParameter extends CommonHttpParameter {

    /**
     * Id serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    private static final String USERNAME = "username";
    private static final String LOGIN_TIME = "loginTime";
    private static final String TOKEN = "token";
    private static final String PRODUCT_ID = "productId";

    private final String username;
    private final String loginTime;

    private final String token;
    private final String productId;

    /**
     * @param username/loginTime 用于校验用户身份
     * @param token              用户token
     * @param productId          产品Id
     */
    public GetLotteryQRCodeParameter(String username, String loginTime, String token, String productId) {
        super();
        this.username = username;
        this.loginTime = loginTime;
        this.token = token;
        this.productId = productId;
    }

    @Override
    public LetvBaseParameter combineParams() {
        final LetvBaseParameter baseParams = super.combineParams();
        // The superclass has already put username and loginTime from LoginUtils. These puts come
        // after it and use the values given to the constructor instead.
        baseParams.put(USERNAME, username);
        baseParams.put(LOGIN_TIME, loginTime);
        baseParams.put(TOKEN, token);
        baseParams.put(PRODUCT_ID, productId);

        return baseParams;
    }
}
