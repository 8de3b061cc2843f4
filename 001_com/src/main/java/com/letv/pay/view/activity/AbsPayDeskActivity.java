/*
 * Base for the pay desk screens: onCreate sets up the shared layout, lets the subclass add its
 * extra content through inflateContent, wires the pay button and shows progress while the current
 * PayInfo is read from PayManager. Subclasses start the cashier request through
 * requestCashierInfo, which runs a CashierTask with a CashierCallback built on this activity.
 * onCashierInfoLoaded hides the error view, stores the model and turns its channel id list into
 * PayChannel values, which setupChannelGrid then binds. The fields here are shared with
 * subclasses, so channels and payInfo must be filled before the channel grid is built.
 */
package com.letv.pay.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.letv.core.utils.MainHandler;
import com.letv.core.view.PageGridView;
import com.letv.login.provider.LoginComponentProvider;
import com.letv.pay.PayId;
import com.letv.pay.PayLayout;
import com.letv.pay.PayStatistics;
import com.letv.pay.manager.PayManager;
import com.letv.pay.model.PayChannel;
import com.letv.pay.model.PayConfig;
import com.letv.pay.model.PayInfo;
import com.letv.pay.model.PayMode;
import com.letv.pay.model.http.request.CashierRequest;
import com.letv.pay.model.http.task.CashierTask;
import com.letv.pay.model.http.response.UnityCashierInfoModel;
import com.letv.pay.view.adapter.ChannelAdapter;
import com.letv.pay.view.widget.DataErrorView;
import com.letv.pay.view.widget.ErrorViewListener;

/**
 * 支付选择界面抽象页
 * 
 */
public abstract class AbsPayDeskActivity extends BasePayActivity implements
		ErrorViewListener {

	protected RelativeLayout contentLayout;
	protected RelativeLayout extraContainer;
	protected PageGridView packageGrid;
	protected PageGridView channelGrid;
	protected ImageView logoImage;
	protected Button payButton;
	protected DataErrorView errorView;

	protected PayInfo payInfo; // 支付信息
	protected ChannelAdapter channelAdapter;

	protected UnityCashierInfoModel cashierInfo;
	/**
	 * Built from the cashier model's channel id list; stays null while that list is null, and
	 * setupChannelGrid hands it to the adapter either way.
	 */
	protected PayChannel[] channels;

	View.OnClickListener payClickListener = new PayClickListener(this);

	/**
	 * 统计上报
	 */
	static void reportStatistics() {
		if (PayStatistics.getInstance() != null) {
			PayStatistics.getInstance();
		}
	}

	/**
	 * 获取收银台会员信息
	 */
	private void refreshPayInfo() {
		// Shows the progress state; onCashierInfoLoaded hides it again through errorView.hideAll.
		errorView.showProgress();
		payInfo = PayManager.getInstance().getPayInfo();
	}

	/**
	 * 收银台会员信息加载成功
	 */
	protected void onCashierInfoLoaded(UnityCashierInfoModel data) {

		errorView.hideAll();
		contentLayout.setVisibility(View.VISIBLE);

		cashierInfo = data;
		int[] channelIds = cashierInfo.getPaymentChannelList();
		// A null id list leaves channels, the bind-card info and the activities as they were from
		// any earlier load.
		if (channelIds != null) {
			channels = PayChannel.fromIds(channelIds);
			payInfo.setYeepayBindInfo(cashierInfo.getYeepaybandinfo());
			payInfo.setActivities(cashierInfo.getActivities());
		}
	}

	/**
	 * The cashier type goes into the request together with the current login token; subclasses
	 * compute it as the order type's ordinal plus one.
	 */
	protected final void requestCashierInfo(int appType) {

		new CashierTask(this, new CashierCallback(this)).execute(
				new CashierRequest(LoginComponentProvider.getToken(), appType).build());
	}

	/**
	 * 加载子类内容页
	 */
	protected abstract void inflateContent();

	/**
	 * 加载额外内容
	 */
	protected final void inflateExtraLayout(int resid) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the resource root's layout params are not applied before
		// addView puts the view into the extra container.
		View extraView = inflater.inflate(resid, null);
		extraContainer.addView(extraView);
	}

	protected final void setupChannelGrid() {

		// packageGrid is handed to the adapter too; the single-package desk never assigns it, so
		// there it is null.
		channelAdapter = new ChannelAdapter(this, channels, packageGrid, null);
		channelGrid.bindAdapter(channelAdapter);
		channelGrid.setSelection(0);
		// Posted to the main handler so the follow-up runs as a later main-thread message rather
		// than inside this call.
		MainHandler.getInstance().post(new ChannelGridRunnable(this));
	}

	protected final void refreshChannelGrid() {

		if (channelAdapter != null) {
			channelAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Views are looked up after setContentView; inflateContent must come after extraContainer
		// is found because inflateExtraLayout adds into it.
		setContentView(PayLayout.activity_pay_desk);

		errorView = (DataErrorView) findViewById(PayId.data_error_view);
		errorView.setListener(this);
		contentLayout = (RelativeLayout) findViewById(PayId.content_layout);
		// 额外内容区
		extraContainer = (RelativeLayout) findViewById(PayId.extra_container);

		// 渠道列表
		channelGrid = (PageGridView) findViewById(PayId.channel_grid);

		logoImage = (ImageView) findViewById(PayId.logo_image);
		payButton = (Button) findViewById(PayId.pay_button);

		// 如果支付SDK为第三方调用，则根据product直接设置是否将logo去掉
		if (PayConfig.getPayMode() == PayMode.LIVE_SDK) {
			logoImage.setVisibility(View.GONE);
		}

		// 加载子类内容
		inflateContent();
		payButton.setOnClickListener(payClickListener);
		payButton.setOnKeyListener(new PayKeyListener(this));
		// Runs last, after the subclass content exists, so subclasses that fetch in their own
		// onCreate do it after this progress state is shown.
		refreshPayInfo();
	}

	@Override
	public void onRetry() {

		refreshPayInfo();
	}
}
