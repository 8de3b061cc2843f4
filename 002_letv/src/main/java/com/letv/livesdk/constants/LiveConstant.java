/*
 * Shared key strings for values such as the live model, topic data, program name and start time,
 * plus a broadcast action name, a local play URL prefix and timing numbers. The class holds only
 * static members and has no behaviour.
 */
package com.letv.livesdk.constants;

public class LiveConstant {
    public static final String LIVE_MODEL = "live_model";
    public static final String LIVE_TOPIC_DATA = "live_topic_data";
    public static final String IS_OPEN_DANMAKU = "isOpenDanmaku";
    public static final String DANMAKU = "danmaku";
    public static final String LIVE_SUBJECT_ID = "live_subject_id";//专辑ID
    public static final String LIVE_TOPIC_ID = "live_topic_id";//节目ID
    public static final String LIVE_TYPE = "live_type";
    public static final String LIVE_TOPIC_ITEM_POS = "live_topic_item_pos";
    public static final int LIVE_TOPIC_LIVE_TYPE = 3;
    public static final String PLAY_LIVE_PO = "play_live_po";
    public static final String LIVE_TOPIC_UID = "uid";
    public static final String LIVE_TOPIC_STREAM_ID = "stream_id";
    public static final String LIVE_TOPIC_TOKEN = "token";
    public static final String LIVE_TOPIC_UINFO = "uinfo";
    public static final int ERROR_DIALOG = 10;
    public static final String LIVE_PROGRAM_NAME = "live_promgram_name";
    public static final String LIVE_PROGRAM_START_TIME = "live_promgram_start_time";
    public static final String HUIKAN_TIME_RECEIVER_ACTION = "com.letv.tv.receiver.HuikanTimeReceiver";
    public static final int ONE_SECOND = 1000;
    /**
     * Derived as 1000 * 2 = 2000, so changing ONE_SECOND also changes this value.
     */
    public static final int TWO_SECOND = ONE_SECOND * 2;

    /**
     * Unlike the rest, this field is not final, so any code can reassign it at runtime and every
     * later reader sees the new value.
     */
    public static String LIVE_SPLAT_ID = "1034";
    public static final String PLAYED_HUIKAN_TIME = "played_huikan_time";
    /**
     * Prefix for a request to a local loopback service on port 6990. The URL to play goes after
     * url=, and enc=base64 names the encoding it is expected in.
     */
    public static final String HTTP_PLAY_ENC_BASE64_URL = "http://127.0.0.1:6990/play?enc=base64&url=";
    public static final long EXIT_PLAY_TIME = 3000;
}
