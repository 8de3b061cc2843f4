/*
 * Copies the common and static domains and their IP lists from AppConfig in a static initializer,
 * and names the relative paths of four live API endpoints. The copy is made once, when the class
 * is first initialised, so later changes to AppConfig do not reach these fields.
 */
package com.letv.livesdk.http;

import com.letv.livesdk.config.AppConfig;

public class HttpConstants {

    /**
     * Public and not final, so any code may overwrite the domain that CommonUrlBuilder's shorter
     * constructors read.
     */
    public static String LETV_COMMON_DOMAIN;
    public static String LETV_STATIC_DOMAIN;

    public static String[] letvCommonDomainIps;

    public static String[] letvStaticDomainIps ;

    static {
        // The first use of any member of this class runs this block, which creates AppConfig and
        // reads its asset if no earlier caller has done so.
        letvCommonDomainIps = AppConfig.getCommonIps();
        letvStaticDomainIps = AppConfig.getCommonStaticIps();
        LETV_COMMON_DOMAIN = AppConfig.getCommonDomain();
        LETV_STATIC_DOMAIN = AppConfig.getStaticDomain();
    }

    /**
     * 专题信息接口
     */
    public static final String LIVE_SPECIAL_URL = "/iptv/api/live/cms/list.json?";

    /**
     * 直播节目信息接口
     */
    public static final String LIVE_PROGRAM_INFO_URL = "/iptv/api/live/liveInfo.json?";

    /**
     * 直播检查是否可播接口
     */
    public static final String LIVE_PLAY_CHECK_URL = "/iptv/api/new/vip/tpsdk/checkLive.json?";
    /**
     * 用户是否登陆授权检测
     */
    public static final String LIVE_CHECK_OPEN_LOGIN_URL = "/iptv/api/new/user/tpsdk/checkRegisterAndLoginAuth.json";
}
