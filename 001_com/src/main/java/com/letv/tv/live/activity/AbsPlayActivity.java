/*
 * Base player screen. It puts a full-size PlayView at the bottom of the layout's root frame and
 * turns MediaPlayer prepared, info and buffering callbacks into buffer state and play reports.
 * onCreate runs init, which builds the PlayModel, then the view, then the listeners. The shared
 * state is isBuffering and mBufferProgress, passed to the showBuffer and showLoading hooks that
 * subclasses override. Reports reach LetvLiveSdkManager only after startPlay has set
 * isPlayStarted. switchProgram and switchStream decide whether startPlay sends "init" and whether
 * stopPlay sends "end" and "time".
 */
package com.letv.tv.live.activity;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.letv.core.log.Logger;
import com.letv.livesdk.LetvLiveSdkManager;
import com.letv.tv.live.R;
import com.letv.tv.live.model.PlayModel;
import com.letv.tv.live.view.PlayView;
import com.letv.tv.player.core.Interface.OnBufferChangeListener;

public class AbsPlayActivity extends LiveSdkBackActiviy implements MediaPlayer.OnPreparedListener, OnBufferChangeListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

    protected final Logger mLogger = new Logger("Play");
    protected FrameLayout mPlayLayout;
    protected VideoView mPlayView;
    protected PlayModel mPlayModel;
    protected LayoutInflater mInflater;
    protected Resources mResources;
    /**
     * Set by onNeedBuffer, cleared by onBufferOver and by showLoading; passed to showBuffer on
     * every progress update.
     */
    protected boolean isBuffering = false;
    protected boolean isLoading = false;
    /**
     * Last progress received. It is kept across buffering periods, so a new stall first shows the
     * previous value.
     */
    protected int mBufferProgress = 0;
    /**
     * Starts true, so the first startPlay sends an "init" report.
     */
    protected boolean switchProgramFlag = true;
    /**
     * While true, stopPlay skips the "end" and "time" reports; stopPlay resets it to false.
     */
    protected boolean switchStreamFlag = false;
    /**
     * Guards reportPlay; set by startPlay, cleared by stopPlay.
     */
    protected boolean isPlayStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    /**
     * The content view must be set before initView looks up play_rootView, and initData runs first
     * so mPlayModel exists before any listener can report.
     */
    protected void init() {
        setContentView(R.layout.abs_play_layout);
        mInflater = getLayoutInflater();
        mResources = getResources();
        initData();
        initView();

    }

    protected void initData() {
        mPlayModel = new PlayModel();
    }

    protected void initView() {
        mPlayLayout = (FrameLayout) findViewById(R.id.play_rootView);

        initPlayView();
    }

    protected void initPlayView() {
        mPlayView = new PlayView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mPlayView.setLayoutParams(params);
        params.gravity = Gravity.CENTER;
        // Index 0 puts the player beneath every other child of the root frame, so overlays added
        // there draw on top.
        mPlayLayout.addView(mPlayView, 0);
        initPlayerListener();
    }

    /**
     * VideoView.setOnInfoListener exists only from API 17. On older systems onPrepared attaches
     * the listener to the MediaPlayer directly.
     */
    protected void initPlayerListener() {
        mPlayView.setOnPreparedListener(this);
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            mPlayView.setOnInfoListener(this);
        }

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        mLogger.i("onInfo and what is " + what + "and extra is " + extra);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                onNeedBuffer();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                onBufferOver();
                break;
            case 704:
                onBufferUpdating(extra);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onNeedBuffer() {
        mLogger.i("onNeedBuffer");
        isBuffering = true;
        showBuffer(isBuffering, mBufferProgress);
    }

    @Override
    public void onHideBuffer() {

    }

    @Override
    public void onBufferUpdating(int progress) {
        mLogger.i("onBufferUpdating and progress is " + progress);
        mBufferProgress = progress;
        showBuffer(isBuffering, mBufferProgress);
    }

    @Override
    public void onBufferUpdating(int progress, int currentspeed) {
        mLogger.i("onBufferUpdating and progress is " + progress + " and currentspeed is " + currentspeed);

    }

    @Override
    public void onBufferOver() {

        mLogger.i("onBufferOver");
        isBuffering = false;
        showBuffer(isBuffering, mBufferProgress);
        reportPlay("block");
    }

    @Override
    public void onTimeDB(String s) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        mLogger.i("onPrepared");
        if (android.os.Build.VERSION.SDK_INT < 17) {
            mp.setOnInfoListener(this);

        }
        mp.setOnBufferingUpdateListener(this);
        ((PlayView) mPlayView).setMediaPlayer(mp);
        showBuffer(isBuffering, mBufferProgress);
        showLoading(false);
        reportPlay("play");

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        mLogger.i("onBufferingUpdate");
        onBufferUpdating(percent);

    }

    /**
     * Base version only clears isBuffering; subclasses show or hide their loading views.
     */
    protected void showLoading(boolean isloading) {
        mLogger.i("showLoading and isloading is " + isloading);
        isBuffering = false;
    }

    protected void showBuffer(boolean isShowBuffer, int progress) {

        mLogger.i("showBuffer and isBuffering is " + isBuffering);

    }

    /**
     * isPlayStarted is set before the report, so the "init" report passes the guard in reportPlay.
     */
    protected void startPlay() {
        mLogger.i("startPlay ");
        isPlayStarted = true;

        if (switchProgramFlag) {
            mLogger.i("swithProgramFlag is true");
            reportPlay("init");
        }

    }

    /**
     * The end and time reports are sent before stopPlayback, while getCurrentPosition still
     * reflects the stopped position. Both are skipped during a stream switch or if play never
     * started.
     */
    protected void stopPlay() {
        if (mPlayView != null) {
            mLogger.i("stopPlay");
            showLoading(false);
            showBuffer(false, 0);
            if (!switchStreamFlag && isPlayStarted) {
                reportPlay("end");
                reportPlay("time");
            }
            mPlayView.stopPlayback();
            isPlayStarted = false;
            switchStreamFlag = false;
        }

    }

    /**
     * The two switch flags are always set opposite to each other.
     */
    protected void switchProgram() {
        switchProgramFlag = true;
        switchStreamFlag = false;
    }

    protected void switchStream() {
        switchStreamFlag = true;
        switchProgramFlag = false;
    }

    /**
     * Sends the current position with the model's stream code, ref and id. Nothing is sent without
     * a model or before startPlay.
     */
    private void reportPlay(String onType) {
        mPlayView.getCurrentPosition();
        if (mPlayModel != null && isPlayStarted) {
            LetvLiveSdkManager.reportPlay(onType, mPlayView.getCurrentPosition(), mPlayModel.getStreamCode(), mPlayModel.getRef(),
                    mPlayModel.getId());
        }

    }

}
