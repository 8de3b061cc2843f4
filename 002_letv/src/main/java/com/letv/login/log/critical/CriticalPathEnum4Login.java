/*
 * Supplies the code that tags login-flow entries in the critical-path log; LoginProcess is its
 * only constant.
 */
package com.letv.login.log.critical;

import com.letv.core.log.critical.BaseCriticalPathInterface;

public enum CriticalPathEnum4Login implements BaseCriticalPathInterface {
    LoginProcess("fcc3d84f45c533d5");

    private final String mCode;

    CriticalPathEnum4Login(String code) {
        mCode = code;
    }

    @Override
    public String getCode() {
        return mCode;
    }
}
