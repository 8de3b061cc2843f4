/*
 * Holds one search report. PVTool walks the non-static fields by reflection and sends each as
 * name=value. The fields this class shares with QueryDataModel therefore keep the same keys, and
 * renaming a field renames its key.
 */
package com.letv.tv.statistic.model;

/**
 * The fields of one search report, each named as the report sends it. PVTool writes
 * them into the report's query.
 */
public class QueryPlayer {
    private String ver;
    /**
     * p1, p2, ilu and r are primitives, so each is sent as "0" when unset, not as the null
     * placeholder.
     */
    private int p1;
    private int p2;
    private String p3;
    private String sid;
    private String ty;
    private String pos;
    private String clk;
    private String uid;
    private String uuid;
    private String lc;
    private String auid;
    private String ch;
    private int ilu;
    /**
     * q and p are single-letter keys taken straight from the field names. PVTool URL-encodes the
     * values, so a query such as "a b" is sent as "a+b".
     */
    private String q;
    private String p;
    private String rt;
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

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setClk(String clk) {
        this.clk = clk;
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

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setIlu(int ilu) {
        this.ilu = ilu;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public void setR(long r) {
        this.r = r;
    }
}
