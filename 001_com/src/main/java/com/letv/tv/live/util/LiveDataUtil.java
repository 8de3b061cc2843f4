/*
 * Fetches the live program list as a JSON string from the SDK manager and parses it into program
 * objects.
 */
package com.letv.tv.live.util;

import com.alibaba.fastjson.JSON;
import com.letv.core.utils.StringUtils;
import com.letv.livesdk.LetvLiveSdkManager;
import com.letv.tv.live.model.LiveProgram;
import com.letv.tv.live.model.LiveSpecialProgramList;

import java.util.ArrayList;

/**
 * 数据管理
 */
public class LiveDataUtil {
    /**
     * Shared static index; nothing in this class reads or writes it.
     */
    public static int currentPosition = 0;

    public static ArrayList<LiveProgram> fetData() {
        String source = LetvLiveSdkManager.getProgramList();
        // Stays null when the source string is judged empty, so callers must handle a null list.
        ArrayList<LiveProgram> ret = null;
        if (!StringUtils.equalsNull(source)) {
            LiveSpecialProgramList programLists = JSON.parseObject(source, LiveSpecialProgramList.class);
            ret = programLists.getProjects();
        }
        return ret;
    }
}
