/*
 * Builds one page view per live program and picks its type from the SDK's status and purchase
 * state: status 2 or 4 that is free or purchased gives a PlayPager, unpaid 2 or 4 and status 1
 * give a DetailPager, and any other status gives an EndPager. Because getItemPosition returns
 * POSITION_NONE, every page is discarded and rebuilt after notifyDataSetChanged, so fresh statuses
 * take effect.
 */
package com.letv.tv.live.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.letv.livesdk.LetvLiveSdkManager;
import com.letv.tv.live.model.LiveProgram;
import com.letv.tv.live.view.BasePager;
import com.letv.tv.live.view.DetailPager;
import com.letv.tv.live.view.EndPager;
import com.letv.tv.live.view.PlayPager;

import java.util.ArrayList;

public class LiveTopicDetailAdapter extends PagerAdapter{

    Context mContext;
    ArrayList<LiveProgram> mDatas;

    public LiveTopicDetailAdapter(Context context, ArrayList<LiveProgram> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged afterwards.
     */
    public void setData(ArrayList<LiveProgram> livePrograms){
        mDatas = livePrograms;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BasePager pager = null;
        final int count = mDatas.size();
        final LiveProgram data = mDatas.get(position);
        // Status and payment are read when the page is built, so a page shows the state from its
        // creation.
        final int type = LetvLiveSdkManager.getProgramStatus(data.getId());
        final boolean isPay = LetvLiveSdkManager.isProgramPurchased(data.getId());
        final boolean isFree = LetvLiveSdkManager.isProgramFree(data.getId());
        if (type == 2 || type == 4) {
            //直播状态，正在直播或者回播, 如果是免费或者是付费后，跳到播放界面，否则跳到详情页
            if (isFree || isPay) {
                pager = new PlayPager(mContext, type, position, count);
            } else {
                pager = new DetailPager(mContext, type, position, count);
            }
        } else if (type == 1) {
            //直播状态，预约,跳到详情页
            pager = new DetailPager(mContext, type, position, count);
        } else {
            //直播状态，结束, 跳到专题详情页
            pager = new EndPager(mContext, type, position, count);
        }
        pager.setTag(position);
        pager.fillData(data);
        container.addView(pager);
        return pager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        BasePager pager = (BasePager) object;
        container.removeView(pager);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The page view itself serves as the key returned by instantiateItem.
        return view == obj;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
