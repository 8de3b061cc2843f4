/*
 * Opens the main page or a live topic detail page from anywhere, using the application context
 * captured once when the class loads.
 */
package com.letv.tv.live.util;

import android.content.Context;
import android.content.Intent;

import com.letv.core.utils.ContextProvider;
import com.letv.tv.live.activity.AggregatedPageActivity;
import com.letv.tv.live.activity.LiveConstant;
import com.letv.tv.live.activity.LiveTopicDetailActivity;

/**
 * 界面切换
 */
public class PageSwitchUtil {
    private static Context sContext = ContextProvider.getApplicationContext();

    /**
     * 跳转到主页
     */
    public static void gotoMainPage() {
        Intent intent = new Intent();
        // The new-task flag is needed because an application context, not an activity, starts
        // these activities.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(sContext, AggregatedPageActivity.class);
        sContext.startActivity(intent);
    }

    /**
     * 跳转到直播详情页
     *
     * @param lid
     * @param isFromExternal 页面是否由外部调起
     */
    public static void gotoLiveDetailPage(String lid, boolean isFromExternal) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(sContext, LiveTopicDetailActivity.class);
        intent.putExtra(LiveConstant.LIVE_TOPIC_ID, lid);
        // The extra key is a literal here, so the side that reads it must use the same string.
        intent.putExtra("from_external", isFromExternal);
        sContext.startActivity(intent);
    }
}
