/*
 * Builds the price package request parameters: the common set plus pricePackageType fixed at 9,
 * the value this class labels as the TV type. For that reason the constructor takes no input.
 */
package com.letv.pay.model.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

public class GetPricePackageParameter extends CommonHttpParameter {

    /**
     * Id serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    private final String PRICE_PACKAGE_TYPE = "pricePackageType";
    private final int PACKAGE_TYPE_TV = 9;  // tv

    public GetPricePackageParameter() {
        super();
    }

    @Override
    public LetvBaseParameter combineParams() {
        final LetvBaseParameter baseParams = super.combineParams();
        baseParams.put(PRICE_PACKAGE_TYPE, PACKAGE_TYPE_TV);

        return baseParams;
    }
}
