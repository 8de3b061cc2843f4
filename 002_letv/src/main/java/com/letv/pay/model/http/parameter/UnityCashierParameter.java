/*
 * Builds the unified checkout counter request parameters: the common set plus the user id and
 * purchase type passed to the constructor.
 */
package com.letv.pay.model.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

public class UnityCashierParameter extends CommonHttpParameter {

    /**
     * Id serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    private final String USERID = "userid";
    private final String PURCHASE_TYPE = "purchaseType";

    private final String userid;
    private final int purchaseType;

    private LetvBaseParameter mParameter;

    public UnityCashierParameter(final String userid, final int purchaseType) {
        super();
        this.userid = userid;
        this.purchaseType = purchaseType;
    }

    @Override
    public LetvBaseParameter combineParams() {
        this.mParameter = super.combineParams();

        // The superclass has already put userid from LoginUtils; this later put uses the
        // constructor's value.
        mParameter.put(USERID, userid);
        mParameter.put(PURCHASE_TYPE, purchaseType);
        return mParameter;
    }
}
