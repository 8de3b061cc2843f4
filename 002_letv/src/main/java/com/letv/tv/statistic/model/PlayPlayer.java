/*
 * Holds one play report as private fields with setters and no getters. PVTool reads every
 * non-static field by reflection and sends it as name=value, so each field name here is a query
 * key that is sent. Adding a field adds a pair, and renaming one renames its key.
 */
package com.letv.tv.statistic.model;

/**
 * The fields of one play report, each named as the report sends it. PVTool writes
 * them into the report's query.
 */
public class PlayPlayer {
    private String ver;
    private int p1;
    private int p2;
    private String p3;
    private String ac;
    /**
     * err, ut, ry, ty and ilu are ints, and pt and r are longs. If unset, each is sent as "0", not
     * as the placeholder a null String gets.
     */
    private int err;
    private long pt;
    private int ut;
    private String uid;
    private String lc;
    private String auid;
    private String uuid;
    private String weid;
    private String cid;
    private String pid;
    private String vid;
    /**
     * The key that is sent is "vlen", taken from this field's name, even though the setter is
     * spelled setvLen. PVTool never looks at setter names.
     */
    private String vlen;
    private String ch;
    private int ry;
    private int ty;
    private String vt;
    private String pv;
    /**
     * PVTool URL-encodes url, so an address that holds "&" or "=" cannot split the report's query.
     * Pass it unencoded, or it is encoded twice.
     */
    private String url;
    private int ilu;
    /**
     * st here is a String, unlike the int st in LoginPlayer, so a null is sent as the placeholder.
     */
    private String st;
    private String py;
    private String lid;
    private String zid;
    private String ref;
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

    public void setAc(String ac) {
        this.ac = ac;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public void setPt(long pt) {
        this.pt = pt;
    }

    public void setUt(int ut) {
        this.ut = ut;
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

    public void setWeid(String weid) {
        this.weid = weid;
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

    public void setvLen(String vlen) {
        this.vlen = vlen;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setRy(int ry) {
        this.ry = ry;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIlu(int ilu) {
        this.ilu = ilu;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setR(long r) {
        this.r = r;
    }
}
