/*
 * Carries the identifiers and URL returned for an order payment. Each is a plain string that is
 * stored by its setter and read back by its getter.
 */
package com.letv.pay.model.http.response;

public class OrderPayInfoModel {
    private String corderid;
    private String ordernumber;
    private String url;

    public String getCorderid() {
        return corderid;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public String getUrl() {
        return url;
    }

    public void setCorderid(String corderid) {
        this.corderid = corderid;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Builds a one-line debug string in which unset fields print as the text null. The fields
     * appear in the order corderid, url, ordernumber, not in declaration order.
     */
    @Override
    public String toString() {
        return "OrderPayInfoModel [corderid=" + corderid + ", url=" + url + ", ordernumber=" + ordernumber + "]";
    }

}
