/*
 * Mutable record of one user-action report, made through a fluent builder: a caller gets an
 * ActionDataModelBuilder from getBuilder(), chains setters for the fields it knows, and calls
 * build(), which passes all fifteen values to the protected constructor. Fields left unset stay
 * null. After building, every field except page can still be changed through its setter; page is
 * final and keeps the value given to the builder.
 */
package com.letv.tv.statistic.model;

import com.letv.tv.statistic.utils.Builder;

public class ActionDataModel {
    /**
     * ACTION_SUC, ACTION_ERR, ZT_ALBUM and ZT_VIDEO are plain code strings; no field or setter in
     * this class checks that a value is one of them.
     */
    public static final String ACTION_SUC = "0";
    public static final String ACTION_ERR = "1";
    public static final String ZT_ALBUM = "zt_a";
    public static final String ZT_VIDEO = "zt_v";
    private String cid;
    private String pid;
    private String vid;
    private String ar;
    private String acode;
    private String cur_url;
    private String zid;
    private String zType;
    private String targeturl;
    private String reid;
    private String area;
    private String bucket;
    private String rank;
    private String type;
    /**
     * Final and without a setter, so the page given to the builder is fixed for the model's life;
     * it is null if the builder's page() was never called.
     */
    private final String page;

    /**
     * Protected, so code outside this package and its subclasses must go through getBuilder().
     * Fifteen String parameters in a row mean a swapped argument still compiles; the order is cid,
     * pid, vid, ar, acode, cur_url, zid, zType, targeturl, reid, area, bucket, rank, page, type,
     * and build() must keep to it.
     */
    protected ActionDataModel(String cid, String pid, String vid, String ar, String acode, String cur_url, String zid, String zType, String targeturl, String reid, String area, String bucket, String rank, String page, String type) {
        this.cid = cid;
        this.pid = pid;
        this.vid = vid;
        this.ar = ar;
        this.acode = acode;
        this.cur_url = cur_url;
        this.zid = zid;
        this.zType = zType;
        this.targeturl = targeturl;
        this.reid = reid;
        this.area = area;
        this.bucket = bucket;
        this.rank = rank;
        this.type = type;
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    public String getzType() {
        return zType;
    }

    public String getReid() {
        return reid;
    }

    public void setReid(String reid) {
        this.reid = reid;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setzType(String zType) {
        this.zType = zType;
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

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public String getAcode() {
        return acode;
    }

    public void setAcode(String acode) {
        this.acode = acode;
    }

    public String getCur_url() {
        return cur_url;
    }

    public void setCur_url(String cur_url) {
        this.cur_url = cur_url;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public String getTargeturl() {
        return targeturl;
    }

    public void setTargeturl(String targeturl) {
        this.targeturl = targeturl;
    }

    /**
     * Returns a new, empty builder on each call, so separate reports never share builder state.
     */
    public static final ActionDataModelBuilder getBuilder() {
        return new ActionDataModelBuilder();
    }

    /**
     * Holds values until build(), which does not clear them, so one builder can produce several
     * models carrying the same values. For example, getBuilder().cid("1").page("home").build()
     * gives cid "1", page "home" and null for the other thirteen fields.
     */
    public static class ActionDataModelBuilder implements Builder<ActionDataModel> {
        private String cid;
        private String pid;
        private String vid;
        private String ar;
        private String acode;
        private String cur_url;
        private String zid;
        private String ztype;
        private String targetUrl;
        private String reid;
        private String area;
        private String bucket;
        private String rank;
        private String page;
        private String type;

        protected ActionDataModelBuilder() {
        }

        /**
         * Page and type are passed in that order, after rank, to match the constructor; ztype
         * becomes the model's zType and targetUrl its targeturl.
         */
        @Override
        public ActionDataModel build() {
            return new ActionDataModel(cid, pid, vid, ar, acode, cur_url, zid, ztype, targetUrl, reid, area, bucket, rank, page, type);
        }

        public ActionDataModelBuilder page(String page) {
            this.page = page;
            return this;
        }

        public ActionDataModelBuilder ar(String ar) {
            this.ar = ar;
            return this;
        }

        public ActionDataModelBuilder acode(String acode) {
            this.acode = acode;
            return this;
        }

        public ActionDataModelBuilder cid(String cid) {
            this.cid = cid;
            return this;
        }

        public ActionDataModelBuilder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public ActionDataModelBuilder vid(String vid) {
            this.vid = vid;
            return this;
        }

        public ActionDataModelBuilder cur_url(String cur_url) {
            this.cur_url = cur_url;
            return this;
        }

        public ActionDataModelBuilder reid(String reid) {
            this.reid = reid;
            return this;
        }

        public ActionDataModelBuilder area(String area) {
            this.area = area;
            return this;
        }

        public ActionDataModelBuilder bucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public ActionDataModelBuilder rank(String rank) {
            this.rank = rank;
            return this;
        }

        public ActionDataModelBuilder zid(String zid) {
            this.zid = zid;
            return this;
        }

        public ActionDataModelBuilder targetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        /**
         * Stored as ztype here but read back from the model with getzType().
         */
        public ActionDataModelBuilder ztype(String ztype) {
            this.ztype = ztype;
            return this;
        }

        public ActionDataModelBuilder type(String type){
            this.type = type;
            return this;
        }
    }
}
