/*
 * Works out which mobile APN the device is using and, for WAP-style APNs, builds an HTTP proxy to
 * route requests through. getProxy asks getCurrentUsedAPNTag, which takes the first tag that
 * getAllAPNTag reads from the preferred-APN content URI. On Wi-Fi the lookup short-circuits to
 * INTERNET, so no proxy is returned. Failures along the way give a null tag and therefore a null
 * proxy.
 */
package com.letv.component.feedback.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.letv.coresdk.utils.NetWorkTypeUtils;
import com.letv.coresdk.utils.StringUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class ApnChecker {
	private static final String TAG = ApnChecker.class.getSimpleName();

    /**
     * Queried for the name, apn, proxy and port columns of the preferred APN entry.
     */
    private static Uri PREFERRED_APN_URI = Uri
            .parse("content://telephony/carriers/preferapn");

    public enum ApnTag {
        CMWAP, CMNET, UNIWAP, UNINET, CTWAP, CTNET, _3GWAP, _3GNET, INTERNET, UNKNOW
    }

    private static ApnTag getCurrentUsedAPNTag(final Context context) {
        final ApnTag[] tags = getAllAPNTag(context, PREFERRED_APN_URI);
        // A null or empty array gives a null tag, which getProxy treats as needing no proxy.
        return (tags == null || tags.length < 1) ? null : tags[0];
    }

    private static ApnTag[] getAllAPNTag(final Context context, final Uri uri) {
        String apn, proxy, port, name;
		Cursor cursor = null;
        ApnTag[] tags = null;
        try {
        	// Wi-Fi is checked first, so the carrier table is not read at all while on Wi-Fi.
        	if(NetWorkTypeUtils.isWifi(context)){
        		return new ApnTag[]{ApnTag.INTERNET};
        	}
            final ContentResolver contentResolver = context
                    .getContentResolver();
            cursor = contentResolver.query(uri,
                    new String[]{"name", "apn", "proxy", "port",},
                    null, null, null);
            final int count = cursor.getCount();
            // No rows means no preferred APN; callers get null rather than an empty array.
            if (count <= 0) {
                return null;
            }
            // One tag is stored per row, in cursor order, so index stays below count.
            tags = new ApnTag[count];
            int index = 0;
            while (cursor.moveToNext()) {
                name = StringUtils.maskNull(cursor.getString(0));
                apn = StringUtils.maskNull(cursor.getString(1));
                proxy = StringUtils.maskNull(cursor.getString(2));
                port = StringUtils.maskNull(cursor.getString(3));
                // Branches are tried in order, and the first substring match in either apn or name
                // wins; each carrier's WAP branch comes before its NET branch. A WAP entry keeps
                // its WAP tag only when both proxy and port are non-empty; otherwise it gets the
                // matching NET tag. For example, apn "cmwap" with an empty proxy gives CMNET.
                if (apn.toUpperCase().contains("CMWAP")
                        || name.toUpperCase().contains("CMWAP")) {
                    tags[index] = StringUtils.isEmpty(proxy)
                            || StringUtils.isEmpty(port) ? ApnTag.CMNET
                            : ApnTag.CMWAP;
                } else if (apn.toUpperCase().contains("CMNET")
                        || name.toUpperCase().contains("CMNET")) {
                    tags[index] = ApnTag.CMNET;
                } else if (apn.toUpperCase().contains("UNIWAP")
                        || name.toUpperCase().contains("UNIWAP")) {
                    tags[index] = StringUtils.isEmpty(proxy)
                            || StringUtils.isEmpty(port) ? ApnTag.UNINET
                            : ApnTag.UNIWAP;
                } else if (apn.toUpperCase().contains("UNINET")
                        || name.toUpperCase().contains("UNINET")) {
                    tags[index] = ApnTag.UNINET;
                } else if (apn.toUpperCase().contains("CTWAP")
                        || name.toUpperCase().contains("CTWAP")) {
                    tags[index] = StringUtils.isEmpty(proxy)
                            || StringUtils.isEmpty(port) ? ApnTag.CTNET
                            : ApnTag.CTWAP;
                } else if (apn.toUpperCase().contains("CTNET")
                        || name.toUpperCase().contains("CTNET")) {
                    tags[index] = ApnTag.CTNET;
                } else if (apn.toUpperCase().contains("3GWAP")
                        || name.toUpperCase().contains("3GWAP")) {
                    tags[index] = StringUtils.isEmpty(proxy)
                            || StringUtils.isEmpty(port) ? ApnTag._3GNET
                            : ApnTag._3GWAP;
                } else if (apn.toUpperCase().contains("3GNET")
                        || name.toUpperCase().contains("3GNET")) {
                    tags[index] = ApnTag._3GNET;
                } else if (apn.toUpperCase().contains("INTERNET")
                        || name.toUpperCase().contains("INTERNET")) {
                    tags[index] = ApnTag.INTERNET;
                } else if(name.toUpperCase().contains("T-MOBILE US") || apn.toUpperCase().contains("epc.tmobile.com")){
                	tags[index] = ApnTag.INTERNET;
                } else {
                    tags[index] = ApnTag.UNKNOW;
                }
                index++;
            }
        } catch (Exception e) {
            // Any exception, including one from a null cursor, makes the whole lookup return null;
            // the finally block still closes a cursor that was opened.
            return null;
        }finally{
        	if(cursor != null){
        		cursor.close();
        	}
        }
        return tags;
    }

    public static Proxy getProxy(final Context context) {
        Proxy proxy = null;
        try {
        	
            // Only the WAP tags get a proxy: CTWAP uses one fixed address, while CMWAP, UNIWAP and
            // _3GWAP share another, both on port 80. NET, INTERNET, UNKNOW and null tags leave
            // proxy null, and calling equals on the constant is null-safe.
            final ApnTag tag = getCurrentUsedAPNTag(context);
            if (ApnTag.CTWAP.equals(tag)) {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                        "10.0.0.200", 80));
            } else if (ApnTag.CMWAP.equals(tag)
                    || ApnTag.UNIWAP.equals(tag)
                    || ApnTag._3GWAP.equals(tag)) {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                        "10.0.0.172", 80));
            }
        } catch (Exception e) {
        	//没有设置代理
        	proxy = null;
        }
        return proxy;
    }

}
