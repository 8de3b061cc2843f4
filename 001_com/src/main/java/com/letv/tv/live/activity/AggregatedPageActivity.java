/*
 * Grid page of live programs. It reads the program list JSON from LetvLiveSdkManager, parses it
 * with fastjson into LiveSpecialProgramList and feeds it to LiveTopicAdapter, then loads the
 * list's background image. The page registers for SDK program updates before its first load and
 * unregisters in onDestroy. Data is loaded at creation, on retry from DataErrorView, and on each
 * onProgramUpdate. A load after a retry also moves the grid selection back to the first item.
 */
package com.letv.tv.live.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.letv.core.imagecache.ImageCacheUtils;
import com.letv.core.utils.StringUtils;
import com.letv.livesdk.LetvLiveSdkManager;
import com.letv.livesdk.OnLiveProgramUpdateListener;
import com.letv.tv.live.R;
import com.letv.tv.live.model.LiveSpecialProgramList;
import com.letv.tv.live.view.DataErrorView;
import com.letv.tv.live.view.PageGridView;

public class AggregatedPageActivity extends LiveSdkBackActiviy implements OnLiveProgramUpdateListener, DataErrorView.DataErrorListener {

    private PageGridView mPageGridView;
    private LiveTopicAdapter mTopicAdapter;
    private ImageView mImg_bg;
    private DataErrorView mDataErrorView;
    /**
     * Set by retry; the next successful load resets the selection to 0 and clears it.
     */
    private boolean isRetried = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_topic_layout);
        init();
    }

    private void init() {

        // Registered before the first fetch so an update that lands during loading still reaches
        // onProgramUpdate.
        LetvLiveSdkManager.addLiveProgramUpdateListener(this);
        mPageGridView = (PageGridView) findViewById(R.id.live_topic_gridview);
        mTopicAdapter = new LiveTopicAdapter(this, null);
        mPageGridView.setAdapter(mTopicAdapter);
        mPageGridView.setSelection(0);
        mImg_bg = (ImageView) findViewById(R.id.live_topic_bg);
        mDataErrorView = (DataErrorView) findViewById(R.id.livetopic_detail_data_error);
        mDataErrorView.setErrorListener(this);
        fetchDataFromServer();
    }

    /**
     * An empty list leaves the loading view shown and the adapter empty; onProgramUpdate later
     * shows either the data or the error view.
     */
    private void fetchDataFromServer() {
        setLoadingShown(true);
        String programListSourceData = LetvLiveSdkManager.getProgramList();
        if (StringUtils.equalsNull(programListSourceData)) {
            mTopicAdapter.setData(null);
        } else {
            setLoadingShown(false);
            LiveSpecialProgramList programList = JSON.parseObject(programListSourceData, LiveSpecialProgramList.class);
            mTopicAdapter.setData(programList);
            mPageGridView.notifyDataSetChanged(true);
            if (isRetried) {
                isRetried = false;
                mPageGridView.setSelection(0);
            }
            ImageCacheUtils.showImageForSingleView(programList.getBgImg(), mImg_bg, null);
        }



    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LetvLiveSdkManager.removeLiveProgramUpdateListener(this);
    }

    private void setLoadingShown(boolean isShown) {
        if (isShown) {
            mDataErrorView.showLoading();
        } else {
            mDataErrorView.hide();
        }
        mDataErrorView.invalidate();
    }

    @Override
    public void retry() {
        fetchDataFromServer();
        // Set after the fetch returns, so the selection reset applies to the next successful load,
        // such as the following onProgramUpdate.
        isRetried = true;
    }

    @Override
    public void onProgramUpdate() {
        setLoadingShown(false);
        String programListSourceData = LetvLiveSdkManager.getProgramList();
        if (StringUtils.equalsNull(programListSourceData)) {
            mTopicAdapter.setData(null);
            mDataErrorView.show();
        } else {
            LiveSpecialProgramList programList = JSON.parseObject(programListSourceData, LiveSpecialProgramList.class);
            mTopicAdapter.setData(programList);
            mPageGridView.notifyDataSetChanged(true);
            if (isRetried) {
                isRetried = false;
                mPageGridView.setSelection(0);
            }
            ImageCacheUtils.showImageForSingleView(programList.getBgImg(), mImg_bg, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sends a page-view report each time the page becomes visible.
        LetvLiveSdkManager.reportPv("1000915", "-");
    }


}
