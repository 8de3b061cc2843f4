package com.letv.login.utils;

import com.letv.login.model.UserInfo;

/**
 * Answers a login started with a callback: code 1 when logged in, 0 when not.
 */
public interface LoginCallBack {

    void callBack(int code, UserInfo data);
}
