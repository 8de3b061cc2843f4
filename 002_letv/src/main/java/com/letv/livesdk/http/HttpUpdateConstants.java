/*
 * Names the update app and its package file, and lists integer status codes: -1 for unknown
 * activation, then 4 to 7 for update types.
 */
package com.letv.livesdk.http;

public class HttpUpdateConstants {

    public static final String UPDATE_APP_NAME = "letv";
    public static final String UPDATE_APK_NAME = "letv.apk";

    public static final int STATUS_ACTIVATION_UNKNOWN = -1;

    public static final int STATUS_UPDATE_TYPE_STOP_SERVICE = 4;
    public static final int STATUS_UPDATE_TYPE_FORCE = 5;
    public static final int STATUS_UPDATE_TYPE_RECOMMEND = 6;
    public static final int STATUS_UPDATE_TYPE_NO = 7;

}
