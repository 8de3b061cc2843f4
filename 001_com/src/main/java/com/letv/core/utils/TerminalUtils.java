package com.letv.core.utils;

/**
 * Facts the terminal's system image provides, read from system properties: the broadcast
 * licence id sent with each request, and the sign-up and reset-password numbers shown on the
 * login screens. Each is "" when the terminal provides none.
 */
public class TerminalUtils {
    private static final String PROP_BROADCAST_ID = "ro.letv.broadcastid";
    private static final String PROP_REG = "ro.letv.account.reg";
    private static final String PROP_RESET_PWD = "ro.letv.account.resetpwd";

    public static String getBroadcastId() {
        return SystemUtil.getSystemProperty(PROP_BROADCAST_ID);
    }

    public static String getReg() {
        return SystemUtil.getSystemProperty(PROP_REG);
    }

    public static String getResetPwd() {
        return SystemUtil.getSystemProperty(PROP_RESET_PWD);
    }
}
