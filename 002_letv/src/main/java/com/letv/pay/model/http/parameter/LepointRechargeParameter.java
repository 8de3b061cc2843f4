/*
 * Builds the parameters for recharging Letv points with a card secret. The username, login time
 * and card secret passed to the constructor are added to the common parameters each time
 * combineParams runs.
 */
package com.letv.pay.model.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

/**
 * @key username/loginTime 用来校验用户身份
 * @key cardSecret 乐视卡密
 */
public class LepointRechargeParameter extends CommonHttpParameter {
    /**
     * Keeps the most recent map from combineParams, card secret included; each call rebuilds it.
     */
    private LetvBaseParameter mParameter;

    /**
     * Id serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    private final String USERNAME = "username";
    private final String LOGIN_TIME = "loginTime";
    private final String CARD_SECRET = "cardSecret";

    private final String username;
    private final String loginTime;
    private final String cardSecret;

    public LepointRechargeParameter(final String username,final String loginTime,final String cardSecret) {
        super();
        this.username = username;
        this.loginTime = loginTime;
        this.cardSecret = cardSecret;
    }

    @Override
    public LetvBaseParameter combineParams() {
        mParameter = super.combineParams();

        // These come after the superclass puts of the same two keys from LoginUtils and use the
        // constructor's values.
        mParameter.put(USERNAME, username);
        mParameter.put(LOGIN_TIME, loginTime);
        mParameter.put(CARD_SECRET, cardSecret);

        return mParameter;
    }
}
