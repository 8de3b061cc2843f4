/*
 * Shared checkout-desk screen: onCreate builds the common layout, lets the subclass add its
 * content through loadMainContent, wires the recharge button, then shows loading and takes the
 * current order from OrderManager. A subclass calls getUnityCashierInfo. A good reply is kept in
 * mUnityCashierInfoModel: its channel list becomes mPayModes and its card and activity lists are
 * copied onto mCurrentOrder. Any failure goes through handleError to the error view or a kick-out
 * dialog. showPayModeView then binds mPayModes to the pay-mode grid and selects the order's
 * default channel. Subclasses set mCurUrl before calling onCreate so page reports carry their page
 * id.
 */
package com.letv.pay.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.letv.core.http.simple.CommonResponse;
import com.letv.core.utils.HandlerUtils;
import com.letv.core.view.PageGridView;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.login.utils.LoginUtils;
import com.letv.pay.PayUtils;
import com.letv.pay.R;
import com.letv.pay.control.OrderManager;
import com.letv.pay.model.Order;
import com.letv.pay.model.PayConfig;
import com.letv.pay.model.PayConstants;
import com.letv.pay.model.http.parameter.UnityCashierParameter;
import com.letv.pay.model.http.request.UnityCashierRequest;
import com.letv.pay.model.http.response.UnityCashierInfoModel;
import com.letv.pay.model.listener.OnErrorCodeListener;
import com.letv.pay.model.utils.ErrorCodeUtils;
import com.letv.pay.model.utils.report.PayReportConstants;
import com.letv.pay.view.adapter.PaymentModeAdapter;
import com.letv.pay.view.widget.DataErrorView;

public abstract class AbsPayDeskActivity extends BasePayActivity implements DataErrorView.DataErrorListener {

    protected PayConstants.PayMode[] mPayModes;
    protected Order mCurrentOrder;
    protected PageGridView mPgvPaymode;
    protected PageGridView mPgvPricePackage;
    protected ImageView ivLogo;
    protected DataErrorView mDataErrorView;
    protected RelativeLayout container;
    protected RelativeLayout mLayoutContent;
    protected Button mBtnExchangeEntrance;
    protected UnityCashierInfoModel mUnityCashierInfoModel;
    protected PaymentModeAdapter mPaymodeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initListener needs mBtnExchangeEntrance and initData
        // needs mDataErrorView, and both are found there.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_pay_desk);
        mDataErrorView = (DataErrorView) findViewById(R.id.layout_data_error);
        mDataErrorView.setErrorListener(this);
        mLayoutContent = (RelativeLayout)findViewById(R.id.layout_content);
        container = (RelativeLayout) this.findViewById(R.id.layout_container);

        mPgvPaymode = (PageGridView) findViewById(R.id.pgv_paymode);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        mBtnExchangeEntrance = (Button)findViewById(R.id.btn_exchange_entrance);
        if (PayConfig.getVersionType() == PayConstants.VersionType.LIVE_SDK) {
            ivLogo.setVisibility(View.GONE);
        }
        // Runs after setContentView so that container already exists when a subclass inflates into
        // it through setContainerView.
        loadMainContent();
    }
    
    private void initData(){
        mDataErrorView.showLoading();
        // Only shows the loading state and reads the order; the network request is made when a
        // subclass calls getUnityCashierInfo.
        mCurrentOrder = OrderManager.getInstance().getOrder();
    }

    private void initListener(){
    	mBtnExchangeEntrance.setOnClickListener(exchangeClickListener);
    	mBtnExchangeEntrance.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isCon = false;
				// Consumes only the press of D-pad down. It moves the price grid to its selected
				// index, or to 0 when that index is 0 or negative (for example -1 with nothing
				// selected). Every other key returns false so default handling goes on.
				if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN){
					isCon = true;
					mPgvPricePackage.setSelection(mPgvPricePackage.getSelectedItemPosition() > 0 ? mPgvPricePackage.getSelectedItemPosition() : 0);
				}		
				return isCon;
			}
		});
    }
    
    /**
     * 乐点充值
     */
    View.OnClickListener exchangeClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			reportActionExchangeEntrance();
			// Implicit intent: whichever activity answers the recharge action is started, and the
			// click has already been reported.
			Intent intent = new Intent();
			intent.setAction(PayConstants.LEPOINTTRECHARGE_ACTION);
			startActivity(intent);
		}
    };
    
    /**
     * 设置收银台内容
     *
     * @param layout
     * @return void
     */
    protected void setContainerView(int layout) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout_ attributes are not applied and
        // container gives the view default layout params; each call appends another view.
        View layoutView = layoutInflater.inflate(layout, null);
        container.addView(layoutView);
    }
    
	protected void showPayModeView() {
		mPaymodeAdapter = new PaymentModeAdapter(this, mPayModes,mPgvPricePackage, null);
		mPgvPaymode.setAdapter(mPaymodeAdapter);
		// getDefaultPayModeIndex gives -1 when no order or adapter is present, and any negative
		// index falls back to the first pay mode.
		int selection = getDefaultPayModeIndex();
		if(selection < 0) selection = 0;
		mPgvPaymode.setSelection(selection);
		// The focus update is posted to the UI thread so it runs on a later message, after the
		// adapter and selection set here.
		HandlerUtils.getUiThreadHandler().post(new Runnable() {
			public void run() {
				updateFocusView();
			}
		});
	}
	
    /**
     * 获取默认支付方式的index
     */
    protected int getDefaultPayModeIndex(){
    	int index = -1;
    	// Useful only after showPayModeView has made the adapter, which maps the order's default
    	// pay channel to a grid position.
    	if(mCurrentOrder != null && mPaymodeAdapter != null) {
    		int defaultPayChannel = mCurrentOrder.getDefaultPayChannel();
    		index = mPaymodeAdapter.getPositionForPayChannel(defaultPayChannel);
    	}
    	return index;
    } 
    
    protected void refreshPayModeView() {
		// Before showPayModeView there is no adapter, so nothing is refreshed.
		if(mPaymodeAdapter != null) {
			mPaymodeAdapter.notifyDataSetChanged();
		}
    }
    
    /**
     * 获取收银台信息
     *
     * @return void
     */
	protected void getUnityCashierInfo(final int purchaseType) {
		// Requests cashier data for the current user id and the given purchase type; the callback
		// routes to the succeed or error hook, which subclasses may override.
		new UnityCashierRequest(this, new TaskCallBack() {
			@Override
			public void callback(int flag, String message, String resultCode,Object result) {
				// Success needs flag 0 and a CommonResponse payload; anything else goes to the
				// error path. A null data model also goes to the error path.
				if (flag == 0 && result instanceof CommonResponse && result != null) {
					// Stored in the field before the hook runs, because
					// onGetUnityCashierInfoSucceed reads the field rather than its argument.
					mUnityCashierInfoModel = (UnityCashierInfoModel)((CommonResponse) result).getData();
					if(mUnityCashierInfoModel != null) {
						onGetUnityCashierInfoSucceed(mUnityCashierInfoModel);
					} else {
						// Here flag is 0, so the error handler sees a success flag that came with
						// no data.
						onGetUnityCashierInfoError(flag, message, resultCode);
					}
				} else {
					onGetUnityCashierInfoError(flag, message, resultCode);
				}
			}
		}).execute(new UnityCashierParameter(LoginUtils.getUid(),purchaseType).combineParams());
	}
	
	/**
	 * Hides the loading or error state and reveals the content first. When the channel list is
	 * null, mPayModes and the order's card and activity lists keep their earlier values.
	 */
	protected void onGetUnityCashierInfoSucceed(UnityCashierInfoModel cashierInfo) {
		mDataErrorView.hide();
		mLayoutContent.setVisibility(View.VISIBLE);
		int[] paymentChannels = mUnityCashierInfoModel.getPaymentChannelList();
		
		if(paymentChannels != null) {
			// Each channel number becomes a PayMode shown in the grid.
			mPayModes = PayConstants.PayMode.getPayModeArray(paymentChannels);
			mCurrentOrder.setCardList(mUnityCashierInfoModel.getYeepaybandinfo());
			mCurrentOrder.setActivities(mUnityCashierInfoModel.getActivities());
		}
	}
	
	protected void onGetUnityCashierInfoError(int flag, String message, String resultCode) {
		// Fetch failures always ask for the data error view.
		handleError(flag, message, resultCode, true);
	}
	
	/**
	 * A resource matching SUC009 shows a dialog that finishes this activity on click. Other errors
	 * reach the error view only when isShowDataError is true, with the message the error code
	 * handler gives.
	 */
	protected void handleError(int flag, String message, String resultCode, final boolean isShowDataError) {
		ErrorCodeUtils.handlerErrorCode(AbsPayDeskActivity.this , flag, resultCode, message, new OnErrorCodeListener() {
			@Override
			public void onErrorCode(String resouceString, String resultMessage) {
				if (ErrorCodeUtils.ErrorCodeEnum.SUC009.getResource().equals(resouceString)) {
					ErrorCodeUtils.handleUserKickOut(AbsPayDeskActivity.this, resultMessage,new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									finish();
								}
							});
				} else if(isShowDataError && mDataErrorView != null) {
					mDataErrorView.setErrorCode(resouceString, resultMessage);
					mDataErrorView.show();
				}
			}
		});
	}
	
	@Override
	public void retry() {
		// Reruns the base initData only: loading is shown and the order reread, but no request is
		// sent from here.
		initData();
	}
    
    /**
     * Called from initView after the base layout is set and before listeners are wired.
     */
    protected abstract void loadMainContent();


    private void reportActionExchangeEntrance(){
    	// Reports only when a report interface is installed. The action goes from the current page
    	// mCurUrl to the recharge page id, with page name recharge and codes AC_0.
    	if(PayUtils.getPayReportInterface() != null) {
    		String page = PayReportConstants.PAGE_RECHARGE;
        	String ar = PayReportConstants.AC_0;
        	String acode = PayReportConstants.AC_0;// 行为代码
        	String targeUrl = PayReportConstants.PG_ID_1000623; // 乐点充值
        	PayUtils.getPayReportInterface().reportAction(mCurUrl, targeUrl, page, null, null, ar, acode);
    	}
    }
}
