/*
 * Shared base for QR-style pay screens: onCreateView calls init, which binds the layout through
 * initView and installs a PayByModeLogic, then starts fetching pay info only when the order has a
 * product. The logic answers through the IPayByModeInterface callbacks: a pay-info result goes to
 * showData, errors go through handleError into the DataErrorView, and pay results move the shared
 * PayContext to a succeed or failed state and run it. retry and startPayTransition both use
 * payByModeLogic, so setLogic must run before either, and onDestroy stops it.
 */
package com.letv.pay.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.core.utils.ContextProvider;
import com.letv.pay.PayUtils;
import com.letv.pay.R;
import com.letv.pay.control.OrderManager;
import com.letv.pay.control.PayContext;
import com.letv.pay.control.PayTransactionManager;
import com.letv.pay.control.interfaces.IPayByModeInterface;
import com.letv.pay.control.logic.PayByModeLogic;
import com.letv.pay.control.states.OnPayFailedState;
import com.letv.pay.control.states.OnPaySucceedState;
import com.letv.pay.model.Order;
import com.letv.pay.model.PayConfig;
import com.letv.pay.model.PayConstants;
import com.letv.pay.model.http.response.OrderPayInfoModel;
import com.letv.pay.model.listener.OnErrorCodeListener;
import com.letv.pay.model.utils.ErrorCodeUtils;
import com.letv.pay.model.utils.NumberUtil;
import com.letv.pay.model.utils.report.PayReportInterface;
import com.letv.pay.view.widget.DataErrorView;

/**
 * BasePayModeFragment - 【支付模块】支付方式(maybe第三方支付、乐点)的fragment父类.
 */
public class BasePayModeFragment extends BasePayFragment implements
		IPayByModeInterface, DataErrorView.DataErrorListener {

	/**
	 * Field initialisers run at construction, so order and payContext hold the instances
	 * OrderManager and PayTransactionManager return when the fragment is created.
	 */
	protected final Context context = ContextProvider.getApplicationContext(); // 应用上下文对象
	protected LayoutInflater layoutInflater = LayoutInflater.from(context); // LAYOUT_INFLATER对象
	protected final Order order = OrderManager.getInstance().getOrder(); // 支付中order对象
	protected PayByModeLogic payByModeLogic; // 支付-获取第三方支付信息logic（maybe支付宝、银联、微信）
	private final PayContext payContext = PayTransactionManager.getInstance().getPayContext();
	protected final PayReportInterface payReporter = PayUtils.getPayReportInterface();

	protected View contentView; // 支付方式（maybe第三方支付、乐点）的fragment的contentview
	protected TextView tvOrderName, tvAmount, tvScanTip;
	protected TextView tvLetvPayTip;
	protected ImageView ivQrImg, ivLogo;
	protected ImageView ivPayModeImg;
	protected DataErrorView dataErrorView;

	/**
	 * 初始化视图数据 </br>初始化页面，init前一定要先setContent。（若setContent过程跟正常不一样，请重写setContent为需要的值）
	 */
	@SuppressWarnings("deprecation")
	protected void initView() {
		// A subclass layout returned by setContentView must still contain every id looked up
		// below, or findViewById returns null and the later calls on these views fail.
		contentView = setContentView();
		tvOrderName = (TextView) contentView.findViewById(R.id.tv_order_name);
		tvAmount = (TextView) contentView.findViewById(R.id.tv_order_price);
		ivQrImg = (ImageView) contentView.findViewById(R.id.iv_qrcode);
		tvLetvPayTip = (TextView) contentView.findViewById(R.id.letv_pay_tip);
		ivLogo = (ImageView) contentView.findViewById(R.id.iv_logo);
		tvScanTip = (TextView) contentView.findViewById(R.id.tv_scan_tip);

		// For the LIVE_SDK version type the pay tip text is replaced and the logo hidden; other
		// types keep the layout defaults.
		if (PayConfig.getVersionType() == PayConstants.VersionType.LIVE_SDK) {
			tvLetvPayTip.setText(R.string.letv_live_sdk_tip);
			ivLogo.setVisibility(View.GONE);
		}
		ivPayModeImg = (ImageView) contentView
				.findViewById(R.id.iv_paymode_image);
		dataErrorView = (DataErrorView) contentView
				.findViewById(R.id.data_error_view);
		dataErrorView.setErrorListener(this);
		tvOrderName.setText(order.getOrderName());
		tvAmount.setText(String.format(getString(R.string.payment_amount),
				NumberUtil.getNumberShowStr(order.getFinalPrice())));
	}

	/**
	 * 显示获取到的二维码数据，子类请重写此方法显示payInfo数据.
	 * 
	 * @param orderPayInfoModel
	 *            获取到的订单支付信息
	 */
	protected void showData(OrderPayInfoModel orderPayInfoModel) {
	}

	/**
	 * 加载支付方式页面的布局，子类可重写以使用其他布局.
	 */
	protected View setContentView() {
		View contentView = layoutInflater.inflate(
				R.layout.fragment_base_pay_mode, null);
		return contentView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Called first so the subclass's mCurUrl is tracked and reported before views are built;
		// its returned view is ignored in favour of contentView.
		super.onCreateView(inflater, container, savedInstanceState);
		init();
		// Reads the order again from OrderManager instead of using the order field captured at
		// construction.
		if (OrderManager.getInstance().getOrder().getProduct() != null) {
			startPayTransition();
		}
		return contentView;
	}

	/**
	 * 初始化：初始化添加视图和数据
	 */
	protected void init() {
		initView();
		initLogic();
	}

	/**
	 * 初始化：初始化支付的通用Logic
	 */
	protected void initLogic() {
		setLogic(new PayByModeLogic());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// stopPayTrasition checks for a null logic, so destroying before initLogic ran does not
		// throw.
		stopPayTrasition();
	}

	@Override
	public void onGetPayInfoSucceed(OrderPayInfoModel orderPayInfoModel) {
		// Hides the loading state set by startPayTransition or retry before the QR data is drawn.
		dataErrorView.hide();
		showData(orderPayInfoModel);
	}

	@Override
	public void onGetPayInfoError(int status, String error, String code) {
		dataErrorView.hide();
		// With isShowDataError true, any code other than the kick-out code ends up in the error
		// view, whose retry calls back into retry below.
		handleError(status, error, code, true);
	}

	@Override
	public void onPaySucceed() {
        // Done before the state change so the ref is already set when OnPaySucceedState is
        // handled.
        if (PayUtils.getPayReportInterface() != null) {
            PayUtils.getPayReportInterface().setRef(mCurUrl);
        }
		payContext.setState(OnPaySucceedState.class);
		payContext.handle();
	}

	@Override
	public void onPayFailed(int status, String error, String code) {
		// status, error and code are not passed on; the failed state receives only the shared
		// PayContext.
		payContext.setState(OnPayFailedState.class);
		payContext.handle();
	}

	@Override
	public void retry() {
		// Reached through the DataErrorView listener registered in initView; repeats the start
		// request with the same logic and order.
		dataErrorView.showLoading();
		payByModeLogic.startPayByModeLogic(context, this, order);
	}

	/**
	 * 处理联网错误信息, 如果确定提示请在对应的fragment中重写.
	 * 
	 * @param status
	 *            网络请求状态
	 * @param error
	 *            错误信息
	 * @param code
	 *            错误码
	 * @param isShowDataError
	 *            是否提示正常错误提示
	 */
	protected void handleError(int status, final String error,
							   final String code, final boolean isShowDataError) {
		ErrorCodeUtils.handlerErrorCode(context, status, code, error,
				new OnErrorCodeListener() {

					@Override
					public void onErrorCode(String code, String message) {
						// The SUC009 code opens the kick-out dialog, whose button finishes the
						// host activity; any other code is shown in dataErrorView only when
						// isShowDataError is true and the view exists.
						if (ErrorCodeUtils.ErrorCodeEnum.SUC009.getResource().equals(code)) {
							ErrorCodeUtils.handleUserKickOut(context, message,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
                                            getActivity().finish();
										}
									});
						} else if (isShowDataError && dataErrorView != null) {
							dataErrorView.setErrorCode(code, message);
							dataErrorView.show();
						}
					}
				});
	}

	/**
	 * 开始获取最终支付信息（从server端）.</br>
	 * 开始请求数据，startPayTrasition前一定要先setLogic。（若startPayTrasition完整过程跟正常不一样，请重写此方法为需要的值）
	 */
	protected void startPayTransition() {
		// Loading stays visible until onGetPayInfoSucceed or onGetPayInfoError hides it.
		dataErrorView.showLoading();
		payByModeLogic.startPayByModeLogic(context, this, order);
	}

	/**
	 * 设置支付logic，setLogic为startPayTrasition提供支持
	 * 
	 * @param p
	 *            支付logic
	 */
	protected void setLogic(PayByModeLogic p) {
		payByModeLogic = p;
	}

	/**
	 * 停止通讯，停止异步任务
	 */
	protected void stopPayTrasition() {
		if (payByModeLogic != null) {
			payByModeLogic.stopPayByModeLogic();
		}
	}

	/**
	 * 处理按键事件 ，如果确定处理请在对应的fragment中重写.
	 * 
	 * @param keyCode
	 *            键值
	 * @param event
	 *            按键事件
	 * @return 处理是否消费事件，true:消费，false:未消费.
	 */
	public boolean fragmentKeyEvent(int keyCode, KeyEvent event) {
		// Returning false reports the key as not consumed; subclasses override this to claim keys.
		return false;
	}
}
