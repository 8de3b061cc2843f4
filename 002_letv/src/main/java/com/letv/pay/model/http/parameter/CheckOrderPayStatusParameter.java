/*
 * Builds the parameters for checking an order's payment status. It adds the order id given at
 * construction to the common parameters, along with the username and login time read from
 * LoginUtils each time combineParams runs.
 */
package com.letv.pay.model.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.login.utils.LoginUtils;

public class CheckOrderPayStatusParameter extends CommonHttpParameter {

    /**
     * Id serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    private final String USERNAME = "username";
    private final String LOGIN_TIME = "loginTime";
    private final String ORDER_ID = "orderId";

    private final String orderId;

    public CheckOrderPayStatusParameter(final String orderId) {
        super();
        this.orderId = orderId;
    }


    @Override
    public LetvBaseParameter combineParams() {
        final LetvBaseParameter baseParams = super.combineParams();
        // The superclass has already put username and loginTime from the same LoginUtils calls, so
        // the two puts after this line write those keys again with the same sources.
        baseParams.put(ORDER_ID, orderId);
        baseParams.put(USERNAME, LoginUtils.getUserName());
        baseParams.put(LOGIN_TIME, LoginUtils.getLoginTime());

        return baseParams;
    }
}
