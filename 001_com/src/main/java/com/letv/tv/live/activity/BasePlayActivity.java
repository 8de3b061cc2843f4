/*
 * Player screen that adds an overlay layer on top of AbsPlayActivity. The layer holds a loading
 * page, a small buffer box with percent and download speed, and a tips line. It implements
 * showLoading and showBuffer by switching those views. It also starts and stops AppTrafficStats
 * receive-speed sampling, whose onSpeedUpdate callbacks fill the speed text. The player frame can
 * be switched between a small window, which also shows the tips, and full screen.
 * initFunctionViews relies on mInflater and mPlayView, so it runs only after super.onCreate has
 * built the base views.
 */
package com.letv.tv.live.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.core.scaleview.ScaleCalculator;
import com.letv.coresdk.utils.NetWorkTypeUtils;
import com.letv.tv.live.R;
import com.letv.tv.live.util.AppTrafficStats;
import com.letv.tv.live.view.LetvToast;
import com.letv.tv.player.core.util.PlayUtils;

public class BasePlayActivity extends AbsPlayActivity implements AppTrafficStats.OnSpeedUpdateListener {

    protected ViewGroup mFunctionViews;
    /**
     * Starts true; only the two resize methods change it, and each acts only from the opposite
     * state.
     */
    protected boolean isFullScreen = true;

    private View mLoadingPage;
    private View mSmallBuffer;
    private TextView mPlayTips;
    private TextView mSmallBufferTV;
    private TextView mTxtBufferSpeed;
    private TextView mSmallLoadingTV;
    private AppTrafficStats mTrafficStats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFunctionViews();
        // Measures received traffic for this app's uid only.
        mTrafficStats = new AppTrafficStats(getApplicationInfo().uid);
        mTrafficStats.setOnSpeedUpdateListener(this);
    }

    @Override
    protected void onDestroy() {
        // Sampling is stopped before the activity is torn down so no more speed callbacks reach
        // the views.
        mTrafficStats.stopCalculateRxSpeed();
        super.onDestroy();
    }

    protected void initFunctionViews() {
        mLogger.i("initFunctionViews");
        ViewGroup flayout = (ViewGroup) findViewById(R.id.play_function_view);
        flayout.setVisibility(View.VISIBLE);
        // Inflated without a parent and then added to the play_function_view container, which is
        // made visible first.
        mFunctionViews = (ViewGroup) mInflater.inflate(R.layout.layout_play_function_views, null);
        flayout.addView(mFunctionViews);
        mLoadingPage = mFunctionViews.findViewById(R.id.live_topics_play_loading_layout);
        mPlayTips = (TextView) mFunctionViews.findViewById(R.id.tv_tips);
        mSmallBuffer = mFunctionViews.findViewById(R.id.livetopics_play_buffer_layout);
        mSmallBufferTV = (TextView) mSmallBuffer.findViewById(R.id.video_topic_buffer_txt);
        mTxtBufferSpeed = (TextView) mSmallBuffer.findViewById(R.id.video_topic_buffer_speed);
        mSmallLoadingTV = (TextView) mFunctionViews.findViewById(R.id.live_loading_title);
        // The player itself takes no key focus, leaving focus to the overlay controls.
        mPlayView.setFocusable(false);
    }


    @Override
    protected void showLoading(boolean isloading) {
        mLogger.i("showLoading and shouldShowLoading is " + isloading);
        // Speed sampling starts with the loading page. It is stopped by showBuffer(false), a
        // negative speed, or hiding this page while no buffer overlay is shown.
        if (isloading) {
            mTrafficStats.startCalculateRxSpeed();
            mLoadingPage.setVisibility(View.VISIBLE);
            // Title is the upcoming-program string followed by getVideoName passed through
            // PlayUtils.handlerStr with a limit of 15.
            mSmallLoadingTV.setText(getResources().getString(R.string.upcoming) + PlayUtils.handlerStr(getVideoName(), 15));
            mPlayTips.setText(getText(R.string.livetopic_play_tips));
        } else {
            if (mSmallBuffer.getVisibility() != View.VISIBLE) {
                mTrafficStats.stopCalculateRxSpeed();
            }
            mLoadingPage.setVisibility(View.GONE);
        }

    }

    /**
     * Returns null here; subclasses supply the name shown on the loading page.
     */
    protected String getVideoName() {
        return null;
    }

    /**
     * Hides or shows the whole player frame, not only the video surface.
     */
    protected void hidePlayViews(boolean ishide) {
        mLogger.i("hidePlayViews and shouldHide is " + ishide);
        int vis = ishide ? View.GONE : View.VISIBLE;
        mPlayLayout.setVisibility(vis);


    }

    @Override
    protected void showBuffer(boolean isShowBuffer, int progress) {
        mLogger.i("showBuffer and isShowBuffer is" + isShowBuffer + " and progress is " + progress);
        if (isShowBuffer) {
            mTrafficStats.startCalculateRxSpeed();
            mSmallBuffer.setVisibility(View.VISIBLE);
            mLogger.d("----progress: " + progress);
            if (progress > 0) {
                mSmallBufferTV.setText(progress + "%");
            }
        } else {
            mTrafficStats.stopCalculateRxSpeed();
            mSmallBuffer.setVisibility(View.GONE);
        }
    }

    /**
     * The size and margins come from dimen resources (715 by 402 at left 477.5 and top 218) and
     * are then scaled by ScaleCalculator. The cast needs the frame's parent to be a
     * RelativeLayout. With no layout params, nothing changes and isFullScreen stays true.
     */
    protected void setPlayViewFor350() {
        if (isFullScreen) {
            mLogger.i("setPlayViewFor350");
            RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) mPlayLayout.getLayoutParams();
            if (playLayoutParams != null) {
                playLayoutParams.width = (int) getResources().getDimension(R.dimen.dimen_715dp);
                playLayoutParams.height = (int) getResources().getDimension(R.dimen.dimen_402dp);

                playLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.dimen_477_5dp);
                playLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.dimen_218dp);
                playLayoutParams.width = ScaleCalculator.getInstance().scaleWidth(playLayoutParams.width);
                playLayoutParams.height = ScaleCalculator.getInstance().scaleHeight(playLayoutParams.height);
                playLayoutParams.leftMargin = ScaleCalculator.getInstance().scaleWidth(playLayoutParams.leftMargin);
                playLayoutParams.topMargin = ScaleCalculator.getInstance().scaleHeight(playLayoutParams.topMargin);

                mPlayLayout.setLayoutParams(playLayoutParams);
                mPlayTips.setVisibility(View.VISIBLE);
                isFullScreen = false;
            }

        }
    }

    protected void setPlayViewForFull() {
        if (!isFullScreen) {
            mLogger.i("setPlayViewForFull");
            RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) mPlayLayout.getLayoutParams();
            if (playLayoutParams != null) {
                playLayoutParams.leftMargin = 0;
                playLayoutParams.topMargin = 0;
                // The full size is the scaled 1280 by 720 dimens with zero margins; the tips line
                // is hidden again.
                playLayoutParams.width = ScaleCalculator.getInstance().scaleWidth((int) getResources().getDimension(R.dimen.dimen_1280dp));
                playLayoutParams.height = ScaleCalculator.getInstance().scaleHeight((int) getResources().getDimension(R.dimen.dimen_720dp));

                mPlayLayout.setLayoutParams(playLayoutParams);
                mPlayTips.setVisibility(View.GONE);
                isFullScreen = true;
            }

        }

    }

    @Override
    protected void startPlay() {
        super.startPlay();
        if (!NetWorkTypeUtils.isNetAvailable(BasePlayActivity.this)) {
            LetvToast.makeText(this,R.string.no_network,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSpeedUpdate(float speed, String suffix) {
        if (speed < 0) {
            mTxtBufferSpeed.setVisibility(View.INVISIBLE);
            mTrafficStats.stopCalculateRxSpeed();
        } else {
            String speedStr = speed + " " + suffix;
            mTxtBufferSpeed.setText(speedStr);
        }

    }
}
