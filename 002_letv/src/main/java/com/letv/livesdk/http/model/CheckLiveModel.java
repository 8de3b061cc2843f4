package com.letv.livesdk.http.model;

/**
 * Answer of the live check: the play token, and user info the play URL may carry as uinfo.
 */
public class CheckLiveModel {
    private String token;
    private String uinfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUinfo() {
        return uinfo;
    }

    public void setUinfo(String uinfo) {
        this.uinfo = uinfo;
    }
}
