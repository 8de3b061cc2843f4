/*
 * Pays from the user's point balance instead of a QR code. The price is shown in points, and the
 * screen offers a pay button when the balance covers it or a recharge button when it does not,
 * plus an optional recommended product the balance can afford. Recharge switches to a card-secret
 * panel fed by an on-screen keyboard or hardware digit keys; a successful recharge refreshes
 * account info and redraws the balance. isCanBack selects the visible panel, and onCreateView
 * replaces the base sequence, so it repeats tracking and reporting itself.
 */
package com.letv.pay.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.core.http.simple.CommonResponse;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.PathTrack;
import com.letv.core.utils.StringUtils;
import com.letv.core.utils.SystemUtil;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.login.utils.AccountInfoCallBack;
import com.letv.login.utils.LoginUtils;
import com.letv.pay.R;
import com.letv.pay.control.OrderManager;
import com.letv.pay.model.Order;
import com.letv.pay.model.Product;
import com.letv.pay.model.http.parameter.LepointRechargeParameter;
import com.letv.pay.model.http.request.LepointRechargeRequest;
import com.letv.pay.model.http.response.LepointRechargeModel;
import com.letv.pay.model.listener.OnErrorCodeListener;
import com.letv.pay.model.utils.ErrorCodeUtils;
import com.letv.pay.view.widget.DataErrorView;
import com.letv.pay.view.widget.LargeFocusUtil;
import com.letv.pay.view.widget.LetvToast;
import com.letv.pay.view.widget.keyboard.IKeyBoardController;
import com.letv.pay.view.widget.keyboard.KeyBoardModel;
import com.letv.pay.view.widget.keyboard.KeyBoardView;

import java.util.List;

/**
 * Fragment - 【支付模块】乐点支付页面.
 */
public class LepointPayFragment extends BasePayModeFragment implements View.OnClickListener, IKeyBoardController,
		View.OnFocusChangeListener {

	/**
	 * Recomputed by refreshViewByLepointStatus from the logged-in balance each time it runs.
	 */
	private boolean isLeponitEnough = false;
	/**
	 * True while the recharge panel is shown; both refreshButtonView and the back key read it.
	 */
	private boolean isCanBack = false;

	private RelativeLayout mLayoutPay;
	private RelativeLayout mLayoutRecharge;
	private TextView mTvProductName;
	private TextView mTvAmount;
	private TextView mTvUserLepoint;
	private Button mBtnRecharge;
	private Button mBtnPayDefault;
	private Button mBtnPayRecommended;
	private EditText mEtRechargeInput;
	private KeyBoardView mKeyBoardView;
	private Button mBtnComplete;

	/**
	 * The product list and current product are captured once at construction, so a later
	 * setProduct on the order does not change mCurrentProduct.
	 */
	private final Order mOrder = OrderManager.getInstance().getOrder();
	private final List<Product> mProductList = mOrder.getProductList();
	private final Product mCurrentProduct = mOrder.getProduct();

	private final Context mContext = ContextProvider.getApplicationContext();
	/**
	 * Price in points: the price is multiplied by 10 and rounded, so 19.9 becomes 199.
	 */
	private int mAmountLepoint; // 价格/乐点
	private int mUserLepoint; // 用户乐点
	private int mRechargeLepoint; // 充值乐点
	private Product mRecommendedProduct; // 推荐产品

	@Override
	protected View setContentView() {
		return layoutInflater.inflate(R.layout.fragment_lepoint_pay, null);
	}

	@Override
	protected void initView() {
		// Replaces the base initView entirely, so the base QR views stay unbound; only
		// dataErrorView is shared with base methods such as retry and startPayTransition.
		contentView = setContentView();
		dataErrorView = (DataErrorView) contentView.findViewById(R.id.layout_data_error);
		dataErrorView.setErrorListener(this);

		mLayoutPay = (RelativeLayout) contentView.findViewById(R.id.layout_pay);
		mLayoutRecharge = (RelativeLayout) contentView.findViewById(R.id.layout_recharge);
		mTvProductName = (TextView) contentView.findViewById(R.id.tv_product_name);
		mTvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
		mTvUserLepoint = (TextView) contentView.findViewById(R.id.tv_user_lepoint);
		mBtnRecharge = (Button) contentView.findViewById(R.id.btn_lepoint_recharge);
		mBtnPayDefault = (Button) contentView.findViewById(R.id.btn_pay_default);
		mBtnPayRecommended = (Button) contentView.findViewById(R.id.btn_pay_recommended);
		mEtRechargeInput = (EditText) contentView.findViewById(R.id.et_recharge_input);
		mKeyBoardView = (KeyBoardView) contentView.findViewById(R.id.keyboard);
		mKeyBoardView.setTextLength(26);
		mBtnComplete = (Button) contentView.findViewById(R.id.btn_complete);
	}

	private void initData() {
		// Must be set before refreshViewByLepointStatus, which compares the balance against it.
		mAmountLepoint = Math.round(order.getCurrentPrice() * 10);
		getRecommendedProduct();

		mTvProductName.setText(String.format(getString(R.string.payment_product_name), order.getOrderName()));
		mTvAmount.setText(String.format(getString(R.string.payment_amount_lepoint), mAmountLepoint));
		mBtnPayDefault.setText(String.format(getString(R.string.payment_pay_default), order.getOrderName()));

		refreshViewByLepointStatus();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCurUrl = "1000606";
		// Repeats the tracking and report from BasePayFragment.onCreateView because the base chain
		// is not called; mCurUrl must be set first.
		PathTrack.getInstance(PathTrack.Path.PAY).onAdd(mCurUrl);
		reportPv();

		// Views must exist before listeners attach and initData fills them, and initLogic must run
		// before any button click reaches startPayTransition.
		initView();
		initListener();
		initLogic();
		initData();

		return contentView;
	}

	/**
	 * 根据乐点状态改变ui
	 */
	private void refreshViewByLepointStatus() {
		mUserLepoint = LoginUtils.getLetvPoint();

		// Equal counts as enough: a balance of 199 covers a 199-point price.
		if (mUserLepoint >= mAmountLepoint) {
			isLeponitEnough = true;
		} else {
			isLeponitEnough = false;
		}
		refreshTextView();
		refreshButtonView();
	}

	/**
	 * 根据乐点状态刷新textView
	 */
	private void refreshTextView() {
		String userLeponitText;
		if (isLeponitEnough) {
			// The empty second argument leaves the shortage note out of the template.
			userLeponitText =
							String.format(getString(R.string.payment_user_lepoint), LoginUtils.getLetvPoint(), "");
		} else {
			userLeponitText =
							String.format(getString(R.string.payment_user_lepoint), LoginUtils.getLetvPoint(),
									getString(R.string.payment_lepoint_buzu));
			mBtnRecharge.setVisibility(View.VISIBLE);
			mBtnPayDefault.setVisibility(View.INVISIBLE);
		}
		mTvUserLepoint.setText(userLeponitText);
	}

	/**
	 * 根据乐点状态刷新button状态
	 */
	private void refreshButtonView() {
		// When isCanBack is true, only the recharge panel shows. Otherwise the pay panel shows the
		// pay or the recharge button according to the balance, focuses it, and re-evaluates the
		// recommendation.
		if (isCanBack) {
			mLayoutPay.setVisibility(View.INVISIBLE);
			mLayoutRecharge.setVisibility(View.VISIBLE);
		} else {
			mLayoutPay.setVisibility(View.VISIBLE);
			mLayoutRecharge.setVisibility(View.INVISIBLE);

			if (isLeponitEnough) {
				mBtnRecharge.setVisibility(View.INVISIBLE);
				mBtnPayDefault.setVisibility(View.VISIBLE);
				mBtnPayDefault.requestFocus();
			} else {
				mBtnRecharge.setVisibility(View.VISIBLE);
				mBtnPayDefault.setVisibility(View.INVISIBLE);
				mBtnRecharge.requestFocus();
			}

			showRecommendButton();
		}
	}

	/**
	 * 添加监听器
	 */
	private void initListener() {
		mBtnRecharge.setOnClickListener(this);
		mBtnPayDefault.setOnClickListener(this);
		mKeyBoardView.setKeyBoardController(this);
		mBtnComplete.setOnClickListener(this);
		mBtnPayRecommended.setOnClickListener(this);
		mBtnPayRecommended.setOnFocusChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.btn_lepoint_recharge == id) {
			isCanBack = true;
			refreshButtonView();
		} else if (R.id.btn_pay_default == id) {
			// Made unclickable before the request so a second click cannot start another one.
			mBtnPayDefault.setClickable(false);
			startPayTransition();
		} else if (R.id.btn_complete == id) {
			// 完成
			String cardSecret = mEtRechargeInput.getText().toString();

			rechargeLepoit(cardSecret);
		} else if (R.id.btn_pay_recommended == id) {
			// 购买推荐商品，并跳转至支付
			mOrder.setProduct(mRecommendedProduct);
			// Order figures are recalculated for the recommended product before the pay request
			// reads the order.
			OrderManager.getInstance().calculateOrderInfo();
			startPayTransition();
		}
	}

	@Override
	public void onKeyClicked(KeyBoardModel model, StringBuilder editTextText) {
		// The keyboard passes its whole buffer, so the input text is replaced rather than
		// appended.
		mEtRechargeInput.setText(editTextText.toString());
	}

	@Override
	public void onKeyFocusChanged(View v, boolean hasFocus) {
	}

	/**
	 * 推荐商品button焦点改变监听
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Only the recommended-pay button registers this listener, so view is that button.
		if (view != null) {
			if (hasFocus) {
				LargeFocusUtil.playAnimationFocusIn(view);
			} else {
				LargeFocusUtil.playAnimationFocusOut(view);
			}
		}
	}

	/**
	 * 乐点充值
	 *
	 * @param cardSecret 卡密
	 */
	private void rechargeLepoit(String cardSecret) {
		// 非空判断
		if (StringUtils.isBlank(cardSecret)) {
			// Blank input stops here with a toast and no request is sent.
			LetvToast.makeText(mContext, R.string.payment_lepoint_recharge_null, Toast.LENGTH_SHORT).show();
		} else {

			String username;
			String loginTime;
			// Username and login time from LoginUtils go into the request parameters along with
			// the card secret.
			username = LoginUtils.getUserName();
			loginTime = LoginUtils.getLoginTime();

			new LepointRechargeRequest(mContext, new TaskCallBack() {
				@Override
				public void callback(int code, String msg, String errorCode, Object object) {
					// Success needs code 0 and a non-null CommonResponse<LepointRechargeModel>. If
					// status is not STATUS_SUCCEED, nothing is shown and the input is kept.
					if (code == 0 && object != null) {
						@SuppressWarnings("unchecked")
						LepointRechargeModel model =
										((CommonResponse<LepointRechargeModel>) object).getData();
						if (model != null && model.getStatus() == LepointRechargeModel.STATUS_SUCCEED) {
							Toast.makeText(mContext, R.string.payment_lepoint_recharge_success, Toast.LENGTH_LONG).show();

							// 充值乐点
							mRechargeLepoint = model.getRechargeLetvPoint();

							// 获取用户信息成功回调
							LoginUtils.updateAccountInfo(new AccountInfoCallBack() {
								@Override
								public void callback(int vipLeftDays) {
									// vipLeftDays is ignored; refreshViewByLepointStatus rereads
									// the balance from LoginUtils.
									refreshViewByLepointStatus();
								}
							});

							isCanBack = false;
							mEtRechargeInput.setText("");
						}
					} else {
						// A failed call is checked against connectivity first. No network gives
						// the fixed network toast; otherwise ErrorCodeUtils maps the code and the
						// resulting message is toasted.
						if (!SystemUtil.isNetworkAvailable(ContextProvider.getApplicationContext())) {
							LetvToast.makeText(mContext, R.string.error_rwl001, Toast.LENGTH_SHORT).show();
						} else {
							ErrorCodeUtils.handlerErrorCode(getActivity(), code, errorCode, msg, new OnErrorCodeListener() {

								@Override
								public void onErrorCode(String code, String error) {
									LetvToast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}
			}).execute(new LepointRechargeParameter(username, loginTime, cardSecret).combineParams());
		}
	}

	@Override
	protected void stopPayTrasition() {
	}

	@Override
	public boolean fragmentKeyEvent(int keyCode, KeyEvent event) {
		boolean isKeyEventConsume = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_ESCAPE:
			// Back leaves the recharge panel and is consumed; on the pay panel it returns false,
			// reporting the key as unconsumed.
			if (isCanBack) {
				isCanBack = false;
				refreshButtonView();
				isKeyEventConsume = true;
			} else {
				isKeyEventConsume = false;
			}
			break;
		default:
				if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
					// Subtracting KEYCODE_0 gives the digit: KEYCODE_5 (12) becomes "5".
					setKeyboardText(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
				} else {
					// Non-digit keys fall back to the base, which returns false.
					isKeyEventConsume = super.fragmentKeyEvent(keyCode, event);
				}
			break;
		}
		return isKeyEventConsume;
	}

	/**
	 * 设置键值
	 *
	 * @param str 键值字符串
	 */
	private void setKeyboardText(String str) {
		// Unlike onKeyClicked, which replaces the text with the keyboard's buffer, this appends
		// one digit.
		mEtRechargeInput.append(str);
		mKeyBoardView.setText(str);
	}

	/**
	 * 选出用户乐点足够购买且剩余乐点最少的产品作为推荐产品
	 */
	private void getRecommendedProduct() {
		if (mProductList == null || mProductList.size() == 0)
			return;

		// Picks the product that leaves the smallest non-negative remainder, and on a tie the
		// earlier product stays. With a balance of 300 and prices 19.9 and 29.9, the prices are
		// cut to 19 and 29 before being multiplied by 10. That gives 300-190=110 and 300-290=10,
		// so the 29.9 product wins.
		int minusValue = Integer.MAX_VALUE;
		int index = -1;
		for (int i = 0; i < mProductList.size(); i++) {
			int temp = mUserLepoint - (int) (mProductList.get(i).getCurrentPrice()) * 10;
			if (temp >= 0 && temp < minusValue) {
				minusValue = temp;
				index = i;
			}
		}
		// When no product fits, mRecommendedProduct keeps any earlier value instead of being
		// cleared.
		if (index != -1) {
			mRecommendedProduct = mProductList.get(index);
		}
	}

	/**
	 * 显示推荐按钮
	 */
	private void showRecommendButton() {
		getRecommendedProduct();
		// Hidden when nothing is recommended or the recommendation has the same pid as the
		// original product; the label shows the price truncated and then multiplied by 10.
		if (mRecommendedProduct != null && mRecommendedProduct.getPid() != null
						&& !mRecommendedProduct.getPid().equals(mCurrentProduct.getPid())) {
			String payRecommendedText = String.format(getString(R.string.payment_pay_recommended),
											mRecommendedProduct.getProductName(),
											(int) mRecommendedProduct.getCurrentPrice() * 10);
			mBtnPayRecommended.setText(payRecommendedText);
			mBtnPayRecommended.setVisibility(View.VISIBLE);
		} else {
			mBtnPayRecommended.setVisibility(View.INVISIBLE);
		}
	}
}
