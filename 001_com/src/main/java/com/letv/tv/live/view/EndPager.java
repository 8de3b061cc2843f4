/*
 * Shows the page of a finished program. It inflates the end layout into the base container and
 * writes the live and replay time ranges, each prefixed by its label.
 */
package com.letv.tv.live.view;

import android.content.Context;
import android.widget.TextView;

import com.letv.tv.live.R;
import com.letv.tv.live.model.LiveProgram;

public class EndPager extends BasePager {

    TextView mLiveTimeTv;
    TextView mReplayTimeTv;

    public EndPager(Context context, int livestatus, int index, int count) {
        super(context, livestatus, index, count);
    }

    @Override
    protected void initView() {
        super.initView();
        mLayoutInflater.inflate(R.layout.livetopic_end_layout, mContainer);
        mLiveTimeTv = (TextView) findViewById(R.id.tv_live_time);
        mReplayTimeTv = (TextView) findViewById(R.id.tv_replay_time);
    }

    @Override
    public void fillData(LiveProgram data) {
        // The base call must run first, since it supplies the two time-range strings read below.
        super.fillData(data);
        mLiveTimeTv.setText(mContext.getText(R.string.livetopic_online) + mLiveStartEndTime);
        mReplayTimeTv.setText(mContext.getText(R.string.livetopic_playback)
                + mReplayStartEndTime);
    }
}
