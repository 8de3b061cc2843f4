/*
 * Builds the parameters for an order's SMS code step. The order number, an operation type and the
 * SMS code are stored at construction and added to the common parameters.
 */
package com.letv.pay.model.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

public class SMSCodeParameter extends CommonHttpParameter {
    private LetvBaseParameter mParameter;

    /**
     * Id serialVersionUID.
     */
    private static final long serialVersionUID = 2258542452438580138L;
    /**
     * Values for operType: 1 is named for requesting a code and 2 for checking one. The
     * constructor does not check that operType is either value, so any int is sent as given.
     */
    public static final int OPER_TYPE_REQUEST_SMSCODE = 1;
    public static final int OPER_TYPE_CHECK_SMSCODE = 2;

    private final String ORDER_NUMBER = "ordernumber";
    private final String OPERTYPE = "operType";
    private final String SMSCODE = "smscode";

    private final String ordernumber;
    private final int operType;
    private final String smscode;

    public SMSCodeParameter(final String ordernumber, final int operType, final String smscode) {
        super();
        this.ordernumber = ordernumber;
        this.operType = operType;
        this.smscode = smscode;
    }

    @Override
    public LetvBaseParameter combineParams() {
        mParameter = super.combineParams();

        mParameter.put(ORDER_NUMBER, ordernumber);
        mParameter.put(OPERTYPE, operType);
        mParameter.put(SMSCODE, smscode);

        return mParameter;
    }
}
