/*
 * Holds one click report as private fields with setters only. Nothing here reads them back,
 * because PVTool takes every non-static field by reflection and sends the field's own name as the
 * query key. Renaming a field therefore renames the key that is sent, and a new field is sent with
 * no other change.
 */
package com.letv.tv.statistic.model;

/**
 * The fields of one action (click) report, each named as the report sends it. PVTool writes
 * them into the report's query.
 */
public class ActionPlayer {
    private String ver;
    /**
     * p1 and p2 are ints, so if their setters never run they are sent as "0", not as the
     * placeholder PVTool sends for a null String.
     */
    private int p1;
    private int p2;
    private String p3;
    private String acode;
    private String ap;
    private String ar;
    private String cid;
    private String pid;
    private String vid;
    private String uid;
    private String uuid;
    private String pcode;
    private String lc;
    /**
     * The key is sent as "cur_url", underscore included, because the field name is used as is.
     * PVTool URL-encodes the value, so pass the address unencoded.
     */
    private String cur_url;
    private String ch;
    private String auid;
    private String zid;
    /**
     * ilu and the long r are primitives too, so each is sent as "0" when never set.
     */
    private int ilu;
    private String reid;
    private String area;
    private String bucket;
    private String rank;
    private String targeturl;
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

    public void setAcode(String acode) {
        this.acode = acode;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public void setAr(String ar) {
        this.ar = ar;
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

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public void setCur_url(String cur_url) {
        this.cur_url = cur_url;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public void setIlu(int ilu) {
        this.ilu = ilu;
    }

    public void setReid(String reid) {
        this.reid = reid;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setTargeturl(String targeturl) {
        this.targeturl = targeturl;
    }

    public void setR(long r) {
        this.r = r;
    }
}
