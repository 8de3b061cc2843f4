/*
 * Cashier screen that shows membership price packages in one grid and payment modes in another,
 * keeping the shared OrderManager order in step with the selected package. onCreate reads the
 * preferred package type from the current order, finds the package grid and requests cashier info
 * keyed by the order's pay type. When the info arrives, onGetUnityCashierInfoSucceed stores the
 * activity map, builds the package grid and then the payment-mode grid, so mActivities is set
 * before the package adapter is created. Each package selection rewrites the order's product,
 * activity id and computed totals and refreshes the discount data on the payment modes.
 */
package com.letv.pay.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.letv.core.utils.HandlerUtils;
import com.letv.core.view.PageGridView;
import com.letv.pay.R;
import com.letv.pay.control.OrderManager;
import com.letv.pay.model.Order;
import com.letv.pay.model.http.response.PaymentActivityModel;
import com.letv.pay.model.http.response.PricePackageModel;
import com.letv.pay.model.http.response.UnityCashierInfoModel;
import com.letv.pay.view.adapter.PaymentModeAdapter;
import com.letv.pay.view.adapter.PricePackageGridAdapter;

import java.util.List;
import java.util.Map;

/**
 * 收银台页。
 * 
 */
public class VipPayDeskActivity extends AbsPayDeskActivity implements AdapterView.OnItemSelectedListener {

    /** Order manager */
    private final OrderManager mOrderManager = OrderManager.getInstance();
    /**
     * Package index used when the order has no preferred type or its type is not in the list.
     */
    private static final int DEFAULT_PRICE_SELECTED = 0;

    private PricePackageGridAdapter mPricePackageAdapter;
    private Map<String, PaymentActivityModel> mActivities;
    private List<PricePackageModel> mPricePackageList;
    private Map<String, String> mPayChannelActivities;
    /**
     * Package type taken from the order at creation; null or empty means the first package is
     * preselected.
     */
    private String selectedPackageType = null;

    @Override
    protected void loadMainContent() {
        // Supplies the price-package layout as the container content of the base cashier screen.
        setContainerView(R.layout.layout_price_package);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mCurUrl = "1000601";
        // mCurUrl is assigned before super.onCreate, so it is already set while the superclass's
        // onCreate runs.
        super.onCreate(savedInstanceState);
        initPackageType();
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mPgvPricePackage = (PageGridView) findViewById(R.id.pgv_price_package);
    }

    private void initListener() {
        mPgvPricePackage.setOnItemSelectedListener(this);
    }

    private void initData() {
        // The pay type's enum ordinal is shifted by one, so the first constant sends 1 and the
        // second sends 2. With no pay type, no request is made and both grids stay empty.
        if (mCurrentOrder.getPayType() != null) {
            getUnityCashierInfo(mCurrentOrder.getPayType().ordinal() + 1);
        }
    }

    private void initPackageType() {
        Order order = mOrderManager.getOrder();
        selectedPackageType = order.getPackageType();
    }

    private void getPricePackageData() {
        mPricePackageList = mUnityCashierInfoModel.getVipPackages();
        
        // The package list goes to OrderManager even when it is null. The grid is built only for a
        // non-null, non-empty list.
        mOrderManager.setProductListByVipPackageList(mPricePackageList);
        
        if (mPricePackageList != null && !mPricePackageList.isEmpty()) {
            showPricePackageView();
        }
    }

    private void showPricePackageView() {
        mPricePackageAdapter = new PricePackageGridAdapter(this, mActivities, mPgvPricePackage, mPricePackageList, mPgvPaymode);
        // getDefaultSelected must run after mPricePackageAdapter is assigned, because for a
        // non-empty package type it asks that adapter for the type's position.
        int defaultSelected = getDefaultSelected();
        mPgvPricePackage.setAdapter(mPricePackageAdapter);
        mPgvPricePackage.setSelection(defaultSelected, true);
        // The default package is written to the order directly, without relying on a selection
        // callback from the grid.
        setOrderInfo(mPricePackageList.get(defaultSelected));
    }

    private void setOrderInfo(PricePackageModel priceModel) {
        mOrderManager.setProductByVipPackage(priceModel);
        // The product is set before calculateOrderInfo so the totals come from the new package;
        // the pay-mode view is refreshed from those totals.
        mOrderManager.calculateOrderInfo();
        refreshPayModeView();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mPricePackageList directly, so the grid's items must stay in that
        // list's order, as showPricePackageView sets them.
        PricePackageModel currentPackage = mPricePackageList.get(position);
        OrderManager.getInstance().getOrder().setPackageActivityId(currentPackage.getPackageActivityId());
        setOrderInfo(currentPackage);
        if (mPricePackageAdapter != null) {
            mPricePackageAdapter.notifyDataSetChanged();
        }
        // This package's per-channel discounts replace the previous ones and are pushed to the
        // payment adapter so its labels match the focused package.
        mPayChannelActivities = currentPackage.getPaymentChannelActivitys();
        if (mPaymodeAdapter != null) { // 刷新支付方式的打折信息
            mPaymodeAdapter.setPayChannelActivities(mPayChannelActivities);
            mPaymodeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onGetUnityCashierInfoSucceed(UnityCashierInfoModel cashierInfo) {
        super.onGetUnityCashierInfoSucceed(cashierInfo);
        mActivities = cashierInfo.getActivities();
        getPricePackageData();
        showPayChannelView();
    }

    private void showPayChannelView() {
        // When the package list is null or empty, the payment adapter receives whatever
        // mPayChannelActivities already held, which is null on the first load.
        if (mPricePackageList != null && !mPricePackageList.isEmpty()) {
            // getDefaultSelected can use mPricePackageAdapter here because a non-empty list means
            // showPricePackageView has already created it.
            mPayChannelActivities = mPricePackageList.get(getDefaultSelected()).getPaymentChannelActivitys();
            mCurrentOrder.setPackageActivityId(mPricePackageList.get(getDefaultSelected()).getPackageActivityId());
        }
        mPaymodeAdapter = new PaymentModeAdapter(this, mPayModes, mPgvPricePackage, mPayChannelActivities);
        mPgvPaymode.setAdapter(mPaymodeAdapter);
        int selection = getDefaultPayModeIndex();
        // A negative default pay-mode index falls back to the first mode.
        if (selection < 0) {
            selection = 0;
        }
        mPgvPaymode.setSelection(selection);
        // 稍后让Exchange入口可获取焦点并刷新焦点
        HandlerUtils.getUiThreadHandler().post(new Runnable() {

            @Override
            public void run() {
                // Posting to the UI thread handler defers this until the adapter and selection
                // work above has finished.
                mBtnExchangeEntrance.setFocusable(true);
                mBtnExchangeEntrance.setFocusableInTouchMode(true);
                updateFocusView();
            }
        });

    }

    @Override
    public void retry() {
        super.retry();
        // The base retry runs first; the cashier info is then requested again, and a successful
        // response rebuilds both grids.
        initData();
    }

    private int getDefaultSelected() {
        if (TextUtils.isEmpty(selectedPackageType)) {
            return DEFAULT_PRICE_SELECTED;
        } else {
            // For example, a type matching the third package returns 2; a type the adapter cannot
            // find returns a negative value, which falls back to index 0.
            int selected = mPricePackageAdapter.getPositionForPackageType(selectedPackageType);
            if (selected < 0) {
                selected = DEFAULT_PRICE_SELECTED;
            }
            return selected;
        }
    }

}
