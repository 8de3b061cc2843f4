/*
 * Holds one page-view report as private fields with setters only. PVTool walks the non-static
 * fields by reflection and sends each one under its field name, so these names are the report's
 * keys. A renamed field is a renamed key, and a new field is sent at once.
 */
package com.letv.tv.statistic.model;

/**
 * The fields of one page-view report, each named as the report sends it. PVTool writes
 * them into the report's query.
 */
public class PvPlayer {
    private String ver;
    private int p1;
    private int p2;
    private String p3;
    private String cid;
    private String pid;
    private String vid;
    private String uid;
    private String uuid;
    private String lc;
    private String ref;
    /**
     * ct and ilu are ints and r is a long, so each is sent as "0" when its setter is never called.
     */
    private int ct;
    private String rcid;
    /**
     * PVTool encodes the search word as UTF-8: spaces become "+" and non-ASCII letters become %XX
     * bytes. Pass the plain text.
     */
    private String kw;
    /**
     * The key stays "cur_url", underscore and all, because PVTool uses the field name.
     */
    private String cur_url;
    private String ch;
    private String area;
    private String pcode;
    private String auid;
    private int ilu;
    private String weid;
    private String py;
    private String zid;
    private long r;

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setP1(int p1) {
        this.p1 = p1;
    }

    public void setP2(int p2) {
        this.p2 = p2;
    }

    public void setP3(String p3) {
        this.p3 = p3;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public void setRcid(String rcid) {
        this.rcid = rcid;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public void setCur_url(String cur_url) {
        this.cur_url = cur_url;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setIlu(int ilu) {
        this.ilu = ilu;
    }

    public void setWeid(String weid) {
        this.weid = weid;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public void setR(long r) {
        this.r = r;
    }
}
