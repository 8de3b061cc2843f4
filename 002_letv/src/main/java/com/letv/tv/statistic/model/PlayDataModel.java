/*
 * Mutable record of one playback report. A caller takes a PlayDataModelBuilder from getBuilder(),
 * chains setters, and calls build(), which hands twenty values to the public constructor; setters
 * on the model can change any field afterwards. The err field is outside this path: it starts at 0
 * and only setErr changes it. Unset builder fields stay null for Strings and 0 for ints.
 */
package com.letv.tv.statistic.model;

import com.letv.tv.statistic.utils.Builder;

public class PlayDataModel {

    /**
     * PLAY_TYPE_0 to PLAY_TYPE_2 are the ints 0, 1 and 2; no field or setter in this class is
     * checked against them.
     */
    public static final int PLAY_TYPE_0 = 0;
    public static final int PLAY_TYPE_1 = 1;
    public static final int PLAY_TYPE_2 = 2;
    /**
     * Action strings; nothing here restricts ac to them. They equal
     * StatisticConfig.PV_ACTION_INIT, PLAY, PAUSE, TIME, BLOCK and END where the names match,
     * while cload, gslb, drag and jump have no counterpart there.
     */
    public static final String PLAY_ACT_INIT = "init";
    public static final String PLAY_ACT_CLOAD = "cload";
    public static final String PLAY_ACT_GSLB = "gslb";
    public static final String PLAY_ACT_PLAY = "play";
    public static final String PLAY_ACT_PAUSE = "pause";
    public static final String PLAY_ACT_DRAG = "drag";
    public static final String PLAY_ACT_TIME = "time";
    public static final String PLAY_ACT_BLOCK = "block";
    public static final String PLAY_ACT_END = "end";
    public static final String PLAY_ACT_JUMP = "jump";
    /**
     * Twenty of these twenty-one fields are filled by the constructor and every one has a public
     * setter, so a model handed to other code can still be changed after building.
     */
    private String ac;
    private int ry;
    /**
     * Neither a constructor parameter nor a builder field, so every built model reports 0 until
     * setErr is called.
     */
    private int err = 0;
    private int pt;
    private String uuid;
    private String cid;
    private String st;
    private String url;
    private String pid;
    private String vid;
    private String vlen;
    private String ref;
    private int ty;
    private String vt;
    private String lid;
    private String zid;
    private int ut;
    private String name;
    private String ch;
    private int repeat;
    private String mlid;

    /**
     * Public, unlike the builders' constructors, so callers may bypass the builder. The parameter
     * order (ac, pt, uuid, cid, pid, vid, vlen, ref, zid, vt, ry, name, ut, st, url, ch, ty, lid,
     * mlid, repeat) differs from the field order, and most neighbours share a type, so a swapped
     * pair still compiles; build() must follow this order exactly.
     */
    public PlayDataModel(String ac, int pt, String uuid, String cid, String pid, String vid, String vlen, String ref, String zid, String vt, int ry, String name, int ut, String st, String url, String ch, int ty, String lid, String mlid, int repeat) {
        this.ac = ac;
        this.pt = pt;
        this.uuid = uuid;
        this.cid = cid;
        this.pid = pid;
        this.vid = vid;
        this.vlen = vlen;
        this.ref = ref;
        this.zid = zid;
        this.vt = vt;
        this.ry = ry;
        this.name = name;
        this.ut = ut;
        this.st = st;
        this.url = url;
        this.ch = ch;
        this.ty = ty;
        this.lid = lid;
        this.mlid = mlid;
        this.repeat = repeat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMlid() {
        return mlid;
    }

    public void setMlid(String mlid) {
        this.mlid = mlid;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public int getRy() {
        return ry;
    }

    public void setRy(int ry) {
        this.ry = ry;
    }

    public int getPt() {
        return pt;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    public int getUt() {
        return ut;
    }

    public void setUt(int ut) {
        this.ut = ut;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getVlen() {
        return vlen;
    }

    public void setVlen(String vlen) {
        this.vlen = vlen;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public int getTy() {
        return ty;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    /**
     * Returns a fresh builder each call, so no state carries over between reports.
     */
    public static final PlayDataModelBuilder getBuilder() {
        return new PlayDataModelBuilder();
    }

    /**
     * Collects values until build(); the ints ry, pt, ty, ut and repeat default to 0 and the
     * Strings to null. build() leaves the builder as it was, so calling it again gives another
     * model with the same values.
     */
    public static class PlayDataModelBuilder implements Builder<PlayDataModel> {
        private String ac;
        private int ry;
        private int pt;
        private String uuid;
        private String cid;
        private String st;
        private String url;
        private String pid;
        private String vid;
        private String vlen;
        private String ref;
        private String zid;
        private int ty;
        private String vt;
        private String lid;
        private int ut;
        private String name;
        private String ch;
        private String mlid;
        private int repeat;

        /**
         * Protected: outside this package and its subclasses, getBuilder() is the way to get one.
         */
        protected PlayDataModelBuilder() {
        }

        /**
         * Worked example: getBuilder().acode(PLAY_ACT_PLAY).pt(1).build() yields ac "play", pt 1,
         * err 0, ry 0, and null uuid, cid and the other Strings.
         */
        @Override
        public PlayDataModel build() {
            return new PlayDataModel(ac, pt, uuid, cid, pid, vid, vlen, ref, zid, vt, ry, name, ut, st, url, ch, ty, lid, mlid, repeat);
        }

        public PlayDataModelBuilder mlid(String mlid) {
            this.mlid = mlid;
            return this;
        }

        public PlayDataModelBuilder repeat(int repeat) {
            this.repeat = repeat;
            return this;
        }

        public PlayDataModelBuilder name(String name) {
            this.name = name;
            return this;
        }

        public PlayDataModelBuilder zid(String zid) {
            this.zid = zid;
            return this;
        }

        public PlayDataModelBuilder lid(String lid) {
            this.lid = lid;
            return this;
        }

        public PlayDataModelBuilder vt(String vt) {
            this.vt = vt;
            return this;
        }

        public PlayDataModelBuilder ty(int ty) {
            this.ty = ty;
            return this;
        }

        public PlayDataModelBuilder ref(String ref) {
            this.ref = ref;
            return this;
        }

        public PlayDataModelBuilder vlen(String vlen) {
            this.vlen = vlen;
            return this;
        }

        public PlayDataModelBuilder vid(String vid) {
            this.vid = vid;
            return this;
        }

        public PlayDataModelBuilder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public PlayDataModelBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PlayDataModelBuilder ch(String ch) {
            this.ch = ch;
            return this;
        }

        public PlayDataModelBuilder st(String st) {
            this.st = st;
            return this;
        }

        public PlayDataModelBuilder cid(String cid) {
            this.cid = cid;
            return this;
        }

        public PlayDataModelBuilder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public PlayDataModelBuilder ut(int ut) {
            this.ut = ut;
            return this;
        }

        public PlayDataModelBuilder pt(int pt) {
            this.pt = pt;
            return this;
        }

        public PlayDataModelBuilder ry(int ry) {
            this.ry = ry;
            return this;
        }

        /**
         * Named acode but stores into ac, which the model exposes through getAc and setAc.
         */
        public PlayDataModelBuilder acode(String ac) {
            this.ac = ac;
            return this;
        }
    }
}
