package com.letv.core.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String checks and conversions.
 */
public class StringUtils {

    /**
     * True for null, for text that is empty after trimming, and for the text "null" (as servers
     * send for a missing value).
     */
    public static boolean equalsNull(String str) {
        return isBlank(str) || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * True for null or text that is empty after trimming.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isStringEmpty(String str) {
        return isEmpty(str);
    }

    /**
     * URL-encodes the text as UTF-8; null stays null.
     */
    public static String encodeStr(String str) {
        if (str == null) {
            return null;
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; null for null.
     */
    public static String md5Helper(String str) {
        if (str == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return null;
        }
    }
}
