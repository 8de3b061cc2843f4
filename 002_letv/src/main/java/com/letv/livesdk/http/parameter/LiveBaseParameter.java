/*
 * Supplies the device, locale, channel and version values shared by the live requests, which
 * subclasses extend with their own keys. The values live in static fields shared by every instance
 * and filled by init, so init must run before any combineParams call or those fields are still
 * null. combineParams copies the statics into a newly created LiveBaseParameter under fixed key
 * names. Subclasses call super.combineParams and add their keys to the returned object.
 */
package com.letv.livesdk.http.parameter;

import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.DevicesUtils;
import com.letv.core.utils.LanguageCodeUtil;
import com.letv.core.utils.SystemUtil;
import com.letv.core.utils.TerminalUtils;
import com.letv.coresdk.http.impl.LetvBaseParameter;

public class LiveBaseParameter extends LetvBaseParameter {
    private static final long serialVersionUID = -2838364931712615122L;

    private static final String KEY_FROM = "from";
    private static final String KEY_USER_FLAG = "userFlag"; // 用户标识
    private static final String KEY_PH = "ph";
    private static final String COUNTRYCODE = "wcode"; // 国家编码
    private static final String LANGUAGECODE = "langcode"; // 本地化标识符
    private static final String TERMINAL_APPLICATION = "terminalApplication";
    private static final String BSCHANNEL = "bsChannel"; // 平台号
    private static final String INSTALLVERSION = "installVersion"; // 版本名
    
    private static final String MAC = "mac";
    private static final String TERMINALSERIES = "terminalSeries";
    private static final String BROADCAST_ID = "broadcastId";
    
    /**
     * Constant value sent under the ph key in every request.
     */
    private static final String PH_VALUE = "-121";
    
    // 初始化参数
    private static String deviceName; // 终端型号
    private static String countryCode; // 国家编号
    private static String languageCode; // 语言编号
    private static String terminalApplication ;
    private static String bsChannel;
    private static String installVersion;  // 版本号
    private static String terminalUnique; // 机器编号
    private static String terminalSeries; // 终端设备系列
    private static String broadcastId;

    private static String macAddress; // mac地址

    /**
     * Stores the four caller-supplied values and reads the rest from device and system helpers at
     * call time; a later call overwrites all of them for every instance. The macAddress argument
     * is sent as userFlag, while the mac key gets the value read by SystemUtil.getMacAddress.
     */
    public static void init(String wcode, String terminalApplication,
            String bsChannel, String macAddress) {
        LiveBaseParameter.countryCode = wcode;
        LiveBaseParameter.languageCode = LanguageCodeUtil.getLanguageCode();
        LiveBaseParameter.terminalApplication = terminalApplication;
        LiveBaseParameter.bsChannel = bsChannel;
        LiveBaseParameter.installVersion = SystemUtil.getVersionName(ContextProvider.getApplicationContext());

        LiveBaseParameter.broadcastId = TerminalUtils.getBroadcastId();
        // Sends the enum constant name of the device type under the from key.
        LiveBaseParameter.deviceName = DevicesUtils.getDeviceType().name();
        LiveBaseParameter.terminalUnique = SystemUtil.getMacAddress();
        LiveBaseParameter.terminalSeries = DevicesUtils.getTerminalSeries();
        LiveBaseParameter.macAddress = macAddress;
    }

    @Override
    public LetvBaseParameter combineParams() {
        // Creates a new object on each call instead of filling this one, so repeated calls and
        // different subclasses never see keys added by each other.
        LiveBaseParameter parameter = new LiveBaseParameter();
        parameter.put(KEY_FROM, deviceName);
        parameter.put(KEY_USER_FLAG, macAddress);
        parameter.put(KEY_PH, PH_VALUE);
        parameter.put(COUNTRYCODE, countryCode);
        parameter.put(LANGUAGECODE, languageCode);
        parameter.put(TERMINAL_APPLICATION, terminalApplication);
        parameter.put(INSTALLVERSION, installVersion);
        parameter.put(MAC, terminalUnique);
        parameter.put(TERMINALSERIES,terminalSeries);
        parameter.put(BSCHANNEL,bsChannel);
        parameter.put(BROADCAST_ID,broadcastId); 
        return parameter;
    }
}
