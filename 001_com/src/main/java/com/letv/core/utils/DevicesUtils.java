/*
 * Reports facts about the running device: a cached phone or MAC-based ID, screen metrics, and
 * model, type and UI version read from LetvManager with system-property fallbacks. The model text
 * from getDeviceTypeTextInternal feeds two paths: the DeviceType enum, cached in mDeviceType, and
 * a DeviceInfo from DeviceConfig, cached in mDevice. Many feature checks combine DeviceInfo flags
 * with the UI version. getUIVersion is never cached, so each call queries LetvManager again. Every
 * LetvManager call sits in a try block catching Throwable, so a missing method falls back to a
 * default instead of crashing.
 */
package com.letv.core.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.letvmanager.LetvManager;
import com.letv.core.config.DeviceConfig;
import com.letv.core.device.DeviceInfo;
import com.letv.core.log.Logger;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 手机硬件相关工具类：IEMI、型号等
 */
public class DevicesUtils {

    private static final String TAG = "DevicesUtils";
    /**
     * Keys for SystemUtil.getSystemProperty; the variant key's value is compared with "3d" in
     * isS503D.
     */
    private static final String LETVPRODUCTVARIANT = "ro.letv.product.variant";
    private static final String LETVPRODUCTNAME = "ro.letv.product.name";
    private static final String LETVUIVERSION = "ro.letv.ui";
    private static final String HISENSEPRODUCTSERIES = "ro.product.series";
    private static final String HISENSE_SERIES = "hisense_series";

    private static final int KEYCODE_LETV_234 = 234;
    private static final int KEYCODE_LETV_4415 = 4415;
    private static final int KEYCODE_LIST_224 = 224;
    private static final int KEYCODE_LIST_225 = 225;
    private static final int KEYCODE_LIST_257 = 257;
    private static final String MAINDATA = "maindata";
    private static final String DEVICEDATA = "devicedata";
    private static final String DEVICETYPE = "devicetype";
    private static final String UIVERSION = "uiversion";
    private static final String TYPE3D = "type3d";
    private static final String UPPERCASE3D = "3D";
    private static final String LOWERCASE3D = "3d";
    private static final String DEVICE_S50 = "DEVICE_S50";
    private static final String DEVICE_OTHER = "DEVICE_OTHER";
    private static final String UITYPE_20 = "2.0";
    private static final String UITYPE_23 = "2.3";
    private static final String UITYPE_30 = "3.0";
    private static final String UITYPE_50 = "5.0";
    private static final String UITYPE_OTHER = "0.0";
    public static final String TYPE_OTHER = "other";
    public static final String TYPE_C1 = "c1";
    public static final String TYPE_C1A = "c1a";
    public static final String TYPE_C1B = "c1b";
    public static final String TYPE_C2 = "c2";
    public static final String TYPE_S50 = "s50";
    public static final String TYPE_S40 = "s40";
    public static final String TYPE_X60 = "x60";
    public static final String TYPE_MAX70 = "max70";
    public static final String TYPE_S250F = "s250f";
    public static final String TYPE_S250U = "s250u";
    public static final String TYPE_S240F = "s240f";
    public static final String TYPE_S243F = "s243f";
    public static final String TYPE_T1S = "t1s";
    public static final String TYPE_C1S = "c1s";
    public static final String TYPE_NEWC1S = "newc1s";
    public static final String TYPE_MXYTV = "mxytv";
    public static final String TYPE_SHM6 = "shm6";
    public static final String TYPE_GS39 = "gs39";
    public static final String TYPE_RECOVERY = "0radixROM";
    public static final String TYPE_S255U = "s255u";
    public static final String TYPE_X365 = "max365";
    public static final String TYPE_U2 = "u2";
    public static final String TYPE_U3 = "u3";
    public static final String TYPE_G1 = "g1";
    /**
     * Set by getIEMI and returned directly by later calls once it is non-null; nothing else
     * assigns it.
     */
    private static String DEVICE_ID = null;
     /**
      * Models that getTerminalSeries returns unchanged; any other model gets a suffix or
      * replacement chosen by its DeviceType.
      */
     public static final String[] NEW_DEVICE_MODEL = {"Letv C1", "Letv C1S", "Letv T1S",
     "Letv New C1S", "Letv U1", "Letv G1", "Letv U2", "Letv U3", "LBA-010-CH", "Letv G1"
     , "Letv S50", "Letv S40", "Letv X50 Air", "Letv X3-55"
     , "Letv Max3-65", "Letv X3-65", "Letv S50 Air", "Letv S40 Air", "Letv S40 Air L"
     , "Letv S43 Air", "Letv X3-43", "Letv X3-40", "Letv GS39", "Letv Max4-70", "Letv X3-50 UHD"
     };


    private static final Logger logger = new Logger(TAG);
    private static String strDeviceType = "0";
    private static String strUIVersion = "0";
    private static String strType3D = "0";
    private static String strHisenseSeries = null;
    /**
     * One-shot log flags, each cleared after its first message. isLogInnerType is shared by
     * getDeviceType(String) and getDevice(String), so only whichever of the two runs first logs.
     */
    private static boolean isLogType = true;
    private static boolean isLogType3d = true;
    private static boolean isLogUIVersion = true;
    private static boolean isLogInnerType = true;
    private static Boolean mIsSupportPreBuffering = null;

    public static final String UI_TYPE_FULL_CN = "full_cn";
    public static final String UI_TYPE_OTT_CN = "ott_cn";
    public static final String UI_TYPE_CIBN = "cibn";
    public static final String UI_TYPE_CIBN_UEC = "cibn_uec";
    public static final String UI_TYPE_FULL = "full";
    public static final String UI_TYPE_OTT = "ott";
    public static final String UI_TYPE_GAME_CIBN = "game_cibn";
    public static final String UI_TYPE_US = "us";
    public static final String UI_TYPE_HK = "hk";
    private static final String ZERO = "0";

    /**
     * Device types keyed by their lowercase TYPE_ text, with DEVICE_OTHER as the fallback. c1a,
     * c1b, s243f, u3 and shm6 have no constant here; getDeviceType(String) folds them into other
     * types.
     */
    public enum DeviceType {
        DEVICE_X60(TYPE_X60), DEVICE_S50(TYPE_S50), DEVICE_S40(TYPE_S40), DEVICE_C1(TYPE_C1), DEVICE_C1S(TYPE_C1S), DEVICE_OTHER(TYPE_OTHER),
        DEVICE_MAX70(TYPE_MAX70), DEVICE_S250F(TYPE_S250F), DEVICE_S250U(TYPE_S250U), DEVICE_NEWC1S(TYPE_NEWC1S),
        DEVICE_C2(TYPE_C2), DEVICE_T1S(TYPE_T1S), DEVICE_S240F(TYPE_S240F), DEVICE_MXYTV(TYPE_MXYTV), DEVICE_GS39(TYPE_GS39),
        DEVICE_RECOVERY(TYPE_RECOVERY), DEVICE_S255U(TYPE_S255U), DEVICE_X365(TYPE_X365), DEVICE_U2(TYPE_U2),
        DEVICE_G1(TYPE_G1);
        final String mDeviceType;

        DeviceType(String deviceType) {
            mDeviceType = deviceType;
        }

        public String getDeviceType() {
            return mDeviceType;
        }

        /**
         * True for the seven box types listed. The outer isLetvBox answers from DeviceInfo instead
         * of this list.
         */
        public static boolean isLetvBox(DeviceType deviceType) {
            return deviceType == DEVICE_C1 || deviceType == DEVICE_C1S || deviceType == DEVICE_NEWC1S ||
                    deviceType == DEVICE_C2 || deviceType == DEVICE_T1S || deviceType == DEVICE_U2 || deviceType == DEVICE_G1;
        }

        /**
         * Lowercases with the default locale and needs an exact match against a type text. Null
         * input throws NullPointerException; unmatched text such as "s243f" gives DEVICE_OTHER.
         */
        public static DeviceType getDeviceTypeByString(String type) {
            type = type.toLowerCase();
            for (DeviceType deviceType : DeviceType.values()) {
                if (deviceType.getDeviceType().equals(type)) {
                    return deviceType;
                }
            }
            return DeviceType.DEVICE_OTHER;
        }
    }

    /**
     * Filled lazily by getDeviceType() and getDevice() and never reset, so a changed device
     * property is only seen after the process restarts.
     */
    private static DeviceType mDeviceType = null;
    private static DeviceInfo mDevice = null;

    private static final int KEYCODE_GESTURE_LEFT_228 = 228;
    private static final int KEYCODE_GESTURE_RIGHT_229 = 229;
    private static final int KEYCODE_GESTURE_LEFT_4407 = 4407;
    private static final int KEYCODE_GESTURE_RIGHT_4408 = 4408;

    private static final int UIVERSION_CODE_30 = 3;// 3.0对应值
    private static final int UIVERSION_CODE_50 = 5;// 5.0对应值

    /**
     * 获取设备唯一ID
     */
    public static String getIEMI(Context context) {
        // Lookup order is the cached ID, then the TelephonyManager device ID, then an MD5 of the
        // MAC from SystemUtil when Wi-Fi connection info exists. A null context or a blank MAC
        // throws NullPointerException. The catch wraps that, and any other failure, in
        // RuntimeException.
        try {
            if (context != null) {
                if (DEVICE_ID != null) {
                    return DEVICE_ID;
                } else {
                    TelephonyManager TelephonyMgr = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // Stored before the blank check. A null result leaves the cache null, so the
                    // next call queries again.
                    DEVICE_ID = TelephonyMgr.getDeviceId();
                    if (StringUtils.isBlank(DEVICE_ID)) {
                        WifiManager wifiManger = (WifiManager) context
                                .getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManger.getConnectionInfo();
                        if (wifiInfo != null) {

                            // The MAC comes from SystemUtil, not from wifiInfo; wifiInfo only
                            // decides whether this lookup runs.
                            String macAddress = SystemUtil.getMacAddress();
                            if (!StringUtils.isBlank(macAddress)) {
                                DEVICE_ID = StringUtils.md5Helper(macAddress);
                                return DEVICE_ID;
                            } else {
                                throw new NullPointerException(
                                        "getIEMI(Context context):wifiInfo.getMacAddress() ==> null");
                            }
                        } else {
                            throw new NullPointerException(
                                    "getIEMI(Context context):wifiManager.getConnectionInfo() ==> null");
                        }
                    } else
                        return DEVICE_ID;
                }
            } else {
                throw new NullPointerException("getIEMI(Context context):The context is null");
            }
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取屏幕分辨率
     */
    public static String getResolution(Activity activity) {
        // Fills a fresh DisplayMetrics from the default display; the result reads "width*height",
        // for example "1920*1080".
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 获取屏幕大小
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 获取屏幕密度
     */
    public static String getDensity(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density + "";
    }

    public static float getScreenDensity(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    /**
     * 返回合作商
     */
    public static String getPartner() {
        return "";
    }

    /**
     * 获取设备终端系列
     */
    public static String getTerminalSeries() {
        // Tries the partner series property first, then Build.MODEL, then a type-based adjustment
        // of that model.
        String product = "";
        if ("hisense".equalsIgnoreCase(getPartner())) {
            String deviceName = getHisenseSeries();
            if (!StringUtils.isBlank(deviceName)) {
                if (deviceName.length() > 0 && deviceName.contains(HISENSEPRODUCTSERIES)) {
                    product = deviceName.substring(HISENSEPRODUCTSERIES.length() + 5, deviceName.length() - 1);
                }
            }
            if (!StringUtils.isBlank(product))
                return product;
        }
        // If Build.MODEL is empty, the field is read again through reflection. "-" is kept when
        // that read throws.
        product = Build.MODEL;
        if (TextUtils.isEmpty(product)) {
            product = "-";
            try {
                Field f1 = Build.class.getField("MODEL");
                Build displayBuild = new Build();
                product = (String) f1.get(displayBuild);
            } catch (Exception ex) {
            }
        }
        // 型号在NEW_DEVICE_MODEL中时直接返回，否则按设备类型追加后缀
        boolean isNewModel = false;
        for (String v : NEW_DEVICE_MODEL) {
            if (product.equals(v)) {
                isNewModel = true;
                break;
            }
        }
        // Models outside NEW_DEVICE_MODEL are tagged by the cached DeviceType. For example, model
        // "X" becomes "X S50" on an S50 and "X_UI_2" on a C1. GS39, recovery and S255U replace the
        // model outright, and S255U yields "S250U". Types not listed leave the model unchanged.
        if (!isNewModel) {
            DeviceType deviceType = getDeviceType();
            if (deviceType == DeviceType.DEVICE_S50) {
                product = product + " " + "S50";
            } else if (deviceType == DeviceType.DEVICE_S40) {
                product = product + " " + "S40";
            } else if (deviceType == DeviceType.DEVICE_MXYTV) {
                product = product + " " + "MXYTV";
            } else if (deviceType == DeviceType.DEVICE_C1) {
                product = product + "_" + "UI_2";
            } else if (deviceType == DeviceType.DEVICE_C1S) {
                product = product + "_" + "C1S_UI_2";
            } else if (deviceType == DeviceType.DEVICE_NEWC1S) {
                product = product + "_" + "NEWC1S";
            } else if (deviceType == DeviceType.DEVICE_C2) {
                product = product + "_" + "C2";
            } else if (deviceType == DeviceType.DEVICE_MAX70) {
                product = product + "_" + "MAX70";
            } else if (deviceType == DeviceType.DEVICE_T1S) {
                product = product + "_" + "T1S_UI20";
            } else if (deviceType == DeviceType.DEVICE_S250F) {
                product = product + "_" + "S250F";
            } else if (deviceType == DeviceType.DEVICE_S240F) {
                product = product + "_" + "S240F";
            } else if (deviceType == DeviceType.DEVICE_GS39) {
                product = TYPE_GS39.toUpperCase();
            } else if (deviceType == DeviceType.DEVICE_RECOVERY) {
                product = TYPE_RECOVERY;
            } else if (deviceType == DeviceType.DEVICE_S255U) {
                product = TYPE_S250U.toUpperCase();
            }
        }
        return product;
    }

    private static boolean isS503D() {
        // True only when the variant property equals lowercase "3d" exactly.
        return SystemUtil.getSystemProperty(LETVPRODUCTVARIANT).equals(LOWERCASE3D);
    }

    private static String getHisenseSeries() {
        return SystemUtil.getSystemProperty(HISENSEPRODUCTSERIES);
    }

    /**
     * 获取终端设备类型
     *
     * @return 详见枚举{@link DeviceType}
     */
    @Deprecated
    public static DeviceType getDeviceType() {
        // Computed once from the model text and then served from the cache; later property changes
        // are not seen.
        if (mDeviceType == null) {
            String type = getDeviceTypeTextInternal();
            mDeviceType = getDeviceType(type);
        }

        return mDeviceType;
    }

    private static DeviceType getDeviceType(String type) {
        // Blank text maps to DEVICE_OTHER and records "other" in strDeviceType. Non-blank input
        // leaves strDeviceType untouched.
        if (StringUtils.isBlank(type)) {
            type = TYPE_OTHER;
            strDeviceType = type;
            return DeviceType.DEVICE_OTHER;
        }

        if (type != null) {
            // Substring rules run top to bottom and the first hit wins. "letv_s243f" becomes
            // "s240f", "xx_u3" becomes "u2", c1a or c1b become "c1s", and shm6 becomes "newc1s".
            // Text matching no rule passes on lowercased and must equal a type text exactly.
            type = type.toLowerCase(Locale.getDefault());
            if (type.contains(TYPE_X60)) {
                type = TYPE_X60;
            } else if (type.contains(TYPE_S50)) {
                type = TYPE_S50;
            } else if (type.contains(TYPE_S40)) {
                type = TYPE_S40;
            } else if (type.contains(TYPE_S243F)) {
                type = TYPE_S240F;
            } else if (type.contains(TYPE_U3)) {
                type = TYPE_U2;
            } else if (type.contains(TYPE_MAX70)) {
                type = TYPE_MAX70;
            } else if (type.contains(TYPE_C1A) || type.contains(TYPE_C1B)) {
                type = TYPE_C1S;
            } else if (type.contains(TYPE_SHM6)) {
                type = TYPE_NEWC1S;
            }
        }

        if (isLogInnerType) {
            isLogInnerType = false;
            logger.i("get from system command, type:" + type);
        }

        DeviceType deviceType = DeviceType.getDeviceTypeByString(type);
        return deviceType;
    }

    public static DeviceInfo getDevice() {
        // Cached DeviceInfo from DeviceConfig. Unlike getDeviceType(), the raw model text is
        // passed without substring normalization.
        if (mDevice == null) {
            String type = getDeviceTypeTextInternal();
            mDevice = getDevice(type);
        }
        return mDevice;
    }

    private static DeviceInfo getDevice(String type) {
        if (isLogInnerType) {
            isLogInnerType = false;
            logger.i("get from system command, type:" + type);
        }
        return DeviceConfig.getDeviceByType(type);
    }

    /**
     * 获取设备类型
     *
     * @return 请参数常量TYPE_xxx，详见常量类{@link DevicesUtils}
     */
    public static String getDeviceTypeText() {
        return getDeviceTypeTextInternal();
    }

    private static String getDeviceTypeTextInternal() {
        String type = null;

        // LetvManager is asked only on UI 3.0 or higher. This check calls getUIVersion, which
        // queries the UI version anew each time.
        if (isUI30orHigher()) {
            try {
                type = LetvManager.getLetvModel();
            } catch (Throwable e) {
                logger.e("LetvManager getLetvModel fucntion is not supported.");
            }

            if (isLogType) {
                isLogType = false;
                logger.i("get from LetvManager, type:" + type);
            }
        }

        // Falls back to the product-name system property when StringUtils.equalsNull flags the
        // value from LetvManager.
        if (StringUtils.equalsNull(type)) {
            type = SystemUtil.getSystemProperty(LETVPRODUCTNAME);
        }

        return type;
    }

    public static boolean isLetvBox() {
        DeviceInfo device = DevicesUtils.getDevice();
        return device.isLetvBox();
    }

    public static boolean isAnimationPermitted() {
        DeviceInfo device = DevicesUtils.getDevice();
        return device.isAnimationPermitted();
    }

    /**
     * Uses the cached DeviceType, not DeviceInfo; true only for X60 and MAX70.
     */
    public static boolean isBackgroundLivePermitted() {
        DeviceType type = getDeviceType();
        return (type == DeviceType.DEVICE_X60) || (type == DeviceType.DEVICE_MAX70);
    }

    /**
     * 获取3D屏幕类型
     *
     * @return true:3D屏幕 false:2D屏幕
     */
    public static boolean is3DPermitted() {
        // The decision runs in order: the DeviceInfo flag, then the S50 rule requiring the "3d"
        // variant property, then other devices forced to true. On UI 3.0 or higher, LetvManager's
        // dimension text overrides all of that. There only exact "3D" gives true, and a call that
        // throws leaves "" and so gives false.
        DeviceInfo device = DevicesUtils.getDevice();
        boolean is3DPermitted = device.isIs3DPermitted();

        String type3d = "";

        boolean isS503D = isS503D();
        if (device.getName().equals(DEVICE_S50)) { // 特殊处理， s503d 支持3D
            if (!isS503D) {
                is3DPermitted = false;
            }
        } else if (isOtherDevice()) {
            is3DPermitted = true;
        }

        getUIVersion();
        boolean ui30orHigher = isUI30orHigher();
        if (ui30orHigher) {
            try {
                type3d = LetvManager.getLetvDimensions();
            } catch (Throwable e) {
                logger.e("LetvManager getLetvDimensions fucntion is not supported.");
            }
            if (isLogType3d) {
                isLogType3d = false;
                logger.i("get from LetvManager, type3d:" + type3d);
            }

            if (!StringUtils.equalsNull(type3d) && type3d.equals(UPPERCASE3D)) {
                is3DPermitted = true;
            } else {
                is3DPermitted = false;
            }
        }

        return is3DPermitted;
    }

    public static boolean isDolbyPermitted() {
        boolean isDolbyPermitted = true;
        // False only for other devices, meaning device name DEVICE_OTHER together with an
        // unrecognised UI version.
        if (isOtherDevice()) {
            isDolbyPermitted = false;
        }
        return isDolbyPermitted;
    }

    /**
     * 是否为乐RC按键
     */
    public static boolean isLetvKeyCode(int keyCode) {
        if ((keyCode == KEYCODE_LETV_234 || keyCode == KEYCODE_LETV_4415)) {
            return true;
        }
        return false;
    }

    public static boolean isGestureLeftKeyCode(int keyCode) {
        boolean gesture = false;
        // Other devices never report gestures; elsewhere both 228 and 4407 mean left.
        if (isOtherDevice()) {
            gesture = false;
        } else if (keyCode == KEYCODE_GESTURE_LEFT_228 || keyCode == KEYCODE_GESTURE_LEFT_4407) {

            gesture = true;
        }
        return gesture;
    }

    public static boolean isGestureRightKeyCode(int keyCode) {
        boolean gesture = false;
        // Other devices never report gestures; elsewhere both 229 and 4408 mean right.
        if (isOtherDevice()) {
            gesture = false;
        } else if (keyCode == KEYCODE_GESTURE_RIGHT_229 || keyCode == KEYCODE_GESTURE_RIGHT_4408) {

            gesture = true;
        }
        return gesture;
    }

    public static boolean isOtherUI() {
        // Logs once, then applies the same condition as isOtherDevice with the two checks in the
        // opposite order.
        if (isLogUIVersion) {
            isLogUIVersion = false;
            logger.i("uiversion = " + getUIVersion() + "   deviceType = " + getDeviceType());
        }
        return (getUIVersion() == DevicesUtils.UIVersion.UIVERSION_OTHER)
                && (getDevice().getName().equals(DEVICE_OTHER));
    }

    public static boolean isOtherDevice() {
        // Both must hold: the DeviceInfo name is DEVICE_OTHER and the UI version is
        // UIVERSION_OTHER. A recognised UI version alone keeps a device out. getUIVersion runs on
        // each call.
        return getDevice().getName().equals(DEVICE_OTHER)
                && (getUIVersion() == DevicesUtils.UIVersion.UIVERSION_OTHER);
    }

    /**
     * 是否只能使用BufferPolicy方式播放
     */
    public static boolean isBufferPolicyForBox() {
        DeviceInfo device = DevicesUtils.getDevice();
        return device.isBufferPolicyForBox();
    }

    public static boolean isUsedOtherDevicesBufferPolicy() {
        // Other devices always use the shared buffer policy; recognised devices defer to their
        // DeviceInfo flag.
        boolean isUsedOtherDevicesBufferPolicy = isOtherDevice();
        if (isUsedOtherDevicesBufferPolicy) {
            return true;
        } else {
            return isBufferPolicyForBox();
        }
    }

    public static boolean isDevicesSupportHardAccelerater() {
        return true ;
    }

    public static boolean isLetv4K() { 
        boolean isLetv4K ;
        try {
            // Uses LetvManager's answer when available. If the call throws, only DEVICE_S250U
            // counts as 4K.
            isLetv4K = LetvManager.isLetv4K();
        } catch (Throwable e) {
            logger.e("LetvManager isLetv4K fucntion is not supported.");
            isLetv4K = getDeviceType() == DeviceType.DEVICE_S250U;
        } 
    	return isLetv4K ; 
    }

    /**
     * Known UI versions by text. Any version with integer part 3 or 4 collapses to 3.0, and 5 or
     * above collapses to 5.0.
     */
    public enum UIVersion {
        UIVERSION_20(UITYPE_20), UIVERSION_23(UITYPE_23), UIVERSION_30(UITYPE_30), UIVERSION_50(UITYPE_50), UIVERSION_OTHER(UITYPE_OTHER);
        final String mUIVersion;

        UIVersion(String uiVersion) {
            mUIVersion = uiVersion;
        }

        public String getUIVersion() {
            return mUIVersion;
        }

        public static UIVersion getUIVersionByString(String version) {
            // A parse failure, including null input, leaves 0.0. The integer part then picks the
            // bucket: "3.7" gives 3 and UIVERSION_30, "6.1" gives UIVERSION_50. Below 3 the raw
            // text must match exactly, so "2.3" gives UIVERSION_23 but "2.30" or "1.0" give
            // UIVERSION_OTHER.
            double dVersion = 0.0;
            try {
                dVersion = Double.valueOf(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int nVer = (int) dVersion;
            String strVersion = version;
            if (nVer >= 3 && nVer < 5) {
                strVersion = UITYPE_30;
            } else if (nVer >= 5) {
                strVersion = UITYPE_50;
            }
            for (UIVersion uiVersion : UIVersion.values()) {
                String sUIversion = uiVersion.getUIVersion();
                if (sUIversion.equals(strVersion)) {
                    return uiVersion;
                }
            }
            return UIVersion.UIVERSION_OTHER;
        }
    }

    /**
     * Not cached: every call queries LetvManager and logs. If the call throws, version stays
     * empty, and the UI system property is read when StringUtils.equalsNull flags the value.
     */
    public static UIVersion getUIVersion() {
        String version = "";
        try {
            version = LetvManager.getLetvUiVersion();
        } catch (Throwable e) {
            logger.e("LetvManager getLetvUiVersion fucntion is not supported.");
        }

        logger.i("get from LetvManager, uiVersion:" + version);
        if (StringUtils.equalsNull(version)) {
            version = SystemUtil.getSystemProperty(LETVUIVERSION);
        }

        return UIVersion.getUIVersionByString(version);
    }

    /**
     * The two buckets cover every parsed integer part of 3 or more.
     */
    public static boolean isUI30orHigher() {
        UIVersion version = getUIVersion();
        return version == UIVersion.UIVERSION_30 || version == UIVersion.UIVERSION_50;
    }

    public static boolean isAudioCtrlPermitted() {

        DeviceInfo device = DevicesUtils.getDevice();
        return device.isAudioCtrlPermitted();
    }

    public static boolean isAppUtpPermitted() {
        boolean isAppUtpPermitted = true;
        return isAppUtpPermitted;
    }

    /**
     * 获取盒子通讯秘钥
     */
    public static String getDeviceKey() {
        String deviceKey = null;
        try {
            // deviceKey stays null when this call throws.
            deviceKey = LetvManager.getLetvDeviceKey();
            logger.d("getDeviceKey: deviceKey = " + deviceKey);
        } catch (Throwable e) {
        }

        return deviceKey;
    }

    /**
     * 获取盒子种类
     */
    public static int getDeviceClass() {
        int deviceType = 1;
        try {
            // The default of 1 is returned when this call throws.
            deviceType = LetvManager.getLetvDeviceType();
            logger.i("getDeviceClass: deviceType = " + deviceType);
        } catch (Throwable e) {
        }
        return deviceType;
    }

    /**
     * 判断是否支持获取盒子秘钥并且执行通讯
     */
    public static boolean isSupportDeviceBind() {
        // Needs a recognised device or UI version and a non-blank key. Short-circuiting skips the
        // key lookup for other devices.
        return !isOtherDevice() && !StringUtils.isBlank(getDeviceKey());
    }

    private static Boolean mIsSupportFirstSeek = null;

    public static boolean isSupportFirstSeek() {
        // The UI check runs first, so DeviceInfo is only loaded when it passes.
        return isUI30orHigher() && DevicesUtils.getDevice().isSupportFirstSeek();
    }

    /**
     * 播放时是否支持预缓冲
     */
    public static boolean isSupportPreBuffering() {
        return DevicesUtils.getDevice().isSupportPreBuffering();
    }

    public static String getUIType() {
        String uiType = "";
        try {
            // Not cached; if this call throws, the initial value is returned.
            uiType = LetvManager.getLetvUiType();
        } catch (Throwable e) {
            logger.e("LetvManager getLetvUiType fucntion is not supported.");
        }

        logger.i("get from LetvManager, uiType:" + uiType);
        return uiType;
    }

}
