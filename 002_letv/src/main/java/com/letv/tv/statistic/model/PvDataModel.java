/*
 * Mutable record of one page-view report, built through PvDataModelBuilder: getBuilder() returns
 * an empty builder, chained setters fill it, and build() passes twelve values to the protected
 * constructor. Two builder names differ from the model's: cur_url fills url and tid fills pgType.
 * Unset Strings stay null and ct stays 0.
 */
package com.letv.tv.statistic.model;

import com.letv.tv.statistic.utils.Builder;

public class PvDataModel {
    /**
     * Single-letter page-type codes; l, m, a, z and f equal StatisticConfig.PV_TID_* values, while
     * PG_TYPE_P is lower-case "p" against PV_TID_VOD's "P". PG_TYPE_UNKNOW is "-", the same text
     * as StatisticConfig.PV_NULL. Nothing here checks pgType against them.
     */
    public static final String PG_TYPE_L = "l";
    public static final String PG_TYPE_P = "p";
    public static final String PG_TYPE_M = "m";
    public static final String PG_TYPE_A = "a";
    public static final String PG_TYPE_Z = "z";
    public static final String PG_TYPE_C = "c";
    public static final String PG_TYPE_F = "f";
    public static final String PG_TYPE_UNKNOW = "-";
    /**
     * Int codes 2 and 4; ref is a String field, so storing either there needs a conversion such as
     * String.valueOf(REF_TV), giving "2".
     */
    public static final int REF_TV = 2;
    public static final int REF_OTHER = 4;
    private String cid;
    private String pid;
    private String vid;
    private int ct;
    private String url;
    private String ref;
    private String kw;
    private String name;
    private String pgType;
    private String zid;
    private String mid;
    private String ch;

    /**
     * Protected, so outside this package and its subclasses instances come from the builder. The
     * parameter cur_url is stored in url and tid in pgType; build() passes cid, pid, vid, ct,
     * cur_url, ref, kw, name, zid, tid, ch, mid in exactly this order, and since most are Strings,
     * a swap would still compile.
     */
    protected PvDataModel(String cid, String pid, String vid, int ct, String cur_url, String ref, String kw, String name, String zid, String tid, String ch, String mid) {
        this.cid = cid;
        this.pid = pid;
        this.vid = vid;
        this.ct = ct;
        this.url = cur_url;
        this.ref = ref;
        this.kw = kw;
        this.name = name;
        this.zid = zid;
        this.pgType = tid;
        this.ch = ch;
        this.mid = mid;
    }

    /**
     * A new builder per call, so one report's values never leak into the next.
     */
    public static final PvDataModelBuilder getBuilder() {
        return new PvDataModelBuilder();
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getCt() {
        return ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public String getPgType() {
        return pgType;
    }

    public void setPgType(String pgType) {
        this.pgType = pgType;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * Values persist after build(), so the same builder can emit several models with equal
     * contents; each build() still creates a separate object.
     */
    public static class PvDataModelBuilder implements Builder<PvDataModel> {
        private String cid;
        private String pid;
        private String vid;
        private int ct;
        private String cur_url;
        private String ref;
        private String kw;
        private String name;
        private String zid;
        private String tid;
        private String ch;
        private String mid;

        protected PvDataModelBuilder() {
        }

        /**
         * Example: getBuilder().tid(PG_TYPE_M).ct(3).build() gives pgType "m", ct 3, and null cid,
         * pid, vid, url, ref, kw, name, zid, ch and mid.
         */
        @Override
        public PvDataModel build() {
            return new PvDataModel(cid, pid, vid, ct, cur_url, ref, kw, name, zid, tid, ch, mid);
        }

        public PvDataModelBuilder mid(String mid) {
            this.mid = mid;
            return this;
        }

        public PvDataModelBuilder ch(String ch) {
            this.ch = ch;
            return this;
        }

        public PvDataModelBuilder tid(String tid) {
            this.tid = tid;
            return this;
        }

        public PvDataModelBuilder zid(String zid) {
            this.zid = zid;
            return this;
        }

        public PvDataModelBuilder name(String name) {
            this.name = name;
            return this;
        }

        public PvDataModelBuilder kw(String kw) {
            this.kw = kw;
            return this;
        }

        public PvDataModelBuilder ref(String ref) {
            this.ref = ref;
            return this;
        }

        public PvDataModelBuilder cur_url(String cur_url) {
            this.cur_url = cur_url;
            return this;
        }

        public PvDataModelBuilder ct(int ct) {
            this.ct = ct;
            return this;
        }

        public PvDataModelBuilder vid(String vid) {
            this.vid = vid;
            return this;
        }

        public PvDataModelBuilder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public PvDataModelBuilder cid(String cid) {
            this.cid = cid;
            return this;
        }
    }
}
