package com.letv.tv.statistic.model;

/**
 * Values for one login report: the page it came from (tag), the time stamp, the result (0 success,
 * 1 failure) and the way of login (lp, sent as the login type lt).
 */
public class LoginDataModel {
    private final String ref;
    private final String ts;
    private final int st;
    private final String lt;

    public LoginDataModel(String tag, String ts, int st, String lp) {
        this.ref = tag;
        this.ts = ts;
        this.st = st;
        this.lt = lp;
    }

    public int getSt() {
        return st;
    }

    public String getLt() {
        return lt;
    }

    public String getRef() {
        return ref;
    }

    public String getTs() {
        return ts;
    }
}
