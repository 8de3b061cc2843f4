/*
 * Static helpers that read facts about the device: the MAC address from sysfs files with a Wi-Fi
 * fallback, system properties, the app's own package version, the local IPv4 address, and the kind
 * and name of the current network. The methods turn a missing value or a failure they catch into a
 * fixed fallback ("", 0, null or "none"). getMacAddress uses the application Context held by
 * ContextProvider only for its Wi-Fi fallback. The other methods that need a Context take it from
 * the caller.
 */
package com.letv.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemProperties;

import com.letv.coresdk.utils.NetWorkTypeUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * System, package and network facts of this device.
 */
public class SystemUtil {
    /**
     * The paths are tried in this order, so a wired interface's address wins over the Wi-Fi one
     * when both files can be read.
     */
    private static final String[] MAC_FILES = {"/sys/class/net/eth0/address", "/sys/class/net/wlan0/address"};

    /**
     * The MAC address (wired first, then Wi-Fi) as twelve upper-case hex digits without
     * separators, or "" when none can be read.
     */
    public static String getMacAddress() {
        String mac = null;
        for (String path : MAC_FILES) {
            mac = readFirstLine(path);
            // A file that is missing, unreadable, empty or holds only a blank line gives a blank
            // value, and the next path is tried.
            if (!StringUtils.isBlank(mac)) {
                break;
            }
        }
        if (StringUtils.isBlank(mac)) {
            // Reached only when neither file gave an address. Without a Context set in
            // ContextProvider, the value stays blank and "" is returned.
            Context context = ContextProvider.getApplicationContext();
            if (context != null) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
                mac = info == null ? null : info.getMacAddress();
            }
        }
        if (StringUtils.isBlank(mac)) {
            return "";
        }
        // Only colons are removed. For example, "00:1a:2b:3c:4d:5e" becomes "001A2B3C4D5E".
        return mac.trim().replace(":", "").toUpperCase(Locale.US);
    }

    private static String readFirstLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            // Returns null for an empty file, which the caller treats as blank.
            return reader.readLine();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and failure alike. The reader is still null when the FileReader
            // constructor failed, and closeStream accepts null.
            IOUtils.closeStream(reader);
        }
    }

    /**
     * The system property's value, or "" when it is not set.
     */
    public static String getSystemProperty(String key) {
        try {
            // Throwable is caught rather than Exception, so errors such as a class or method
            // missing at run time also give "".
            return SystemProperties.get(key, "");
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up the calling app's own package with no extra flags. A package that is not
            // found gives null, which the callers turn into 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetWorkTypeUtils.isNetAvailable(context);
    }

    /**
     * The first IPv4 address of this device that is not loopback, or null.
     */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and addresses are walked in the order the platform returns them, and the
            // first match ends the search. When both Wi-Fi and wired links are up, that order
            // decides which address comes back.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses, including link-local ones, are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The connected network's kind: "wifi", "wired", "mobile", "other", or "none".
     */
    public static String getNetType(Context context) {
        NetworkInfo info = NetWorkTypeUtils.getActiveNetworkInfo(context);
        // A network that exists but is still connecting counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_ETHERNET:
                return "wired";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                // Any other connection type, such as Bluetooth or VPN, gives "other".
                return "other";
        }
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The SSID of the connected Wi-Fi network without quotes, or "" when there is none.
     */
    public static String getWifiState(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // UNKNOWN_SSID is the placeholder the platform returns when no network is connected or the
        // SSID cannot be read.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // The platform wraps a UTF-8 SSID in double quotes, so "\"Home\"" becomes "Home". Every
        // quote is removed, including any inside the name.
        return ssid.replace("\"", "");
    }
}
