package com.letv.pay.model.utils.report;

/**
 * Values passed to the pay report interface. Page IDs also serve as an activity's mCurUrl, which
 * keys both its PV report and its entry in the PAY path track.
 */
public class PayReportConstants {

	// 上报pageID: 确认订单页
    public static final String PG_ID_1000630 = "1000630";
    // 上报pageID: 确认订单页-乐点充值关联页面
    public static final String PG_ID_1000631 = "1000631";
    // 上报pageID: 确认订单页-取消订单链接页面
    public static final String PG_ID_1000629 = "1000629";
    // 上报pageID: 付款页-选择付款方式
    public static final String PG_ID_1000601 = "1000601";
    // 上报pageID: 付款页-弹出输入支付密码页
    public static final String PG_ID_1000603 = "1000603";
    // 上报pageID: 付款页-点击取消关闭弹出框关联页面
    public static final String PG_ID_1000613 = "1000613";
    // 上报pageID: 付款页-点击取消显示“确认取消订单”框页面
    public static final String PG_ID_1000616 = "1000616";
    // 上报pageID: 付款页-付款成功提示页
    public static final String PG_ID_1000604 = "1000604";
    // 上报pageID: 付款页-付款中等待页
    public static final String PG_ID_1000606 = "1000606";
    // 上报pageID: VIP用户点击“支付”按钮
    public static final String PG_ID_1000607 = "1000607";
    // 上报pageID: 乐点充值
    public static final String PG_ID_1000623 = "1000623";

    // 上报pageID: 选择乐卡页
    public static final String PG_ID_1000916 = "1000916";
    // 上报pageID: 点击乐卡页-支付该订单
    public static final String PG_ID_1000917 = "1000917";
    // 上报pageID: 点击乐卡页-使用该卡在乐点充值
    public static final String PG_ID_1000918 = "1000918";
    // 上报pageID: 点击乐卡页-返回付款
    public static final String PG_ID_1000919 = "1000919";
    // 上报pageID: 点击乐卡页-设置常用卡
    public static final String PG_ID_1000920 = "1000920";

    public static final String ACTION_SUC = "0";
    public static final String PAGE_ONE = "1";
    
    /**
     * Sent as the page argument of the recharge-entrance action report.
     */
    public static final String PAGE_RECHARGE = "recharge";
    
    /**
     * Sent as both the ar and acode values of the recharge-entrance action report.
     */
    public static final String AC_0 = "0";
    public static final String AC_5 = "5";
}
