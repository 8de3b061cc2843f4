/*
 * Shows the page of a program that is playing. fillData lets the base class bind the program, then
 * picks the time range, icon, label and label colour from mLiveStatus. Status 2 shows the live
 * start/end time with the on-live icon and the color_d71418 resource. Every other status shows the
 * replay time with the look-back icon and color_5ac2ff.
 */
package com.letv.tv.live.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.tv.live.R;
import com.letv.tv.live.model.LiveProgram;

public class PlayPager extends BasePager {

    private TextView mLiveTopicTimeTv;
    private TextView mLiveTopicPlaying;
    private ImageView mLiveStatusImg;

    public PlayPager(Context context, int liveStatus, int index, int count) {
        super(context, null, liveStatus, index, count);

        // The status is stored again after the base constructor, so mLiveStatus always holds the
        // constructor argument, whatever the base class set.
        mLiveStatus = liveStatus;
    }

    @Override
    public int getmLiveStatus() {
        return mLiveStatus;
    }

    @Override
    protected void initView() {
        super.initView();
        mLayoutInflater.inflate(R.layout.livetopic_play_layout, mContainer);
        mLiveTopicTimeTv = (TextView) findViewById(R.id.tv_livetopic_time);
        mLiveStatusImg =  (ImageView) findViewById(R.id.img_livetopic_play_status);
        mLiveTopicPlaying = (TextView) findViewById(R.id.tv_livetopic_playing);
    }

    private void initViewStatus() {
        // Only status 2 takes the live branch; any other value, including unexpected ones, falls
        // to the replay branch.
        if (mLiveStatus == 2) {
            mLiveTopicTimeTv.setText(mLiveStartEndTime);
            mLiveStatusImg.setImageResource(R.drawable.livetopic_onlive_icon);
            mLiveTopicPlaying.setText(mContext.getText(R.string.livetopic_living));
            mLiveTopicPlaying.setTextColor(mContext.getResources().getColor(R.color.color_d71418));
        }else{
            mLiveTopicTimeTv.setText(mReplayStartEndTime);
            mLiveStatusImg.setImageResource(R.drawable.livetopic_lookback_icon);
            mLiveTopicPlaying.setText(mContext.getText(R.string.livetopic_lookingback));
            mLiveTopicPlaying.setTextColor(mContext.getResources().getColor(R.color.color_5ac2ff));
        }
    }

    @Override
    public void fillData(LiveProgram data) {
        super.fillData(data);
        initViewStatus();
    }
}
