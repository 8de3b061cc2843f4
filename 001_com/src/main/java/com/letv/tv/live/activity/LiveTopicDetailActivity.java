/*
 * Shows a swipeable row of live programs and plays the stream of whichever page is a playable
 * page. onCreate reads the starting program id, builds the pager, registers for SDK program
 * updates, loads the program list and moves the pager to that program. A one-shot global layout
 * listener then waits until the current page exists before starting it. When a swipe settles,
 * scroll callbacks stop playback; when scrolling goes idle, they start the new page and report a
 * page view that carries the previous page's reference. mCurrentPager, mCurrentLiveProgram and
 * mCurrentProgramState are shared across these callbacks, and the chosen stream is kept in
 * PlayerSettingModel's clarity, which the settings screen changes.
 */
package com.letv.tv.live.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.letv.core.log.Logger;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.HandlerUtils;
import com.letv.core.utils.StringUtils;
import com.letv.livesdk.LetvLiveSdkManager;
import com.letv.livesdk.OnLiveProgramUpdateListener;
import com.letv.livesdk.PlayResultCallback;
import com.letv.tv.live.LiveDemoApplication;
import com.letv.tv.live.R;
import com.letv.tv.live.model.LiveProgram;
import com.letv.tv.live.model.LiveStreamInfo;
import com.letv.tv.live.model.PlayModel;
import com.letv.tv.live.model.PlayerSettingModel;
import com.letv.tv.live.util.LiveDataUtil;
import com.letv.tv.live.view.BasePager;
import com.letv.tv.live.view.DataErrorView;
import com.letv.tv.live.view.LetvToast;
import com.letv.tv.live.view.LiveTopicViewPager;
import com.letv.tv.live.view.PlayPager;
import com.letv.tv.live.view.ViewPagerScroller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播专题详情，页面ViewPager化
 *
 */
public class LiveTopicDetailActivity extends BasePlayActivity implements DataErrorView.DataErrorListener, OnLiveProgramUpdateListener, ViewPager.OnPageChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    private final Logger mLogger = new Logger("LiveTopicDetailActivity");

    /**
     * Static, so every instance shares it; each onCreate overwrites it from the "from_external"
     * extra, and when true the pager cannot be swiped and gets no page listener.
     */
    public static boolean isFromReceiver = false;//是否从接收者应用进入

    private LiveTopicViewPager mPager;
    private PagerAdapter pagerAdapter;

    private BasePager mCurrentPager;
    private RelativeLayout mPagerLayout;
    private String mCurrentPlay;
    private int currentPosition = 0;// viewpager页面
    private ArrayList<LiveProgram> mLivePrograms;

    private int mCurrentProgramState;
    private LiveProgram mCurrentLiveProgram;

    private List<LiveStreamInfo> mCurrentStreamList;
    private String mCurrentStreamCode = null;

    private DataErrorView mDataErrorView;
    /**
     * Passed as the referrer to reportPv and to the play model; starts as "-" for external entry
     * or a fixed code otherwise, then becomes the outgoing page's ref url on each swipe.
     */
    private String mPrePageRefUrl = "-"; // 进入网页的前一个网页

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        mLogger.i("onCreate");
        super.onCreate(savedInstanceState);
        // Id of the program shown first; it is later replaced by the id of each page scrolled to.
        mCurrentPlay = getIntent().getStringExtra(LiveConstant.LIVE_TOPIC_ID);
        isFromReceiver = getIntent().getBooleanExtra("from_external", false);
        if (isFromReceiver) {
            mPrePageRefUrl = "-";
        } else {
            mPrePageRefUrl = "1000915";
        }
        mLogger.i("mCurrentPlay is " + mCurrentPlay);
        initLayout();
        bindFocusView();
        initLiveSpecialObservable();
        // fetchData must run before initViewPagerData, which does nothing while the list is null.
        fetchData();
        initViewPagerData();
    }

    private void initLayout() {
        mLogger.i("initLayout");
        initViewPager();
        setPlayViewFor350();
    }

    private void initViewPager() {
        mLogger.i("initViewPager");
        ViewGroup vp = (ViewGroup) findViewById(R.id.view_below_layout);
        vp.setVisibility(View.VISIBLE);
        mPagerLayout = (RelativeLayout) mInflater.inflate(R.layout.activity_layout_livetopic, null);

        vp.addView(mPagerLayout);
        mPager = (LiveTopicViewPager) mPagerLayout.findViewById(R.id.vPager);
        ViewPagerScroller.initViewPagerScroll(mPager);
        // External entry locks the pager on the requested program.
        mPager.setScrollable(!isFromReceiver);
        if (!isFromReceiver) {
            mPager.setOnPageChangeListener(this);
        }
        mPager.setFocusable(true);
        mPager.requestFocus();
    }

    private void initErrorView() {
        mLogger.i("initErrorView");
        mDataErrorView = (DataErrorView) findViewById(R.id.livetopic_detail_data_error);
        mDataErrorView.setErrorListener(this);
    }

    @Override
    public void retry() {

    }

    @Override
    public void onProgramUpdate() {
        mLogger.i("onProgramUpdate");
        // Reloads the list and refreshes the adapter; because the adapter returns POSITION_NONE,
        // every page is rebuilt and the re-added layout listener compares the new status in
        // doPostPagerLoaded.
        fetchData();
        initViewPagerData();
    }

    private void initLiveSpecialObservable() {
        mLogger.i("initLiveSpecialObservable");
        LetvLiveSdkManager.addLiveProgramUpdateListener(this);
    }

    private void fetchData() {
        mLogger.i("fetchData");
        mLivePrograms = LiveDataUtil.fetData();
    }

    private void initViewPagerData() {// 将首页活动数据加载到viewPager
        mLogger.i("initViewpagerData");
        if (mLivePrograms == null) {
            mLogger.i("mLivePrograms is null");
            return;
        }
        // -1 when the id is empty or absent; the app then shows a toast and exits after 2000 ms
        // without building the pager.
        currentPosition = indexOfProgram(mLivePrograms, mCurrentPlay);
        if (currentPosition < 0) {
            mLogger.i("Program not exists. mCurrentPlay=" + mCurrentPlay);
            mLogger.i("mLivePrograms is null");
            LetvToast.makeText(ContextProvider.getApplicationContext(), R.string.program_invalid, Toast.LENGTH_SHORT).show();
            HandlerUtils.getUiThreadHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveDemoApplication.exitApp();
                }
            }, 2000);
            return;
        }
        // Registered before the adapter is set or notified so the next layout pass, which sees the
        // rebuilt page, reaches onGlobalLayout.
        mPager.getViewTreeObserver().addOnGlobalLayoutListener(this);

        if (pagerAdapter == null) {
            pagerAdapter = new LiveTopicDetailAdapter(this, mLivePrograms);
            mPager.setAdapter(pagerAdapter);
        } else {
            ((LiveTopicDetailAdapter)pagerAdapter).setData(mLivePrograms);
            pagerAdapter.notifyDataSetChanged();
        }
        mPager.startPager(currentPosition);

    }

    /**
     * On the first load mCurrentLiveProgram is null, so the page is started; after an update only
     * a status change matters, e.g. 2 to 3 stops the running stream and lets loadPlayView choose
     * again. While the current page is not a play page, mCurrentLiveProgram stays null, so each
     * pass goes through startPage and reports another page view.
     */
    private void doPostPagerLoaded() {
        mLogger.i("doPostPagerLoaded");
        int newState = mCurrentPager.getmLiveStatus();
        if (mCurrentLiveProgram == null) {
            startPage();
        } else if (mCurrentProgramState != newState) {
            mLogger.i("Update current program. " + "oldState=" + mCurrentProgramState + " newState=" + newState);
            // 2: 正在直播, 4: 回播
            if (mCurrentProgramState == 2 || mCurrentProgramState == 4) {
                stopPlay();
            }
            loadPlayView();
        }
        // Stored after the comparison so the next update compares against this status.
        mCurrentProgramState = newState;
    }

    @TargetApi(16)
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Layout can finish before the pager has a current page; the listener then stays
        // registered and tries again on the next pass.
        mCurrentPager = mPager.getCurrentPager();
        if (mCurrentPager != null) {
            ViewTreeObserver vtObserver = mPager.getViewTreeObserver();
            // 防止重复加载 界面
            if (Build.VERSION.SDK_INT < 16) {
                vtObserver.removeGlobalOnLayoutListener(this);
            } else {
                vtObserver.removeOnGlobalLayoutListener(this);
            }
            doPostPagerLoaded();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        BasePager currentPager = mPager.getCurrentPager();
        // mCurrentPager and mCurrentPlay switch to the new page before switchProgram and startPage
        // use them.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mLogger.i("onPageScrollStateChanged and state is 0");
            // Dropping and re-requesting focus moves key focus onto the newly shown page.
            mPager.clearFocus();
            mPager.requestFocus();
            mCurrentPager = currentPager;
            mCurrentPager.onSlideEnd();
            mCurrentPlay = mCurrentPager.getmData().getId();
            mCurrentProgramState = mCurrentPager.getmLiveStatus();
            switchProgram();
            startPage();
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            mLogger.i("onPageScrollStateChanged and state is 2");
            currentPager.onSlideStart();
            endPage();
            mPrePageRefUrl = mCurrentPager.getRefUrl();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        BasePager currentPager = mPager.getCurrentPager();
        if (currentPager != null) {
            currentPager.onSliding();
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Mirrors the position into LiveDataUtil's static field.
        LiveDataUtil.currentPosition = position;
    }

    /**
     * Lays out the player views and shows loading first, then returns quietly when there is no
     * list, id or stream list. mCurrentLiveProgram must already be set by loadPlayView. The saved
     * clarity is kept if this program offers that code; otherwise the first stream is used, e.g.
     * saved "B" with streams [A, C] gives "A", and the choice is saved back so the settings screen
     * marks it.
     */
    @Override
    public void startPlay() {
        hidePlayViews(false);
        if (isFullScreen) {
            setPlayViewForFull();
        } else {
            setPlayViewFor350();
        }
        showLoading(true);
        showBuffer(false, 0);

        if (mLivePrograms == null || mLivePrograms.size() == 0 || TextUtils.isEmpty(mCurrentPlay)) {
            return;
        }
        mCurrentStreamList = mCurrentLiveProgram.getTvStreamInfo();
        if (mCurrentStreamList == null || mCurrentStreamList.size() == 0) {
            return;
        }

        mLogger.i("startPlay");
        isLoading = true;

        mLogger.i("startPlay and mCurrentPlay is " + mCurrentPlay);
        if (PlayerSettingModel.isContainingCode(mCurrentStreamList, PlayerSettingModel.getClarity())) {
            mCurrentStreamCode = PlayerSettingModel.getClarity();
        } else {
            mCurrentStreamCode = mCurrentStreamList.get(0).getCode();
        }
        mLogger.i("startPlay and mCurrentStreamCode is " + mCurrentStreamCode);
        PlayerSettingModel.setClarity(mCurrentStreamCode);
        setPlayModel();
        super.startPlay();

        // Error code 0 starts the view; any other code shows a dialog that cannot be cancelled and
        // whose confirm button finishes the activity.
        LetvLiveSdkManager.playLiveProgram(mCurrentPlay, mCurrentStreamCode, mPlayView, new PlayResultCallback() {
            @Override
            public void onPlayResult(int errorCode) {
                if (errorCode == 0) {
                    mPlayView.start();
                } else {
                    showLoading(false);
                    // auth failed
                    mLogger.e(" auth failed ...");
                    new AlertDialog.Builder(LiveTopicDetailActivity.this).setTitle(getText(R.string.livetopic_auth_failed))
                            .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setCancelable(false).create().show();
                }
            }
        });
    }

    @Override
    public void stopPlay() {
        super.stopPlay();
        hidePlayViews(true);
        // Stops by mCurrentPlay, so it has to run before mCurrentPlay moves to another program.
        LetvLiveSdkManager.stopLiveProgram(mCurrentPlay);
    }

    /**
     * Reports a page view for the current page with the previous page's reference, then decides
     * whether to play.
     */
    private void startPage() {
        mLogger.i("[startPage] url_id=" + mCurrentPager.getRefUrl() + ", ref=" + mPrePageRefUrl);
        LetvLiveSdkManager.reportPv(mCurrentPager.getRefUrl(), mPrePageRefUrl);
        loadPlayView();
    }

    /**
     * A non-play page clears mCurrentLiveProgram, which doPostPagerLoaded treats as not yet
     * started.
     */
    private void loadPlayView() {
        if (isPlayPager()) {
            mCurrentLiveProgram = mCurrentPager.getmData();
            startPlay();
        } else {
            mCurrentLiveProgram = null;
            hidePlayViews(true);
        }
    }

    private void endPage() {
        mLogger.i("endPage");
        stopPlay();
    }

    private BasePager getCurrentPager() {
        return mPager.getCurrentPager();
    }

    private boolean isPlayPager() {
        return getCurrentPager() != null && getCurrentPager() instanceof PlayPager;
    }

    @Override
    protected String getVideoName() {
        return mCurrentLiveProgram != null && !StringUtils.equalsNull(mCurrentLiveProgram.getLiveName()) ? mCurrentLiveProgram.getLiveName() : "";
    }

    /**
     * Linear search that returns the first matching index, or -1 for a null list, an id that
     * StringUtils.equalsNull rejects, or no match.
     */
    private int indexOfProgram(List<LiveProgram> programList, String playId) {
        int index = -1;
        if (programList == null || StringUtils.equalsNull(playId)) {
            return index;
        }
        for (int i = 0; i < programList.size(); i++) {
            LiveProgram program = programList.get(i);
            if (playId.equals(program.getId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * In full screen, back or escape returns to the small window and is consumed; menu on a play
     * page opens settings with the current streams, and other keys go to the superclass. In window
     * mode, back on a play page goes to the superclass and otherwise finishes; center or enter on
     * a play page goes full screen; every window-mode key is consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        mLogger.i("onkeyUp and keycode is " + keyCode);
        if (isFullScreen) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    mLogger.i("onkeyUp and isFullScreen and key is back");
                    setPlayViewFor350();
                    return true;
                case KeyEvent.KEYCODE_MENU:
                    if (isPlayPager()) {
                        Intent intent = new Intent();
                        intent.setClass(LiveTopicDetailActivity.this, PlaySettingActivity.class);
                        intent.putExtra(PlayerSettingModel.KEY_STREAM_LIST, (Serializable) mCurrentStreamList);
                        startActivityForResult(intent, 0);
                    }
                    break;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                mLogger.i("onkeyUp and isNotFullScreen and key is back");
                if (isPlayPager()) {
                    return super.onKeyUp(keyCode, event);
                }
                finish();
            } else if (isPlayPager() && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                mLogger.i("onkeyUp and isPlayPager and key is center");
                setPlayViewForFull();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including cancel; switchStream returns early when the clarity did
        // not change.
        switchStream();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LetvLiveSdkManager.removeLiveProgramUpdateListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only status 2 or 4 can have a stream running.
        if (mCurrentProgramState == 2 || mCurrentProgramState == 4) {
            stopPlay();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back reports a new page view and restarts playback on a play page.
        startPage();
    }

    /**
     * Fills the base class's play model, which is created on first use; nothing happens without a
     * current program.
     */
    private void setPlayModel() {
        if (mCurrentLiveProgram != null) {
            if (mPlayModel == null) {
                mPlayModel = new PlayModel();
            }
            mPlayModel.setId(mCurrentLiveProgram.getId());
            mPlayModel.setName(mCurrentLiveProgram.getLiveName());
            mPlayModel.setStreamList(mCurrentLiveProgram.getTvStreamInfo());
            mPlayModel.setStreamCode(mCurrentStreamCode);
            mPlayModel.setRef(mPrePageRefUrl);
        }
    }

    @Override
    protected void switchStream() {
        String result = PlayerSettingModel.getClarity();
        // Only a clarity that is set and differs from the playing code restarts playback;
        // startPlay then applies it if the program offers it.
        if (TextUtils.isEmpty(result) || result.equals(mCurrentStreamCode)) {
            return;
        }
        super.switchStream();
        stopPlay();
        startPlay();
    }

    @Override
    protected void setPlayViewFor350() {
        super.setPlayViewFor350();
        // In window mode the pager takes focus so the keys can swipe pages.
        mPager.setFocusable(true);
        mPager.setFocusableInTouchMode(true);
    }

    @Override
    protected void setPlayViewForFull() {
        super.setPlayViewForFull();
        // While video fills the screen the pager stops taking focus.
        mPager.setFocusable(false);
        mPager.setFocusableInTouchMode(false);
    }

}
