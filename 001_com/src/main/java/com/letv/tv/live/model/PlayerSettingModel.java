/*
 * Keeps the player's preferred clarity in SharedPreferences under KEY_CLARITY and checks whether a
 * stream list offers it. Each getter call reads the stored preference again.
 */
package com.letv.tv.live.model;

import android.text.TextUtils;

import com.letv.core.utils.SharedPreferencesManager;

import java.util.List;

/**
 * @Description 播放设置封装信息
 */
public class PlayerSettingModel {
    private static PlayerSettingModel sInstance = null;

    public static final String KEY_CLARITY = "clarity";
    public static final String KEY_STREAM_LIST = "streamlist";
    public static final String DEFAULT_CLARITY = "1080p3m";

    private String clarity;

    private PlayerSettingModel() {

    }

    /**
     * Must run before getClarity, which dereferences sInstance and would throw
     * NullPointerException if init had not run. It writes DEFAULT_CLARITY back when the stored
     * value is empty.
     */
    public static void init() {
        if (sInstance == null) {
            sInstance = new PlayerSettingModel();
        }
        if (TextUtils.isEmpty(getClarity())) {
            setClarity(DEFAULT_CLARITY);
        }
    }

    public static String getClarity() {
        // A missing key yields DEFAULT_CLARITY, and the cached field is overwritten on every read.
        sInstance.clarity = SharedPreferencesManager.getString(KEY_CLARITY, DEFAULT_CLARITY);
        return sInstance.clarity;
    }

    public static void setClarity(String clarity) {
        SharedPreferencesManager.putString(KEY_CLARITY, clarity);
    }

    /**
     * 在直播流中判断当前选中清晰度是否存在
     */
    public static boolean isContainingCode(List<LiveStreamInfo> list, String streamCode) {
        boolean result = false;
        // A null list or an empty code returns false; the loop stops at the first stream whose
        // code matches.
        if (list != null && !TextUtils.isEmpty(streamCode)) {
            for (LiveStreamInfo liveStreamInfo : list) {
                if (streamCode.equals(liveStreamInfo.getCode())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
