/*
 * Classifies the device's current data connection into an ApnTag. On Wi-Fi it skips the telephony
 * provider and reports INTERNET. Otherwise it queries the preferred-APN content URI for the name,
 * apn, proxy and port columns and maps each row by case-insensitive substring matching on name and
 * apn. getCurrentUsedAPNTag returns the first row's tag, or null when the query yields no cursor
 * or no rows.
 */
package com.letv.coresdk.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.net.Proxy;

@SuppressLint({"DefaultLocale"})
public class ApnChecker {
    private static final String TAG;
    private static final Uri PREFERRED_APN_URI;

    // UNKNOW is the fallback for rows whose name and apn match none of the patterns checked in
    // getAllAPNTag.
    public static enum ApnTag {
        CMWAP, 
        CMNET, 
        UNIWAP, 
        UNINET, 
        CTWAP, 
        CTNET, 
        _3GWAP, 
        _3GNET, 
        INTERNET, 
        UNKNOW;
    }

    static {
        TAG = ApnChecker.class.getSimpleName();
        // Content URI read by getCurrentUsedAPNTag. getAllAPNTag takes the URI as a parameter
        // rather than reading this field directly.
        PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    }

    // Returns one tag per cursor row, in cursor order. On Wi-Fi it returns a single INTERNET
    // entry, and it returns null when the provider gives no cursor or an empty one.
    private static ApnTag[] getAllAPNTag(Context appContext, Uri preferredApnUri) {
        ApnTag[] tags;
        if (NetWorkTypeUtils.isWifi(appContext)) {
            tags = new ApnTag[]{ApnTag.INTERNET};
        } else {
            ContentResolver resolver = appContext.getContentResolver();
            String[] projection = new String[]{"name", "apn", "proxy", "port"};
            Cursor cursor = resolver.query(preferredApnUri, projection, null, null, null);
            if (cursor == null) {
                tags = null;
            } else {
                try {
                    int count = cursor.getCount();
                    if (count <= 0) {
                        tags = null;
                    } else {
                        // Sized from getCount so that each row visited by moveToNext fills slot i
                        // in turn.
                        tags = new ApnTag[count];
                        int i = 0;
                        while (cursor.moveToNext()) {
                            // Each column goes through maskNull before the toUpperCase and isEmpty
                            // checks below use it.
                            String name = StringUtils.maskNull(cursor.getString(0));
                            String apn = StringUtils.maskNull(cursor.getString(1));
                            String proxy = StringUtils.maskNull(cursor.getString(2));
                            String port = StringUtils.maskNull(cursor.getString(3));
                            LetvLog.i(TAG, "cursor name:" + name + ",apn:" + apn + ",proxy:" + proxy + ",port:" + port);
                            // WAP APNs count as WAP only when both a proxy and a port are configured
                            if (apn.toUpperCase().contains("CMWAP") || name.toUpperCase().contains("CMWAP")) {
                                // The branches are tested in a fixed order, WAP before NET for
                                // each carrier pair, so the first pattern that matches wins. For
                                // example, a row whose apn contains CMWAP but whose port is empty
                                // is tagged CMNET.
                                tags[i] = (StringUtils.isEmpty(proxy) || StringUtils.isEmpty(port)) ? ApnTag.CMNET : ApnTag.CMWAP;
                            } else if (apn.toUpperCase().contains("CMNET") || name.toUpperCase().contains("CMNET")) {
                                tags[i] = ApnTag.CMNET;
                            } else if (apn.toUpperCase().contains("UNIWAP") || name.toUpperCase().contains("UNIWAP")) {
                                tags[i] = (StringUtils.isEmpty(proxy) || StringUtils.isEmpty(port)) ? ApnTag.UNINET : ApnTag.UNIWAP;
                            } else if (apn.toUpperCase().contains("UNINET") || name.toUpperCase().contains("UNINET")) {
                                tags[i] = ApnTag.UNINET;
                            } else if (apn.toUpperCase().contains("CTWAP") || name.toUpperCase().contains("CTWAP")) {
                                tags[i] = (StringUtils.isEmpty(proxy) || StringUtils.isEmpty(port)) ? ApnTag.CTNET : ApnTag.CTWAP;
                            } else if (apn.toUpperCase().contains("CTNET") || name.toUpperCase().contains("CTNET")) {
                                tags[i] = ApnTag.CTNET;
                            } else if (apn.toUpperCase().contains("3GWAP") || name.toUpperCase().contains("3GWAP")) {
                                tags[i] = (StringUtils.isEmpty(proxy) || StringUtils.isEmpty(port)) ? ApnTag._3GNET : ApnTag._3GWAP;
                            } else if (apn.toUpperCase().contains("3GNET") || name.toUpperCase().contains("3GNET")) {
                                tags[i] = ApnTag._3GNET;
                            } else if (apn.toUpperCase().contains("INTERNET") || name.toUpperCase().contains("INTERNET")) {
                                tags[i] = ApnTag.INTERNET;
                            } else if (name.toUpperCase().contains("T-MOBILE US") || apn.toUpperCase().contains("EPC.TMOBILE.COM")) {
                                tags[i] = ApnTag.INTERNET;
                            } else {
                                tags[i] = ApnTag.UNKNOW;
                            }
                            LetvLog.i(TAG, "array[" + i + "]:" + tags[i]);
                            i++;
                        }
                    }
                } finally {
                    // Closed in finally, so the cursor is released even if reading a column
                    // throws.
                    cursor.close();
                }
            }
        }
        return tags;
    }

    public static ApnTag getCurrentUsedAPNTag(Context appContext) {
        ApnTag tag = null;
        ApnTag[] tagArray = getAllAPNTag(appContext, PREFERRED_APN_URI);
        // Only the first row's tag is used. A null or empty array from getAllAPNTag leaves the
        // result null.
        if (tagArray != null && tagArray.length >= 1) {
            tag = tagArray[0];
        }
        return tag;
    }

    public static Proxy getProxy(Context appContext) {
        return null;
    }
}
