/*
 * Constant keys and values for the live screens. LIVE_TOPIC_ID is the intent extra key
 * LiveTopicAdapter uses to pass a program id to LiveTopicDetailActivity.
 */
package com.letv.tv.live.activity;

public class LiveConstant {
    public static final String LIVE_TOPIC_DATA = "live_topic_data";
    public static final String LIVE_SUBJECT_ID = "live_subject_id";
    public static final String LIVE_TOPIC_ITEM_POS = "live_topic_item_pos";
    public static final String LIVE_TOPIC_ID = "live_topic_id";
    public static final String LIVE_SPLAT_ID = "1007";
    // livetopic的直播类型为3
    public static final int LIVE_TOPIC_LIVE_TYPE = 3;
    public static final String LIVE_TYPE = "live_type";
    public static final int ERROR_DIALOG = 10;
    public static final long EXIT_PLAY_TIME = 3000;
    public static final String HUIKAN_TIME_RECEIVER_ACTION = "com.letv.tv.receiver.HuikanTimeReceiver";
    public static final String LIVE_MODEL = "live_model";
    public static final String PLAYED_HUIKAN_TIME = "played_huikan_time";
    public static final String DANMAKU = "danmaku";
    public static final int ONE_SECOND = 1000;
    /**
     * Derived from ONE_SECOND, so it equals 2000.
     */
    public static final int TWO_SECOND = ONE_SECOND * 2;
    public static final String IS_OPEN_DANMAKU = "isOpenDanmaku";
    public static final String LIVE_PROGRAM_NAME = "live_promgram_name";
    public static final String LIVE_PROGRAM_START_TIME = "live_promgram_start_time";
    /**
     * Prefix for a request to a local service on port 6990; the target URL is appended after
     * "url=".
     */
    public static final String HTTP_PLAY_ENC_BASE64_URL = "http://127.0.0.1:6990/play?enc=base64&url=";
    public static final String PLAY_LIVE_PO = "play_live_po";

}
