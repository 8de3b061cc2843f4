/*
 * Holds the constants and shared settings used for statistic reporting: timeouts, action and
 * page-type codes, flag integers, and public static fields any caller can reassign at run time.
 * StatisticHttpRequest reads STATISTIC_DOMAIN and both timeouts from here for every report.
 */
package com.letv.tv.statistic.dao;

import com.letv.livesdk.config.AppConfig;

public final class StatisticConfig {

    /**
     * Public and non-final, like the other non-final statics below, so a write anywhere in the app
     * changes the value every later reader sees.
     */
    public static String LETV_COOKIE = "-";
    public static String LETV_RO = "1080P";

	public static final int PV_CONNECT_TIMEOUT = 3000;
	public static final int PV_READ_TIMEOUT = 3000;

	public static final int PV_MAIN_CID = 273;
	public static final int PV_UTIME = 1;
	public static final int PV_DEFAULT_PT = 0;
	public static final int PV_ERROR_OK = 0;


    /**
     * Package-private page-type codes. They equal PvDataModel.PG_TYPE_L, M, F, Z and A, but
     * PV_TID_VOD is upper-case "P" while PG_TYPE_P is "p", and string comparison is
     * case-sensitive.
     */
    static final String PV_TID_LIVE = "l";
    static final String PV_TID_VOD = "P";
    static final String PV_TID_MENU = "m";
    static final String PV_TID_GN = "f";
    static final String PV_TID_ZJ = "z";
    static final String PV_TID_DETAIL = "a";



    /**
     * Same strings as PlayDataModel.PLAY_ACT_INIT, PLAY_ACT_PLAY and the rest with matching names,
     * so either set yields equal action values.
     */
    public static final String PV_ACTION_INIT = "init";
    public static final String PV_ACTION_PLAY = "play";
    public static final String PV_ACTION_PAUSE = "pause";

    public static final String PV_ACTION_TIME = "time";
    static final String PV_ACTION_BLOCK = "block";
    static final String PV_ACTION_END = "end";

    public static final String PV_REFCID = "refcid";


	public static int TV_PLAY_RY = 0;
	public static final int TV_P2 = 28;
	static final int TV_P3_ERROR = 0;

    static final String play_back_way = "background_play";
    static final String live_to_demand_play = "liveplay_toplay";
    public static final String player_category = "3.0";

    public static final int play_on_demand_way = 0;
    public static final int play_live_way = 2;


    public static final int no_ilu = 1;
    public static final int is_ilu = 0;


	/**
	 * Read from AppConfig once, when this class is first initialised; a later change inside
	 * AppConfig does not reach this field unless it is reassigned here.
	 */
	public static String STATISTIC_DOMAIN = AppConfig.getReportDomain();
	public static String PV_OS = "Android";
	public static String PV_NULL = "-";
	public static String PV_VERSION = "2.0";
	public static String PV_EXT = "-";



	public static String TV_LOG_PLAYER = "TvClinetPlayer";
	public static String TV_LOG = "TvClient";

	public static final String DEFAULT_CID = "-1";
	public static final String VV_NULL = null;

    public static final int TV_P1 = 2;

    public static final String tv_pv = "pgv";//PV
    public static final String tv_pl = "pl";//Play


    String INTOTV = "INTOTV";
    String OUTTV = "OUTTV";
    String USERLOGI = "USERLOGI";
    String USERLOGOUT = "USERLOGOUT";

    int PLAY_ERROR_CODE_UNKNOWN = 4;

    String TYPE_PLAY = "1";
    String TYPE_PLAY_CONTINUE = "2";

    String TYPE_LIVE_PLAY = "3";



    String FROM_DETAIL = "2";

    String FROM_HISTORY = "3";
    String FROM_OS = "8";


    String ERROR_CODE_OK = "0";

    String ERROR_CODE_UNKNOWN = "4";

}
