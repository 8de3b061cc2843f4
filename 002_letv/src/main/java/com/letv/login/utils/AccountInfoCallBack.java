package com.letv.login.utils;

/**
 * Answers an account info request with the days of VIP left.
 */
public interface AccountInfoCallBack {

    void callback(int vipLeftDays);
}
