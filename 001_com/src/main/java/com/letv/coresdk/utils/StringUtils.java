/*
 * Null-tolerant string helpers: isEmpty treats null like "", and maskNull turns null into "".
 */
package com.letv.coresdk.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * "" in place of null.
     */
    public static String maskNull(String str) {
        return str == null ? "" : str;
    }
}
