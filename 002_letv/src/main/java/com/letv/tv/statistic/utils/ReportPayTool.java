/*
 * Forwards page-view reports from the pay module to ReportTools through one eagerly created
 * instance that callers get from getInstance.
 */
package com.letv.tv.statistic.utils;

import com.letv.pay.model.utils.report.PayReportInterface;
import com.letv.tv.statistic.model.PvDataModel;

/**
 * @description: Pay模块打点上传
 */
public class ReportPayTool implements PayReportInterface {
    private static ReportPayTool sInstance = new ReportPayTool();

    private ReportPayTool() {

    }

    public static ReportPayTool getInstance() {
        return sInstance;
    }

    @Override
    public void reportPv(String cur_url, String ref) {
        PvDataModel pvDataModel = PvDataModel.getBuilder().
                cur_url(cur_url).
                ref(ref).
                build();
        ReportTools.reportPv(pvDataModel);
    }

    @Override
    public void reportPv(String pid) {
        // This overload puts the pid into cur_url and leaves ref unset, unlike the two-argument
        // form.
        PvDataModel pvDataModel = PvDataModel.getBuilder().cur_url(pid).build();
        ReportTools.reportPv(pvDataModel);
    }

    @Override
    public void setRef(String payRef) {

    }

    @Override
    public void reportAction(String currentUrl, String targetUrl, String area, String rank, String returnquery, String ap, String acode) {

    }
}
