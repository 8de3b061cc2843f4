package com.letv.tv.player.core.util;

/**
 * Small helpers of the play screens.
 */
public class PlayUtils {

    /**
     * Shortens str to at most maxLength characters followed by "...", e.g. ("Evening concert", 7)
     * gives "Evening...". A null str gives "".
     */
    public static String handlerStr(String str, int maxLength) {
        if (str == null) {
            return "";
        }
        if (str.length() > maxLength) {
            return str.substring(0, maxLength) + "...";
        }
        return str;
    }
}
