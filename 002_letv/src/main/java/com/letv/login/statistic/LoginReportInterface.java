package com.letv.login.statistic;

/**
 * Reports of the login module, handed in through LoginUtils.setLoginReportInterface.
 */
public interface LoginReportInterface {

    void reportPv(String curUrl, String ref);

    void reportActionClick(String curUrl, String targetUrl, String area, String rank);

    void reportLogin(String tag, String ts, int st, String lp);
}
