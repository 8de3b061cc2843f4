/*
 * Holds the relative request paths for the pay module's server endpoints as string constants. Each
 * is meant to be joined to a domain, for example as the urlPath given to CommonUrlBuilder. Most
 * paths sit under iptv/api/new/vip/ and are split into consume, recharge, pay and tpsdk groups.
 * The card recharge path is the only one that uses the iptv/api/v2 prefix instead.
 */
package com.letv.pay.model.http;

public class HttpConstants {

    public static final String GET_CONSUMPTION_ORDER_ID = "iptv/api/new/vip/consume/getPurchaseOrder.json";

    public static final String GET_PAYMENT_CHANNEL = "iptv/api/new/vip/consume/getPaymentChannel.json";

    public static final String GET_ORDER_PAY_INFO = "iptv/api/new/vip/consume/purchaseVip.json";
    public static final String CHECK_ORDER_PAY_STATUS = "iptv/api/new/vip/consume/checkOrder.json";

    public static final String GET_ORDER_PAYCODE = "iptv/api/new/vip/consume/getOrderPaycode.json";

    public static final String GET_CONSUME_RECORD = "iptv/api/new/vip/consume/getConsumptionRecord.json";

    public static final String GET_PRICE_PACKAGE = "iptv/api/new/vip/consume/getPricePackage.json";

    public static final String GET_USER_AGREEMENT = "iptv/api/new/vip/consume/getUserAgreement.json";

    /**
     * Same path as GET_ALIPAY_URL below. Changing one without the other makes the two channels
     * call different endpoints.
     */
    public static final String GET_WEIXIN_2CODE = "iptv/api/new/vip/consume/getPayCode.json";

    public static final String GET_ALIPAY_URL = "iptv/api/new/vip/consume/getPayCode.json";

    public static final String CHECK_SMS_CODE = "iptv/api/new/vip/consume/yeepay/verificationCode.json";

    public static final String CHECK_PHONE_NUM = "iptv/api/new/vip/consume/checkPhone.json";

    public static final String PAY_BY_PHONE_OR_LAKALA = "iptv/api/new/vip/consume/phonePay.json";

    /**
     * 乐视点充值接口
     */
    public static final String RECHARGE_LETV_POINT = "iptv/api/v2/recharge/rechargeByLetvCardPasswd.json";

    /**
     * Not an alias of PAY_VIP_BY_LETV_POINT below, which points at the separate
     * consumeVipByAvailableLetvPoint endpoint.
     */
    public static final String PAY_BY_LETV_POINT = "iptv/api/new/vip/consume/consumeByLetvPoint.json";

    public static final String GET_LOTTERY_QRCODE = "iptv/api/new/vip/consume/getLotteryQRCode.json";

    /**
     * 乐点支付接口
     */
    public static final String PAY_VIP_BY_LETV_POINT = "iptv/api/new/vip/consume/consumeVipByAvailableLetvPoint.json";

    /**
     * 充值记录接口
     */
    public static final String GET_RECHARGE_RECORD = "iptv/api/new/vip/recharge/getRechargeRecord.json";


    /**
     * 统一收银台接口
     */
    public static final String UNITY_CASHER = "iptv/api/new/vip/pay/getCheckoutCounter.json";

    /**
     * 直播sdk 购买payload生成接口
     */
    public static final String LIVE_SDK_PAY = "iptv/api/new/vip/tpsdk/purchaseVip.json";

    /**
     * 直播sdk 查询订单接口
     */
    public static final String LIVE_SDK_CHECK_ORDER = "iptv/api/new/vip/tpsdk/checkOrder.json";
}
