/*
 * Maps a program's live status, free flag and purchase state to the reference code reported for
 * its detail page.
 */
package com.letv.tv.live.util;

/**
 *
 * 专题相关参考地址定义
 */
public class PageRefUrl {
    public static final String REF_URL_NULL = "-";//无
    public static final String REF_URL_LIVE_LIST = "1000915";//专题（未开播）主按钮-单片+包月/包年

    public static final String REF_URL_CASHIER  = "1000613";// 收银台参考路径
    public static final String REF_URL_DETAIL_OVER = "1000923";//专题（录播）-详情页
    public static final String REF_URL_DETAIL_NOPAY_UNSTART = "1000924";//专题（未开播）-详情页-未到可观看时间（未付费）
    public static final String REF_URL_DETAIL_NOPAY_STARTED = "1000925";//专题（正在直播）-详情页-可观看时间开始（未付费）
    public static final String REF_URL_DETAIL_PAYED_UNSTART = "1000926";//专题（未开播）-详情页-未到可观看时间（付费）
    public static final String REF_URL_DETAIL_PAYED_STARTED = "1000927";//专题（正在直播）-详情页-可观看时间开始（付费）
    public static final String REF_URL_DETAIL_FREE_UNSTART = "1000928";//专题（未开播）-详情页-未到可观看时间（免费）
    public static final String REF_URL_DETAIL_FREE_STARTED = "1000929";//专题（正在直播）-详情页-可观看时间开始（免费）

    /**
     * Status values follow the pager's scheme. Status 3 (live ended), -1 and any other unlisted
     * value fall to the default and give "-".
     */
    public static String getPageRefUrl(int liveStatus, boolean isFree, boolean hasPay) {
        String ret = REF_URL_NULL;
        // For free programs hasPay is ignored.
        if(isFree){
            switch (liveStatus) {
                case 1://未开始
                    ret = REF_URL_DETAIL_FREE_UNSTART;
                    break;
                case 2://直播中
                    ret = REF_URL_DETAIL_FREE_STARTED;
                    break;
                // Recording (4) shares the live-started code, so here it is not told apart from
                // status 2.
                case 4://录播
                    ret = REF_URL_DETAIL_FREE_STARTED;
                    break;
                // Status 5 gives the same over code whether the program is free or paid.
                case 5://录播结束
                    ret = REF_URL_DETAIL_OVER;
                    break;
                default:
                    ret = REF_URL_NULL;
                    break;
            }
        } else {
            switch (liveStatus) {
                case 1://未开始
                    // Example: status 1, not free and hasPay false gives 1000924; with hasPay true
                    // it gives 1000926.
                    ret = hasPay ? REF_URL_DETAIL_PAYED_UNSTART : REF_URL_DETAIL_NOPAY_UNSTART;
                    break;
                case 2://直播中
                    ret = hasPay ? REF_URL_DETAIL_PAYED_STARTED : REF_URL_DETAIL_NOPAY_STARTED;
                    break;
                case 4://录播
                    ret = hasPay ? REF_URL_DETAIL_PAYED_STARTED : REF_URL_DETAIL_NOPAY_STARTED;
                    break;
                case 5://录播结束
                    ret = REF_URL_DETAIL_OVER;
                    break;
                default:
                    ret = REF_URL_NULL;
                    break;
            }
        }
        return ret;
    }
}
