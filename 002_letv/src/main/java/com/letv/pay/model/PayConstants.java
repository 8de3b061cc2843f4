/*
 * Shared pay constants: numeric channel ids, order state values, vip package type codes, timing
 * values, and three enums for order type, version type and pay mode. PayMode ties each supported
 * channel id to a string resource and an icon resource. Its static helpers turn channel ids, given
 * either as an int array or as a comma-separated string, into PayMode arrays and drop any id that
 * matches no mode.
 */
package com.letv.pay.model;

import com.letv.pay.R;

/**
 * 支付常量
 */
public class PayConstants {

    /**
     * One second, in milliseconds.
     */
    public static final int SLEEP_TIME = 1 * 1000;

    public static final int PAY_CHANNEL_ALIPAY = 5;// 支付宝

    public static final int PAY_CHANNEL_WEIXIN = 24;// 微信

    public static final int PAY_CHANNEL_LAKALA = 16; // 拉卡拉

    public static final int PAY_CHANNEL_LEPOINT = 33; // 乐点支付

    public static final int PAY_CHANNEL_YEEPAL_BINDCARD = 41; // yeepal银行卡绑定支付

    public static final int PAY_CHANNEL_YEEPAL = 42; // yeepal银行卡支付

    public static final int PAY_CHANNEL_NONE = -1; // 不支持的支付渠道

    public static final int PAY_CHANNEL_YEEPAL_ALL = -100; // yeepal银行卡支付+绑卡支付（用于参数，不表示真实渠道）

    /**
     * These are the values stored in Order.orderState; the success state writes
     * ORDER_STATUS_PAYED.
     */
    public static int ORDER_STATUS_UNPAYED = 0; // 订单未支付

    public static int ORDER_STATUS_PAYED = 1; // 订单支付完成

    public static final String ORDER_TYPE_VIP_MONTH = "2"; // vip产品包，打包类型：月度

    public static final String ORDER_TYPE_VIP_SEASON = "3"; // vip产品包，打包类型：季度

    public static final String ORDER_TYPE_VIP_YEAR = "5"; // vip产品包，打包类型：年度

    /**
     * 20 × 60 × 1000 = 1,200,000 ms.
     */
    public static final int VALID_TIME = 1000 * 60 * 20; // 订单有效时间 20分钟

    /**
     * Alipay, WeChat and Lakala, with ids 5, 24 and 16.
     */
    public static final int[] DEFAULT_SUPPORT_PAY_CHANNELS = new int[]{PAY_CHANNEL_ALIPAY,
            PAY_CHANNEL_WEIXIN, PAY_CHANNEL_LAKALA};

    public final static String LEPOINTTRECHARGE_ACTION = "com.letv.tv.lepointrecharge";

    /**
     * 订单类型
     */
    public enum PayType {
        PAY, // 收银台
        PAY_VIP, // vip产品包
        EXCHANGE, // 汇率付
        RECHARGE // 网银充值
    }

    /**
     * 汇率收费，版本类型
     */
    public enum VersionType {
        LETV_MASTER, // 乐视通用版
        LETV_HK, // 乐视香港版
        LETV_CIBN,
        LIVE_SDK // SDK接入
    }

    /**
     * 支付模式
     */
    public enum PayMode {
        ALI_PAY(PAY_CHANNEL_ALIPAY, R.string.paymode_alipay, R.drawable.icon_alipay), // 支付宝
        WEIXIN_PAY(PAY_CHANNEL_WEIXIN, R.string.paymode_weixin, R.drawable.icon_weixin), // 微信
        LAKALA_PAY(PAY_CHANNEL_LAKALA, R.string.paymode_lakala, R.drawable.icon_lakala), // 拉卡拉
        LEPOINT_PAY(PAY_CHANNEL_LEPOINT, R.string.paymode_letvpoint, R.drawable.icon_letv), // 乐点支付
        YEEPAL_BINDCARD_PAY(PAY_CHANNEL_YEEPAL_BINDCARD, R.string.paymode_yeepal_bindcard, R.drawable.icon_yeepal), // yeepal绑卡支付
        YEEPAL_PAY(PAY_CHANNEL_YEEPAL, R.string.paymode_yeepal, R.drawable.icon_yeepal); // yeepal银行支付

        private final int mPayChannelId;

        /**
         * Android string resource id, not the text itself; icon is likewise a drawable resource
         * id.
         */
        private final int name;

        private final int icon;

        PayMode(int payChannelId, int name, int icon) {
            this.mPayChannelId = payChannelId;
            this.name = name;
            this.icon = icon;
        }

        public int getPayChannelId() {
            return mPayChannelId;
        }

        public int getName() {
            return name;
        }

        public int getIcon() {
            return icon;
        }


        /**
         * Linear scan over all six modes that returns the first whose channel id matches, or null.
         * For example, 24 gives WEIXIN_PAY, while -1 and -100 give null because no mode uses them.
         */
        public static PayMode getPayMode(int payChannel) {
            PayMode[] payModes = PayMode.values();
            for (PayConstants.PayMode payMode : payModes) {
                if (payMode.mPayChannelId == payChannel) {
                    return payMode;
                }
            }
            return null;
        }

        /**
         * Uses two passes: the first counts the ids that map to a mode so the array can be sized
         * exactly, and the second fills it in input order. A null input, or an input with no
         * matching id, returns null rather than an empty array. Duplicates are kept, so {5, 99, 5}
         * gives [ALI_PAY, ALI_PAY].
         */
        public static PayMode[] getPayModeArray(int[] payChannels) {
            if (payChannels != null) {
                PayMode[] payModes = null;
                int count = 0; // 统计有效的数字
                int index = 0; // 对支付方式数组赋值
                for (int i = 0; i < payChannels.length; i++) {
                    PayMode paymode = getPayMode(payChannels[i]);
                    if (paymode != null) {
                        count++;
                    }
                }
                if (count != 0) {
                    payModes = new PayMode[count];
                    for (int i = 0; i < payChannels.length; i++) {
                        PayMode paymode = getPayMode(payChannels[i]);
                        if (paymode != null) {
                            payModes[index] = getPayMode(payChannels[i]);
                            index++;
                        }
                    }
                }
                return payModes;
            }

            return null;
        }

        /**
         * Uses the same two-pass scheme over the comma-split parts. A part that Integer.valueOf
         * rejects has its stack trace printed and is skipped, so "5, 24" gives only [ALI_PAY]
         * because " 24" has a leading space. An empty string gives null.
         */
        public static PayMode[] getPayModeArray(String payChannels) {
            if (payChannels != null) {
                PayMode[] payModes = null;
                String[] payChannelArray = payChannels.split(",");
                int count = 0; // 统计有效的数字
                int index = 0; // 对支付方式数组赋值
                for (int i = 0; i < payChannelArray.length; i++) {
                    try {
                        PayMode paymode = getPayMode(Integer.valueOf(payChannelArray[i]));
                        if (paymode != null) {
                            count++;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (count > 0) {
                    payModes = new PayMode[count];
                    // Each part is parsed again here, so a part that failed during counting fails
                    // again, which keeps index within count.
                    for (int i = 0; i < payChannelArray.length; i++) {
                        try {
                            PayMode paymode = getPayMode(Integer.valueOf(payChannelArray[i]));
                            if (paymode != null) {
                                payModes[index] = paymode;
                                index++;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return payModes;
            }

            return null;
        }
    }
}
