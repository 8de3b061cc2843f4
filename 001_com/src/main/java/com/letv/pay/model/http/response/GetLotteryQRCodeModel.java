/*
 * Plain holder for a lottery QR code response. It keeps three string fields, and each getter and
 * setter stores or returns its value unchanged, with no checks or conversion.
 */
package com.letv.pay.model.http.response;

public class GetLotteryQRCodeModel {
    private String expire;
    private String qrcode;
    private String qrcodeText;

    public String getExpire() {
        return expire;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getQrcodeText() {
        return qrcodeText;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setQrcodeText(String qrcodeText) {
        this.qrcodeText = qrcodeText;
    }

}
