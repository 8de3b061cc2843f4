/*
 * Serializable holder for an SMS code together with an order id and an int operation type. Its
 * accessors store and return each value unchanged.
 */
package com.letv.pay.model.http.response;

import java.io.Serializable;

public class SMSCodeModel implements Serializable {

    private static final long serialVersionUID = -3632857607943038399L;

    private String corderid;
    private int operType;
    private String smscode;

    public String getCorderid() {
        return corderid;
    }

    public int getOperType() {
        return operType;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setCorderid(String corderid) {
        this.corderid = corderid;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    /**
     * Builds a debug string in the order corderid, operType, smscode. An unset operType prints as
     * 0 and unset strings print as null.
     */
    @Override
    public String toString() {
        return "SMSCodeModel [corderid=" + corderid + ", operType=" + operType + ", smscode=" + smscode + "]";
    }

}
