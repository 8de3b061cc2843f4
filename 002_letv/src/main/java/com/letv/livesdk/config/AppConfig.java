/*
 * Holds the SDK's environment settings in one lazily created instance: the first static getter
 * builds it, and its constructor reads the AppConfig.json asset through the application's
 * AssetManager, replacing built-in defaults with each key that is present. Every public getter
 * goes through the synchronized getInstance, so all callers share one loaded snapshot, and the
 * file is read again only if init is called. Text values are fetched through strValFrom. The two
 * IP lists are stored as semicolon-separated strings, split on each read and passed through
 * Utils.getRandomStringArray. LiveApplication must already hold an application when the first
 * getter runs.
 */
package com.letv.livesdk.config;

import android.content.res.AssetManager;

import com.letv.core.utils.IOUtils;
import com.letv.core.utils.StringUtils;
import com.letv.core.utils.Utils;
import com.letv.livesdk.LiveApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfig {

    private static final String LETV_APP_CONFIG_FILE_NAME = "AppConfig.json";
    private static final String APP_NAME = "appName";
    private static final String TERMINAL_APPLICATION = "terminalApplication";
    private static final String CLIENTNAME = "client";
    private static final String STATIC_DOMAIN = "staticDomain";
    private static final String COMMON_DOMAIN = "commonDomain";
    private static final String REPORT_DOMAIN = "reportDomain";
    private static final String IS_NEED_IP_LOOPING = "isNeedIpLooping";
    private static final String BSCHANNEL = "bsChannel";
    private static final String TERMINALBRAND = "terminalBrand";
    private static final String SEMICOLON = ";";
    private static final String COMMON_IPS = "commonIps";
    private static final String COMMON_STATIC_IPS = "commonStaticIps";
    private static final String COUNTRY_CODE = "countryCode";
    /**
     * These initial values apply when the asset is missing or unreadable. For a parsed file that
     * lacks a key, init writes the same literals again, so a default has to be changed in both
     * places.
     */
    private  String mAppName = "live_sdk";
    private  String mBsChannel = "duole";
    private  String mTerminalBrand = "duole";
    private  String mTerminalApplication = "letv_live_sdk";
    private  String mClientName = "android";
    /**
     * Unlike the fields around it, the three domains start as null and stay null when the asset
     * cannot be read. With a parsed file and an absent key they become the empty string.
     */
    private  String mStaticDomain;
    private  String mCommonDomain;
    private  String mReportDomain;
    private  String mCommonIps = "";
    private  String mCommonStaticIps = "";
    private  String mCountryCode = "cn";
    private boolean isNeedIpLooping = true;

    /**
     * Set by the first getInstance call and never cleared afterwards.
     */
    private static AppConfig sAppConfig;

    /**
     * Private, so instances come only from getInstance; the asset is read eagerly during
     * construction.
     */
    private AppConfig() {
        init();
    }

    /**
     * Reads the whole asset into a string, then parses it as JSON. An IOException leaves content
     * null, which skips parsing and keeps every field at its current value.
     */
    public void init() {
        InputStream in = null;
        ByteArrayOutputStream os = null;
        String content = null;
        try {
            AssetManager assetManager = LiveApplication.getApplication().getAssets();
            in = assetManager.open(LETV_APP_CONFIG_FILE_NAME);
            os = new ByteArrayOutputStream();
            int b = 0;
            // Copies one byte per read call until -1 signals the end of the stream.
            while ((b = in.read()) != -1) {
                os.write(b);
            }
            // Bytes become text using the platform default charset.
            content = os.toString();
            os.close();
            in.close();

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // Reached on both the normal and the exception path, so the streams are released even
            // when open or read throws.
            IOUtils.closeStream(os);
            IOUtils.closeStream(in);
        }
        try {
            if (!Utils.isStringEmpty(content)) {
                JSONObject jsonAppConfig = new JSONObject(content);
                // Each present key replaces the field. If strValFrom fails it returns null, and
                // the field becomes null rather than keeping its default.
                mAppName = (jsonAppConfig.has(APP_NAME) ? strValFrom(jsonAppConfig, APP_NAME) : "live_sdk");
                mTerminalApplication = (jsonAppConfig.has(TERMINAL_APPLICATION) ? strValFrom(jsonAppConfig, TERMINAL_APPLICATION) : "letv_live_sdk");
                mClientName = (jsonAppConfig.has(CLIENTNAME) ? strValFrom(jsonAppConfig, CLIENTNAME) : "android");
                mBsChannel = (jsonAppConfig.has(BSCHANNEL) ? strValFrom(jsonAppConfig, BSCHANNEL) : "duole");
                mTerminalBrand = (jsonAppConfig.has(TERMINALBRAND) ? strValFrom(jsonAppConfig, TERMINALBRAND) : "duole");

                mCommonDomain = (jsonAppConfig.has(COMMON_DOMAIN) ? strValFrom(jsonAppConfig, COMMON_DOMAIN) : "");
                mStaticDomain = (jsonAppConfig.has(STATIC_DOMAIN) ? strValFrom(jsonAppConfig, STATIC_DOMAIN) : "");
                mReportDomain = (jsonAppConfig.has(REPORT_DOMAIN) ? strValFrom(jsonAppConfig, REPORT_DOMAIN) : "");

                mCommonIps = (jsonAppConfig.has(COMMON_IPS) ? strValFrom(jsonAppConfig, COMMON_IPS) : "");
                mCommonStaticIps = (jsonAppConfig.has(COMMON_STATIC_IPS) ? strValFrom(jsonAppConfig, COMMON_STATIC_IPS) : "");
                mCountryCode = (jsonAppConfig.has(COUNTRY_CODE) ? strValFrom(jsonAppConfig, COUNTRY_CODE) : "cn");

                // A non-boolean value here makes getBoolean throw after every earlier field is
                // assigned. Those fields keep their new values, while this flag keeps its previous
                // one.
                isNeedIpLooping = (jsonAppConfig.has(IS_NEED_IP_LOOPING) ? jsonAppConfig.getBoolean(IS_NEED_IP_LOOPING) : true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null instead of throwing when either argument is null or getString fails, so one bad
     * value cannot abort the rest of init.
     */
    private String strValFrom(final JSONObject jsonObject, final String strKey) {
        String val = null;
        if (jsonObject != null && strKey != null) {
            try {
                val = jsonObject.getString(strKey);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return val;
    }

    /**
     * Synchronized so that two threads calling getters at once cannot both build and load an
     * instance.
     */
    private static synchronized AppConfig getInstance() {
        if (null == sAppConfig) {
            sAppConfig = new AppConfig();
        }
        return sAppConfig;
    }

    public static String getBsChannel() {
        // The channel is the only value passed through StringUtils.encodeStr; the other getters
        // return the raw field.
        return StringUtils.encodeStr(getInstance().mBsChannel);
    }

    public static String getTerminalBrand() {
        return getInstance().mTerminalBrand;
    }

    public static String getTerminalApplication() {
        return getInstance().mTerminalApplication;
    }

    public static String getClientName() {
        return getInstance().mClientName;
    }

    public static String getCommonDomain() {
        return getInstance().mCommonDomain;
    }
    public static String getStaticDomain() {
        return getInstance().mStaticDomain;
    }

    public static String getReportDomain() {
        return getInstance().mReportDomain;
    }

    public static String getAppName() {
        return getInstance().mAppName;
    }
    public static String getCountryCode() {
        return getInstance().mCountryCode;
    }

    public static String[] getCommonIps() {
        // Splitting "a;b" gives ["a", "b"]. The empty default gives a one-element array holding an
        // empty string, not an empty array. Each call splits again and passes the result through
        // Utils.getRandomStringArray.
        return Utils.getRandomStringArray(getInstance().mCommonIps.split(SEMICOLON));
    }

    public static String[] getCommonStaticIps() {
        return Utils.getRandomStringArray(getInstance().mCommonStaticIps.split(SEMICOLON));
    }

    public static boolean isNeedIpLooping() {
        return getInstance().isNeedIpLooping;
    }

}
