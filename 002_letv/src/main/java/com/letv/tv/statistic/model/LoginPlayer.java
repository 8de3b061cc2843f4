/*
 * Holds one login report for PVTool, which sends each non-static field under its own name. There
 * are no getters, so the reflection in PVTool is the only reader.
 */
package com.letv.tv.statistic.model;

/**
 * The fields of one login report, each named as the report sends it. PVTool writes
 * them into the report's query.
 */
public class LoginPlayer {
    private String ver;
    private int p1;
    private int p2;
    private String p3;
    private String uid;
    private String lc;
    private String auid;
    private String uuid;
    /**
     * The way of login is sent under the key "lp", which is this field's name.
     */
    private String lp;
    private String ch;
    private String ref;
    private String ts;
    private String pcode;
    /**
     * st is an int, so if never set it is sent as "0", the same value LoginDataModel uses for a
     * successful login. Set it on every report.
     */
    private int st;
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

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setLp(String lp) {
        this.lp = lp;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public void setR(long r) {
        this.r = r;
    }
}
