/*
 * Fills a detail page for one live program. After the base class binds the program, it sets a
 * status icon, the live and replay time ranges, two prices from LetvLiveSdkManager, and the buy
 * and login controls. Button state is decided in a fixed order: free, then purchased, then
 * buyable. In the buyable case, whether SDK login is enabled and whether the user is logged in
 * decide which price is struck through and whether the login prompt shows. Clicks on the two
 * buttons go to an inherited pay flow or to the SDK login.
 */
package com.letv.tv.live.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.livesdk.LetvLiveSdkManager;
import com.letv.tv.live.R;
import com.letv.tv.live.model.LiveProgram;

public class DetailPager extends BasePager {

    TextView mLiveTimeTv;
    TextView mReplayTimeTv;
    Button mBuyBtn;
    Button mLoginBtn;
    ImageView mLiveStatusImg;

    TextView mLetvAccountPrice; // 乐视账号支付
    TextView mGeneralPrice; // 通用价格
    TextView mLoginTips;

    public DetailPager(Context context, int livestatus, int index, int count) {
        super(context, livestatus, index, count);
    }

    @Override
    protected void initView() {
        super.initView();
        // The layout must be inflated into mContainer before the lookups below, which depend on
        // its ids.
        mLayoutInflater.inflate(R.layout.livetopic_detail_layout, mContainer);
        mBuyBtn = (Button) findViewById(R.id.btn_buy);
        mLoginBtn = (Button) findViewById(R.id.btn_login);
        mBuyBtn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mLiveStatusImg = (ImageView) findViewById(R.id.img_live_status);
        mLiveTimeTv = (TextView) findViewById(R.id.tv_live_time);
        mReplayTimeTv = (TextView) findViewById(R.id.tv_replay_time);
        mLetvAccountPrice = (TextView) findViewById(R.id.letv_account_price);
        mGeneralPrice = (TextView) findViewById(R.id.general_price);
        mLoginTips = (TextView) findViewById(R.id.login_tip);
    }

    @Override
    public void fillData(LiveProgram data) {
        // The base call runs first because the steps below read mData, mLiveStartEndTime and
        // mReplayStartEndTime rather than the data argument.
        super.fillData(data);
        initButtonStatus();
        initLiveStatusIcon();
        // getText returns a CharSequence, and + turns it into a plain String, so any styling in
        // the label resource is dropped.
        mLiveTimeTv.setText(mContext.getText(R.string.livetopic_online) + mLiveStartEndTime);
        mReplayTimeTv.setText(mContext.getText(R.string.livetopic_playback)
                + mReplayStartEndTime);
        // Each SDK price string is passed as a format argument. Both prices are written even when
        // initButtonStatus has just hidden their views.
        mLetvAccountPrice.setText(getResources().getString(R.string.livetopic_vip_price,
                LetvLiveSdkManager.getLoginPrice(data.getId())));
        mGeneralPrice.setText(getResources().getString(R.string.livetopic_normal_price,
                LetvLiveSdkManager.getGeneralPrice(data.getId())));
    }

    /**
     * 设置当前直播状态图标
     */
    private void initLiveStatusIcon() {
        // Status 2 and status 4 each pick a fixed icon. Status 1 picks between two icons by
        // whether the program is free or bought. Any other status leaves the image unchanged.
        if (mLiveStatus == 2) {
            mLiveStatusImg.setImageResource(R.drawable.livetopic_onlive_icon_detail);
        } else if (mLiveStatus == 4) {
            mLiveStatusImg.setImageResource(R.drawable.livetopic_lookback_icon_detail);
        } else if (mLiveStatus == 1) {
            if (LetvLiveSdkManager.isProgramFree(mData.getId())
                    || LetvLiveSdkManager.isProgramPurchased(mData.getId())) {
                mLiveStatusImg.setImageResource(R.drawable.livetopic_prestart_icon_detail);
            } else {
                mLiveStatusImg.setImageResource(R.drawable.livetopic_presell_icon_detail);
            }
        }
    }

    /**
     * Checks run in order: free, then purchased, then buyable. The free and purchased branches
     * both make the buy button unfocusable and hide both prices, the tip and the login button;
     * they differ only in label and background.
     */
    private void initButtonStatus() {
        if (LetvLiveSdkManager.isProgramFree(mData.getId())) {
            mBuyBtn.setText(mContext.getText(R.string.livetopic_status_prestart));
            mBuyBtn.setBackgroundResource(R.drawable.livetopic_over_corner_rectangle_bg);
            mBuyBtn.setFocusable(false);
            mGeneralPrice.setVisibility(View.GONE);
            mLetvAccountPrice.setVisibility(View.GONE);
            mLoginTips.setVisibility(View.GONE);
            mLoginBtn.setVisibility(View.GONE);
        } else if (LetvLiveSdkManager.isProgramPurchased(mData.getId())) {
            mBuyBtn.setText(mContext.getResources().getText(R.string.already_buy));
            mBuyBtn.setBackgroundResource(R.drawable.live_topic_alreadybuy_btn_bg);
            mBuyBtn.setFocusable(false);
            mGeneralPrice.setVisibility(View.GONE);
            mLetvAccountPrice.setVisibility(View.GONE);
            mLoginBtn.setVisibility(View.GONE);
            mLoginTips.setVisibility(View.GONE);
        } else {
            mBuyBtn.setText(mContext.getResources().getText(R.string.livetopic_buynow));
            mBuyBtn.setBackgroundResource(R.drawable.live_topic_btn_bg);
            mBuyBtn.setFocusable(true);
            if (LetvLiveSdkManager.isProgramPurchased(mData.getId())) {
                mBuyBtn.setEnabled(false);
            }

            if (LetvLiveSdkManager.isLoginEnabled()) {
                mGeneralPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 划掉部分
                if (LetvLiveSdkManager.isLogin()) {
                    mLoginBtn.setVisibility(View.GONE);
                    mLoginTips.setVisibility(View.GONE);
                } else {
                    // Both prices are parsed and their difference fills the tip: for example, 30
                    // and 25 pass 5.0. A null or non-numeric string throws, so the tip keeps its
                    // old text and visibility, but the login button is still shown.
                    try {
                        float generalPrice = Float.parseFloat(LetvLiveSdkManager
                                .getGeneralPrice(mData.getId()));
                        float vipPrice = Float.parseFloat(LetvLiveSdkManager.getLoginPrice(mData
                                .getId()));
                        mLoginTips.setText(getResources().getString(R.string.letv_account_login_tip,
                                generalPrice - vipPrice));
                        mLoginTips.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mLoginBtn.setVisibility(View.VISIBLE);
                }
            } else {
                // With login disabled, neither login view shows. A logged-in user sees the general
                // price struck through; a logged-out user loses the account price.
                mLoginBtn.setVisibility(View.GONE);
                mLoginTips.setVisibility(View.GONE);
                if (LetvLiveSdkManager.isLogin()) {
                    mGeneralPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 划掉部分
                } else {
                    mLetvAccountPrice.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy:
                gotoSinglePay();
                break;
            case R.id.btn_login:
                LetvLiveSdkManager.login();
                break;
            default:
                break;
        }
    }
}
