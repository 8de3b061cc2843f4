/*
 * Shows the paid order's name, validity text, final price and image once payment completes.
 * Pressing confirm hands control back to the shared pay context, which moves on to its finish
 * state. The order and pay context are taken from their singletons when the fragment is
 * constructed, not when its view is built. onCreateView lets the base class run, then inflates the
 * layout and calls initView. initView must come after inflation because it looks up every child
 * view from contentView.
 */
package com.letv.pay.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.core.imagecache.ImageCacheUtils;
import com.letv.pay.R;
import com.letv.pay.control.OrderManager;
import com.letv.pay.control.PayContext;
import com.letv.pay.control.PayTransactionManager;
import com.letv.pay.control.states.OnPayFinishState;
import com.letv.pay.model.Order;
import com.letv.pay.model.PayConfig;
import com.letv.pay.model.PayConstants;

public class PaySuccessFragment extends BasePayFragment implements
        View.OnClickListener {

    private final Order mOrder;
    private final PayContext mPayContext;
    private View contentView;

    private TextView mTvOrderName;
    private TextView mTvOrderInvalidTime;
    private TextView mTvOrderPrice;
    private ImageView mIvOrderImg;
    private Button mBtnConfirm;
    protected ImageView ivLogo;

    /**
     * Both fields are final and read once here, so a later change of the current order or pay
     * context in the managers is not seen by this instance.
     */
    public PaySuccessFragment() {
        mOrder = OrderManager.getInstance().getOrder();
        mPayContext = PayTransactionManager.getInstance().getPayContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Page id for this screen, assigned before the base onCreateView runs.
        mCurUrl = "1000607";

        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.fragment_pay_success, null);
        initView();

        return contentView;
    }

    private void initView() {
        mTvOrderName = (TextView) contentView.findViewById(R.id.tv_order_name);
        mTvOrderInvalidTime = (TextView) contentView.findViewById(R.id.tv_order_invalid_time);
        mTvOrderPrice = (TextView) contentView.findViewById(R.id.tv_order_price);
        mIvOrderImg = (ImageView) contentView.findViewById(R.id.iv_order_img);
        mBtnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        ivLogo= (ImageView) contentView.findViewById(R.id.iv_logo);

        // Live SDK builds hide the logo, clear the image background and use their own price format
        // string. Both branches format the same final price.
        if (PayConfig.getVersionType() == PayConstants.VersionType.LIVE_SDK) {
            ivLogo.setVisibility(View.GONE);
            mIvOrderImg.setBackgroundColor(Color.TRANSPARENT);
            mTvOrderPrice.setText(String.format(getString(R.string.paydesk_video_price_livesdk), mOrder.getFinalPrice()));
        } else {
            mTvOrderPrice.setText(String.format(getString(R.string.paydesk_video_price), mOrder.getFinalPrice()));
        }
        mTvOrderName.setText(mOrder.getOrderName());
        mTvOrderInvalidTime.setText(mOrder.getValidityDuration());
        // Loads the order image by its URL through the image cache utility into mIvOrderImg.
        ImageCacheUtils.showImageForSingleView(mOrder.getOrderImg(), mIvOrderImg, null);
        mBtnConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_confirm == v.getId()) {
            // setState must come before handle so that the finish state is the one that handles
            // the call.
            mPayContext.setState(OnPayFinishState.class);
            mPayContext.handle();
        }
    }
}
