/*
 * Supplies the parameter set that every pay request in this package starts from. combineParams
 * creates a new LoginHttpCommonParameter and fills it with device, channel, locale and login
 * values. Those values are read from PayConfig, the core utility classes and LoginUtils at the
 * moment of the call. Subclasses call super.combineParams() first and then add their own keys to
 * the object it returns.
 */
package com.letv.pay.model.http.parameter;

import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.DevicesUtils;
import com.letv.core.utils.SystemUtil;
import com.letv.core.utils.TerminalUtils;
import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.login.http.parameter.LoginHttpCommonParameter;
import com.letv.login.utils.LoginUtils;
import com.letv.pay.model.PayConfig;

public class CommonHttpParameter extends LetvBaseParameter {


    /**
     * Id serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    private final String USERNAME = "username";
    private final String LOGIN_TIME = "loginTime";
    private final String USERID = "userid";

    private final static String BROADCASTID = "broadcastId";
    private final static String CLIENT = "client";
    private final static String BSCHANNEL = "bsChannel";
    private final static String APPCODE = "appCode";

    private final static String TERMINAL_APPLICATION = "terminalApplication";
    private final static String MAC = "mac";
    private final static String TERMINALBRAND = "terminalBrand";
    private final static String TERMINALSERIES = "terminalSeries";

    /**
     * Protected, unlike the other keys, so subclasses can use the same wire names wcode and
     * langcode.
     */
    protected final static String COUNTRY_CODE = "wcode";
    protected final static String SYSTEM_LAUGUAGE = "langcode";

    protected LetvBaseParameter combineParams() {
        // A new object is built on every call. Values such as the login state are therefore read
        // again for each request rather than kept in this instance.
        LetvBaseParameter baseParams = new LoginHttpCommonParameter();

        baseParams.put(TERMINALBRAND, PayConfig.getCommonParams().getTerminalBrand());
        baseParams.put(TERMINALSERIES, DevicesUtils.getTerminalSeries());
        baseParams.put(BROADCASTID, TerminalUtils.getBroadcastId());
        baseParams.put(BSCHANNEL, PayConfig.getCommonParams().getBsChannel());
        baseParams.put(APPCODE, SystemUtil.getVersionCode(ContextProvider.getApplicationContext()));
        baseParams.put(CLIENT, PayConfig.getCommonParams().getClient());
        baseParams.put(MAC, PayConfig.getCommonParams().getMac());
        baseParams.put(TERMINAL_APPLICATION, PayConfig.getCommonParams().getTerminalApplication());
        baseParams.put(SYSTEM_LAUGUAGE, PayConfig.getCommonParams().getLanguageCode());
        baseParams.put(COUNTRY_CODE, PayConfig.getCommonParams().getCountryCode());

        // The three login values are read when combineParams runs, not at construction, so they
        // reflect whoever is logged in at request time.
        baseParams.put(USERNAME, LoginUtils.getUserName());
        baseParams.put(LOGIN_TIME, LoginUtils.getLoginTime());
        baseParams.put(USERID, LoginUtils.getUid());

        return baseParams;
    }

}
