/*
 * Builds the payment channel request parameters by adding the purchase types string and product id
 * given at construction to the common parameters.
 */
package com.letv.pay.model.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

public class GetPaymentChannelParameter extends CommonHttpParameter {

    /**
     * Id serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    private final String PURCHASE_TYPES = "purchaseTypes";
    private final String PRODUCTID = "productid";

    private final String purchaseTypes;
    private final String productid;

    public GetPaymentChannelParameter(final String purchaseTypes, final String productid) {
        super();
        this.purchaseTypes = purchaseTypes;
        this.productid = productid;
    }

    @Override
    public LetvBaseParameter combineParams() {
        final LetvBaseParameter baseParams = super.combineParams();
        baseParams.put(PURCHASE_TYPES, purchaseTypes);
        baseParams.put(PRODUCTID, productid);

        return baseParams;
    }
}
