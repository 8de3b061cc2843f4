/*
 * One page of the live topic detail pager. The constructor inflates the page layout into itself
 * and calls initView to bind the background and switch arrows. fillData then binds a program: it
 * loads its background, sets arrow visibility from this page's index within the count, builds the
 * formatted time ranges, and works out the reference code. The owning pager calls onSlideStart and
 * onSlideEnd, which show or hide the activity's focus view depending on whether this page holds
 * focus, and then request focus again. The context must be a LiveTopicDetailActivity, because it
 * is cast to one.
 */
package com.letv.tv.live.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.letv.core.imagecache.ImageCacheUtils;
import com.letv.core.log.Logger;
import com.letv.core.scaleview.ScaleRelativeLayout;
import com.letv.core.utils.TimerUtils;
import com.letv.livesdk.LetvLiveSdkManager;
import com.letv.tv.live.R;
import com.letv.tv.live.activity.LiveTopicDetailActivity;
import com.letv.tv.live.model.LiveProgram;
import com.letv.tv.live.util.PageRefUrl;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BasePager extends ScaleRelativeLayout implements View.OnClickListener{
    private final Logger mLog = new Logger("BasePager");
    final Context mContext;
    final LayoutInflater mLayoutInflater;
    final RelativeLayout mContainer;
    int mLiveStatus;//1:未开始 ;2:直播中; 3:直播结束; 4:录播;5:录播结束 -1: id错误

    /**
     * Position of this page and the total page count, fixed at construction; they decide which
     * switch arrows fillData shows.
     */
    private final int mIndex;
    private final int mCount;
    LiveProgram mData;
    private ImageView mLiveTopicDetailBg;
    private ImageView mLeftArrow;
    private ImageView mRightArrow;
    String mLiveStartEndTime;
    String mReplayStartEndTime;
    private String mRefUrl;//参考路径

    public BasePager(Context context, int livestatus, int index, int count) {
        this(context, null, livestatus, index, count);
    }

    public BasePager(Context context, AttributeSet attrs, int livestatus, int index,int count) {
        this(context, attrs, 0 ,livestatus,  index, count);
    }

    /**
     * Inflates the page layout into this view before initView looks up its children. Because
     * initView is called from here, a subclass override runs before the subclass's own field
     * initializers.
     */
    public BasePager(Context context, AttributeSet attrs, int defStyle,int livestatus, int index,int count) {
        super(context, attrs, defStyle);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mLayoutInflater.inflate(R.layout.livetopic_pagerview_layout, this);
        mContainer = (RelativeLayout) findViewById(R.id.container);
        mIndex = index;
        mCount = count;
        mLiveStatus = livestatus;
        //静态界面部分初始化
        initView();
    }

    public int getmLiveStatus() {
        return mLiveStatus;
    }

    public LiveProgram getmData() {
        return mData;
    }

    public void onSlideStart() {
        mLog.d("onSlideStart");
        setFocusState();
    }

    private void setFocusState() {
        LiveTopicDetailActivity parentActivity = (LiveTopicDetailActivity) mContext;
        // With no focused descendant the focus highlight would point at nothing, so it is hidden.
        if (findFocus() == null) {
            parentActivity.getFocusView().hide();
        } else {
            parentActivity.getFocusView().show();
        }
    }

    public void onSliding() {
        mLog.d("onSliding");
    }

    public void onSlideEnd() {
        mLog.d("onSlideEnd");
        setFocusState();
        reRequestFocus();
    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void reRequestFocus() {
        // Posting delays the refocus until after the current slide work on this thread. Clearing
        // and then requesting focus makes the focus change fire again for the same view.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = findFocus();
                if (v != null && v.getVisibility() == View.VISIBLE) {
                    v.clearFocus();
                    v.requestFocus();
                }
            }
        });
    }

    protected void initView() {
        mLiveTopicDetailBg = (ImageView) findViewById(R.id.live_topic_detail_bg);
        mLeftArrow = (ImageView)findViewById(R.id.img_livetopic_switch_left);
        mRightArrow = (ImageView)findViewById(R.id.img_livetopic_switch_right);
        // When the page is opened from the receiver path, the arrows get zero-sized layout params,
        // so they take no space and cannot be seen.
        if (LiveTopicDetailActivity.isFromReceiver) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);
            mLeftArrow.setLayoutParams(lp);
            mRightArrow.setLayoutParams(lp);
        }
    }

    public void fillData(LiveProgram data) {
        this.mData = data;
        ImageCacheUtils.showImageForSingleView(data.getBgImg(),mLiveTopicDetailBg,null);
        // Example: with count 3, index 0 hides the left arrow, index 2 hides the right one and
        // index 1 shows both; with count 1 both are hidden. An end page leaves its other arrow in
        // whatever state the layout gave it.
        if (mIndex == 0) {
            mLeftArrow.setVisibility(View.INVISIBLE);
        }
        if (mIndex == mCount -1) {
            mRightArrow.setVisibility(View.INVISIBLE);
        }
        if ((mIndex > 0) && (mIndex < mCount -1)) {
            mLeftArrow.setVisibility(View.VISIBLE);
            mRightArrow.setVisibility(View.VISIBLE);
        }

        initTime();

        boolean hasPay = LetvLiveSdkManager.isProgramPurchased(data.getId());
        boolean isFree = LetvLiveSdkManager.isProgramFree(data.getId());
        // Purchase and free state are read from the SDK each time data is filled.
        mRefUrl = PageRefUrl.getPageRefUrl(mLiveStatus, isFree, hasPay);
    }

    /**
     * 初始化时间
     */
    private void initTime() {
        Calendar cal = Calendar.getInstance();

        cal.setTimeInMillis(mData.getStartTime());
        int liveStartYear = cal.get(Calendar.YEAR);

        cal.setTimeInMillis(mData.getEndTime());
        int liveEndYear = cal.get(Calendar.YEAR);

        cal.setTimeInMillis(mData.getReplayEndTime());
        int replayEndYear = cal.get(Calendar.YEAR);

        cal.setTimeInMillis(TimerUtils.getCurrentTimer());
        int currentYear = cal.get(Calendar.YEAR);

        String formatStr;
        // The short format is used only when start, end, replay end and now all fall in the same
        // year; if the replay ends in the next year, every range includes the year.
        if ((currentYear == liveStartYear) && (currentYear == liveEndYear) && (currentYear == replayEndYear)) {
            formatStr = (String) mContext.getText(R.string.livetopic_format_time);
        } else {
            formatStr = (String) mContext.getText(R.string.livetopic_format_time_year);
        }

        mLiveStartEndTime = getFormatTime(mData.getStartTime(), formatStr) + "—" + getFormatTime(mData.getEndTime(), formatStr);
        // The replay range starts at the live end time.
        mReplayStartEndTime = getFormatTime(mData.getEndTime(), formatStr) + "—" + getFormatTime(mData.getReplayEndTime(), formatStr);
    }

    /**
     * 获得timeInMillis对应的字符串
     *
     * @param timeInMillis  时间
     * @param formatStr 格式字符串
     * @return 返回对应格式的字符串
     */
    private String getFormatTime(long timeInMillis, String formatStr) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);

        // A new formatter is made on each call and uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return format.format(cal.getTime());
    }

    /** 收银台跳转 */
    protected void gotoSinglePay() {
        // The numeric program id is passed to the SDK as a string.
        LetvLiveSdkManager.payLiveProgram(String.valueOf(mData.getId()));
    }

    public String getRefUrl() {
        return mRefUrl;
    }
}
