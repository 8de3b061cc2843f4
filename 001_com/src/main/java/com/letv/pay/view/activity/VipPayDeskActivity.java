/*
 * Member pay desk with a package grid above the channel grid. onCreate finds the package grid
 * after the shared setup and requests cashier data using the order type. onCashierInfoLoaded
 * stores the packages in PayManager, binds both grids, selects the first package and takes its
 * per-channel activities for the channel adapter. Choosing another package updates PayManager's
 * selection and pay info, then refreshes both adapters with that package's channel activities.
 */
package com.letv.pay.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.letv.core.utils.MainHandler;
import com.letv.core.view.PageGridView;
import com.letv.pay.PayId;
import com.letv.pay.PayLayout;
import com.letv.pay.manager.PayManager;
import com.letv.pay.model.http.response.PaymentActivityModel;
import com.letv.pay.model.http.response.PricePackageModel;
import com.letv.pay.model.http.response.UnityCashierInfoModel;
import com.letv.pay.view.adapter.ChannelAdapter;
import com.letv.pay.view.adapter.PackageAdapter;

import java.util.List;
import java.util.Map;

/**
 * 会员收银台
 * 
 * @see {@link CommonPayDeskActivity}.
 */
public class VipPayDeskActivity extends AbsPayDeskActivity implements
		AdapterView.OnItemSelectedListener {

	private List<PricePackageModel> packages;

	/**
	 * Package activities keyed by string, taken from the cashier model and handed to the package
	 * adapter.
	 */
	private Map<String, PaymentActivityModel> packageActivities;
	private Map<String, String> channelActivities;

	private PackageAdapter packageAdapter;

	private final PayManager cashierManager = PayManager.getInstance();

	/**
	 * 选择套餐
	 */
	private void selectPackage(PricePackageModel pkg) {
		// 刷新收银台会员信息
		cashierManager.setSelectedPackage(pkg);
		// The pay info is recomputed after the selected package changes, then the channel grid
		// redraws against it.
		cashierManager.updatePayInfo();
		refreshChannelGrid();
	}

	private void requestChannelInfo() {

		// Without an order type no request is made and the progress state set by the base stays on
		// screen.
		if (payInfo.getOrderType() != null) {

			int cashierType = payInfo.getOrderType().ordinal() + 1;
			requestCashierInfo(cashierType);
		}
	}

	@Override
	protected final void onCashierInfoLoaded(UnityCashierInfoModel data) {

		super.onCashierInfoLoaded(data);

		// Read from data after super stored the same object in cashierInfo, so both reads come
		// from one model.
		packageActivities = data.getActivities();
		packages = cashierInfo.getVipPackages();

		cashierManager.setPackages(packages);

		// 设置默认活动信息
		if (packages != null) {
			packageAdapter = new PackageAdapter(this, packageActivities,
					packageGrid, packages, channelGrid);
			packageGrid.bindAdapter(packageAdapter);
			// Focus and selection both start at index 0, and that first package is selected in
			// code right away.
			packageGrid.setFocusPosition(0);
			selectPackage(packages.get(0));
		}

		if (packages != null) {
			channelActivities = packages.get(0).getPaymentChannelActivitys();
			payInfo.setPackageActivityId(packages.get(0).getPackageActivityId());
		}
		// Built even when packages is null, in which case channelActivities keeps its earlier
		// value, null on the first load.
		channelAdapter = new ChannelAdapter(this, channels, packageGrid,
				channelActivities);
		channelGrid.bindAdapter(channelAdapter);
		channelGrid.setSelection(0);
		// Posted to the main handler so it runs as a later main-thread message, after both grids
		// have adapters.
		MainHandler.getInstance().post(new PackageGridRunnable(this));

	}

	/**
	 * 加载子类内容
	 */
	@Override
	protected final void inflateContent() {

		inflateExtraLayout(PayLayout.layout_vip_pay_desk);
	}

	/**
	 * 重试获取收银台
	 */
	@Override
	public final void onRetry() {

		// The base retry shows progress and rereads PayInfo; the cashier request is then sent
		// again.
		super.onRetry();
		requestChannelInfo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Set before super.onCreate, which reads it for tracking.
		pageId = "1000601";
		super.onCreate(savedInstanceState);

		packageGrid = (PageGridView) findViewById(PayId.package_grid);
		packageGrid.setOnItemSelectedListener(this);

		requestChannelInfo();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// Position indexes the same list the package adapter was built with.
		PricePackageModel pkg = packages.get(position);

		// Stores the chosen package's activity id on the PayInfo, as the first load does for
		// package 0.
		PayManager.getInstance().getPayInfo().setPackageActivityId(pkg.getPackageActivityId());

		selectPackage(pkg);
		if (packageAdapter != null) {
			// 刷新会员套餐项
			packageAdapter.notifyDataSetChanged();
		}

		// 刷新渠道
		channelActivities = pkg.getPaymentChannelActivitys();

		if (channelAdapter != null) {
			channelAdapter.setChannelActivities(channelActivities);
			channelAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
