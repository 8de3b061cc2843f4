/*
 * Holds a bound bank card, made of a bank name, a card number and an identity id, and builds a
 * short display label from it. getSimpleCardInfo recomputes that label on every call from the
 * current fields. It formats the tail digits with an app string resource, which requires the
 * application context to be available.
 */
package com.letv.pay.model.http.response;

import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.StringUtils;
import com.letv.pay.R;

import java.io.Serializable;

public class YeepalCardModel implements Serializable {

    private static final long serialVersionUID = -4516708059714783407L;

    private String bankname;
    private String cardno;
    private String identityid;

    /**
     * No setter writes this field; only getSimpleCardInfo assigns it, so it reflects the card
     * fields as of that method's last call.
     */
    private String simpleCardInfo;

    public String getBankname() {
        // When StringUtils.equalsNull reports the name as missing, an empty string is returned, so
        // labels built from it never contain that value.
        return StringUtils.equalsNull(bankname) ? "" : bankname;
    }

    public String getCardno() {
        return cardno;
    }

    public String getIdentityid() {
        return identityid;
    }

    public String getSimpleCardInfo() {
        if (cardno != null) {
            // only the last four digits of the card number are shown
            String simpCardNumber = cardno;
            // A number of four characters or fewer is used whole. For example, 6222000012345678
            // gives 5678, while 123 stays 123.
            if (cardno.length() > 4) {
                simpCardNumber = cardno.substring(cardno.length() - 4, cardno.length());
            }
            // bankname is prepended through getBankname, so a missing name adds nothing.
            simpleCardInfo = getBankname() + String.format(ContextProvider.getApplicationContext().getString(R.string.yeepal_card_tail_number), simpCardNumber);
        } else {
            // A null card number gives an empty label, so no bank name appears on its own.
            simpleCardInfo = "";
        }

        return simpleCardInfo;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setIdentityid(String identityid) {
        this.identityid = identityid;
    }

}
