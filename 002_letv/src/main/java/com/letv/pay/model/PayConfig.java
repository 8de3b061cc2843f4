/*
 * Process-wide static pay settings: init stores the version type and the common parameters,
 * substituting a default model when none is given, and getters read them back.
 */
package com.letv.pay.model;

public class PayConfig {
    private final static String DEFAULT_DOMAIN = "http://api.paydesk.example/";

    private final static String DEFAULT_APP_NAME = "letv";

    private static PayConstants.VersionType sVersionType;

    private static CommonParamModel sCommonParams;

    private static boolean isAllowLogin = false;

    private PayConfig() {
    }

    /**
     * Must run before getVersionType or getCommonParams, which return null until then. A null
     * commonParam yields app name letv, the default domain, no ips and no ip looping.
     */
    public static void init(PayConstants.VersionType versionType ,CommonParamModel commonParam) {
        sVersionType = versionType;

        if (commonParam != null)
            sCommonParams = commonParam;
        else
            sCommonParams = new CommonParamModel.CommonParamModelBuilder(DEFAULT_APP_NAME,
                    DEFAULT_DOMAIN, null, false).build();
    }

    public static PayConstants.VersionType getVersionType() {
        return sVersionType;
    }

    public static CommonParamModel getCommonParams() {
        return sCommonParams;
    }

    /**
     * @return 是否允许账号登录
     */
    public static boolean getIsAllowLogin(){
        return isAllowLogin;
    }

    /**
     * 设置是否允许登录
     */
    public static void setIsAllowLogin(boolean isAllowLogin){
        // The login flag is independent of init and starts as false.
        PayConfig.isAllowLogin = isAllowLogin;
    }


}
