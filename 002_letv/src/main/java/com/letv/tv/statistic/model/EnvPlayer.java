/*
 * Carries one environment report as private fields that only the setters touch. PVTool reads each
 * non-static field by reflection, so these field names are the query keys, and changing one
 * changes what is sent.
 */
package com.letv.tv.statistic.model;

/**
 * The fields of one environment report, each named as the report sends it. PVTool writes
 * them into the report's query.
 */
public class EnvPlayer {
    /**
     * The ints p1 and p2 and the long r have no unset state: if left alone they are sent as "0".
     */
    private int p1;
    private int p2;
    private String p3;
    private String lc;
    private String uuid;
    private String ip;
    /**
     * Set the raw text. PVTool URL-encodes every value as UTF-8, so a mac such as "00:11" is sent
     * as "00%3A11".
     */
    private String mac;
    private String nt;
    private String os;
    private String osv;
    private String app;
    private String bd;
    private String xh;
    private String ro;
    private String br;
    private String src;
    private String ep;
    private String zid;
    private long r;
    private String auid;
    /**
     * ssid is a String, so if unset it is sent as the null placeholder, not as an empty value.
     */
    private String ssid;

    public void setP1(int p1) {
        this.p1 = p1;
    }

    public void setP2(int p2) {
        this.p2 = p2;
    }

    public void setP3(String p3) {
        this.p3 = p3;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setBd(String bd) {
        this.bd = bd;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public void setRo(String ro) {
        this.ro = ro;
    }

    public void setBr(String br) {
        this.br = br;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setEp(String ep) {
        this.ep = ep;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public void setR(long r) {
        this.r = r;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
