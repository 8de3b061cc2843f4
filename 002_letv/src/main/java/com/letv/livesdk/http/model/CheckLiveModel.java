package com.letv.livesdk.http.model;

import java.io.Serializable;

/**
 * The answer of the live check: the play token and the user info string, both appended to the play
 * address.
 */
public class CheckLiveModel implements Serializable {
    private static final long serialVersionUID = 4012786651223617047L;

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
