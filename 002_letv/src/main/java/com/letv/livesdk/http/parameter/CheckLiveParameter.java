/*
 * Builds the request parameters for a live check: the shared device and locale set from
 * LiveBaseParameter plus seven values fixed at construction. LiveBaseParameter.init must run first
 * so the base values are filled. Each combineParams call starts from a fresh base object and adds
 * the seven keys on top.
 */
package com.letv.livesdk.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

public class CheckLiveParameter extends LiveBaseParameter {

    /**
     * Key names sent with the request; the splatId key is held in SPLATLD.
     */
    private final String USER_NAME = "username"; // 用户名
    private final String LOGIN_TIME = "loginTime";// 登录时间
    private final String USER_ID = "userid";// 用户id
    private final String PID = "pid";
    private final String LIVEID = "liveid";
    private final String SPLATLD = "splatId";
    private final String STREAMID = "streamId";
    
    private final String username;
    private final String loginTime;
    private final String userid;
    private final String pid;
    private final String liveid;
    private final String splatId;
    private final String streamId;

    private LetvBaseParameter mParameter;

    public CheckLiveParameter(String username, String loginTime, String userid, String pid,
            String liveid,String splatId,String streamId) {
        this.username = username;
        this.loginTime = loginTime;
        this.userid = userid;
        this.pid = pid;
        this.liveid = liveid;
        this.splatId = splatId;
        this.streamId = streamId;
    }

    /**
     * Builds anew on each call and keeps the result in mParameter; none of these seven key names
     * repeat a base key, so both sets sit side by side in the result.
     */
    @Override
    public LetvBaseParameter combineParams() {
        mParameter = super.combineParams();
        mParameter.put(USER_NAME, username);
        mParameter.put(LOGIN_TIME, loginTime);
        mParameter.put(USER_ID, userid);
        mParameter.put(PID, pid);
        mParameter.put(LIVEID, liveid);
        mParameter.put(SPLATLD, splatId);
        mParameter.put(STREAMID, streamId);
        return mParameter;
    }

}
