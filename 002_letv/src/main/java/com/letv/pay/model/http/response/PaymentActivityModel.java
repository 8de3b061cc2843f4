package com.letv.pay.model.http.response;

import java.io.Serializable;

/**
 * A discount activity of the checkout counter: the amount taken off the price, the text shown with
 * a package or pay mode, and the badge text.
 */
public class PaymentActivityModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String discount;
    private String bodyText;
    private String iconText;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }
}
