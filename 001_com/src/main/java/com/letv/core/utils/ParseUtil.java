package com.letv.core.utils;

public class ParseUtil {

    /**
     * The float the text holds, or defaultValue for null or text that is no number.
     */
    public static float parseFloat(String str, float defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
