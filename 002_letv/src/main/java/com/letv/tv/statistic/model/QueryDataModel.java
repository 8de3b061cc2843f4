/*
 * Each getter returns its field unchanged, null included. The names match QueryPlayer's fields,
 * and a null copied there is sent by PVTool as StatisticConfig.PV_NULL.
 */
package com.letv.tv.statistic.model;

/**
 * Values for one search report. Unset fields are null and are sent as "-".
 */
public class QueryDataModel {
    private String sid;
    private String ty;
    private String pos;
    private String clk;
    private String uuid;
    /**
     * q is handed over as typed; PVTool does the encoding.
     */
    private String q;
    private String p;
    private String rt;
    private String zid;

    public String getSid() {
        return sid;
    }

    public String getTy() {
        return ty;
    }

    public String getPos() {
        return pos;
    }

    public String getClk() {
        return clk;
    }

    public String getUuid() {
        return uuid;
    }

    public String getQ() {
        return q;
    }

    public String getP() {
        return p;
    }

    public String getRt() {
        return rt;
    }

    public String getZid() {
        return zid;
    }
}
