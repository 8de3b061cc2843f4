/*
 * Checkout desk for the plain pay type. It fills the product image, name, price and validity text
 * from the current order. It then fetches cashier info with a purchase type derived from the
 * order's pay type and, on success, shows the pay-mode grid. The recharge button is hidden and the
 * pay-mode grid is shifted right by a scaled margin.
 */
package com.letv.pay.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.core.imagecache.ImageCacheUtils;
import com.letv.core.scaleview.ScaleCalculator;
import com.letv.pay.R;
import com.letv.pay.model.Order;
import com.letv.pay.model.PayConfig;
import com.letv.pay.model.PayConstants;
import com.letv.pay.model.Product;
import com.letv.pay.model.http.response.UnityCashierInfoModel;
import com.letv.pay.model.utils.report.PayReportConstants;

public class CommonPayDeskActivity extends AbsPayDeskActivity {

    private TextView mTvName;

    private TextView mTvPrice;

    private TextView mTvValidTime;

    private ImageView mIvImg;
    private Product mProduct;

    @Override
    protected void loadMainContent() {
    	setContainerView(R.layout.layout_paydesk_video);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class tracks and reports page views with this page
        // id.
        mCurUrl = PayReportConstants.PG_ID_1000613;
        super.onCreate(savedInstanceState);
        // These are this class's own private methods; they run after the base has built the layout
        // and read mCurrentOrder.
        initView();
        initData();
    }

    private void initView() {
    	mBtnExchangeEntrance.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)mPgvPaymode.getLayoutParams();
        // The margin is a 200dp dimension passed through ScaleCalculator for the screen width.
        rl.leftMargin = ScaleCalculator.getInstance().scaleWidth((int)getResources().getDimension(R.dimen.dimen_200dp));
        mPgvPaymode.setLayoutParams(rl);
        mIvImg = (ImageView) findViewById(R.id.iv_order_img);
        if (PayConfig.getVersionType() == PayConstants.VersionType.LIVE_SDK) {
            mIvImg.setBackgroundColor(0);
        }
        mTvName = (TextView) findViewById(R.id.tv_order_name);
        mTvPrice = (TextView) findViewById(R.id.tv_order_price);
        mTvValidTime = (TextView) findViewById(R.id.tv_order_invalid_time);
    }
    
    private void initData(){
        Order order = mCurrentOrder;
        // Without a product nothing is filled and no cashier request is sent.
        if(order.getProduct() != null){
		    mProduct = order.getProduct();
		    ImageCacheUtils.showImageForSingleView(order.getProduct().getImg(), mIvImg, null);
		    mTvName.setText(mProduct.getProductName());
		    // The LIVE_SDK build uses its own price format string; both formats receive the
		    // current price.
		    mTvPrice.setText(String.format( 
		            PayConfig.getVersionType() == PayConstants.VersionType.LIVE_SDK
		                    ? getString(R.string.paydesk_video_price_livesdk)
		                    : getString(R.string.paydesk_video_price),
		                    mProduct.getCurrentPrice()));
		    
		    // Only video and live products set the validity text.
		    if (mProduct.getPtype() == Product.PRODUCT_TYPE_VEDIO) {
		        mTvValidTime.setText(mProduct.getValidityDuration());
		    } else if (mProduct.getPtype() == Product.PRODUCT_TYPE_LIVE){
		        mTvValidTime.setText(mProduct.getValidityDuration());
		    }
		    // The purchase type is the pay type's enum position plus one, so the first PayType
		    // constant sends 1 and the second sends 2.
		    getUnityCashierInfo(order.getPayType().ordinal() + 1);
        }
    }
    
	/**
	 * 获取收银台信息成功
	 * @param cashierInfoModel
	 */
	@Override
	protected void onGetUnityCashierInfoSucceed(UnityCashierInfoModel cashierInfoModel) {
		super.onGetUnityCashierInfoSucceed(cashierInfoModel);
	    // Runs after the base has filled mPayModes, so the grid gets the new modes.
	    showPayModeView();		
	}
    
    @Override
    public void retry() {
        // Replaces the base retry: it refills the views and resends the request without the base
        // loading state.
        initData();
    }
}
