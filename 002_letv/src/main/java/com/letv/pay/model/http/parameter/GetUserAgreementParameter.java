/*
 * Builds the user agreement request parameters, which are exactly the common set. The override
 * adds nothing; it only widens combineParams from protected to public.
 */
package com.letv.pay.model.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

public class GetUserAgreementParameter extends CommonHttpParameter {

    /**
     * Id serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    public GetUserAgreementParameter() {
        super();
    }

    @Override
    public LetvBaseParameter combineParams() {
        final LetvBaseParameter baseParams = super.combineParams();

        return baseParams;
    }
}
