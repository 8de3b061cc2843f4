/*
 * Shows a VIP purchase result: the product name and validity end date from the order's pay status,
 * plus a confirm button that moves the shared pay context to its finish state. Unless the order
 * was paid in LEPOINT_PAY mode, it also asks the server for a lottery QR code. onCreateView
 * inflates the layout, then initView binds the views and the click listener, then initData fills
 * in the text and starts the QR request. This order means the views exist before any data or async
 * callback touches them. The request carries the user's login name, login time and token plus the
 * product id. On a successful, non-blank reply the activity layout is shown and the code is drawn
 * as a square bitmap.
 */
package com.letv.pay.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.letv.core.http.simple.CommonResponse;
import com.letv.core.scaleview.ScaleCalculator;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.StringUtils;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.login.utils.LoginUtils;
import com.letv.pay.R;
import com.letv.pay.control.OrderManager;
import com.letv.pay.control.PayContext;
import com.letv.pay.control.PayTransactionManager;
import com.letv.pay.control.states.OnPayFinishState;
import com.letv.pay.model.Order;
import com.letv.pay.model.PayConstants;
import com.letv.pay.model.http.parameter.GetLotteryQRCodeParameter;
import com.letv.pay.model.http.request.GetLotteryQRCodeRequest;
import com.letv.pay.model.http.response.GetLotteryQRCodeModel;
import com.letv.pay.model.http.response.OrderPayStatusModel;
import com.letv.tv.plugin.QRCode;

/**
 * 支付成功
 */
public class VipPaySuccessFragment extends BasePayFragment implements View.OnClickListener {

    private View mContentView;
    private final Order mOrder;
    private final PayContext mPayContext;
    /**
     * Application context, used for the dimension lookup when sizing the QR bitmap.
     */
    private final Context mContext;

    private RelativeLayout mLayoutContent;
    // 商品名称
    private TextView mTvProductName;
    // 到期时间
    private TextView mValidDate;
    private Button mBtnConfirm;
    // 抽奖码布局
    private RelativeLayout mLayoutActive;
    // 活动二维码
    private ImageView mIvActiveCode;
    // 二维码提示
    private TextView mTvActiveTip;

    public VipPaySuccessFragment() {
        mOrder = OrderManager.getInstance().getOrder();
        mPayContext = PayTransactionManager.getInstance().getPayContext();
        mContext = ContextProvider.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurUrl = "1000607";

        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates against container without attaching it, so the parent's layout params apply
        // while the fragment manager adds the view.
        mContentView = inflater.inflate(R.layout.fragment_vip_pay_success, container, false);
        initView();
        initData();
        return mContentView;
    }

    private void initView() {
        mLayoutContent = (RelativeLayout) mContentView.findViewById(R.id.layout_content);
        mTvProductName = (TextView) mContentView.findViewById(R.id.tv_product_name);
        mValidDate = (TextView) mContentView.findViewById(R.id.tv_valid_date);
        mBtnConfirm = (Button) mContentView.findViewById(R.id.btn_confirm);
        mLayoutActive = (RelativeLayout) mContentView.findViewById(R.id.layout_active);
        mIvActiveCode = (ImageView) mContentView.findViewById(R.id.iv_active_code);
        mTvActiveTip = (TextView) mContentView.findViewById(R.id.tv_active_tip);
        mBtnConfirm.setOnClickListener(this);
    }

    private void initData() {
        OrderPayStatusModel orderPayStatusModel = mOrder.getOrderPayStatusModel();
        // Without a pay status model the name and date keep their laid-out text, but the lottery
        // request is still sent.
        if (orderPayStatusModel != null) {
            mTvProductName.setText(orderPayStatusModel.getPurchaseName());
            // The end date is formatted into the payment_valid_date string resource.
            mValidDate.setText(String.format(getString(R.string.payment_valid_date), orderPayStatusModel.getEndDate()));
        }
        getLotteryQRCode();
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_confirm == v.getId()) {
            mPayContext.setState(OnPayFinishState.class);
            mPayContext.handle();
        }
    }

    /**
     * 获取抽奖二维码
     */
    private void getLotteryQRCode() {
        // Orders paid with LEPOINT_PAY get no lottery code, so no request is sent and the activity
        // layout stays as inflated.
        if (PayConstants.PayMode.LEPOINT_PAY == mOrder.getPayMode()) {
            return;
        }

        GetLotteryQRCodeRequest lotteryQRCodeRequest = new GetLotteryQRCodeRequest(getActivity(), new TaskCallBack() {
            @Override
            public void callback(int code, String msg, String errorCode, Object object) {
                // Only code 0 with a CommonResponse payload counts as success. Any other result is
                // dropped silently.
                if (code == 0 && object instanceof CommonResponse) {
                    GetLotteryQRCodeModel getLotteryQRCodeModel = (GetLotteryQRCodeModel) ((CommonResponse) object).getData();
                    // A null model or a blank qrcode string leaves the activity layout untouched,
                    // so no empty code is ever drawn.
                    if (getLotteryQRCodeModel != null && !StringUtils.isBlank(getLotteryQRCodeModel.getQrcode())) {
                        showLotteryQRCode(getLotteryQRCodeModel);
                    }
                }
            }
        });

        // Login details come from LoginUtils at request time, paired with the id of the order's
        // product, and are combined into request parameters.
        GetLotteryQRCodeParameter qrCodeParameter = new GetLotteryQRCodeParameter(LoginUtils.getUserName(), LoginUtils.getLoginTime(), LoginUtils.getToken(), mOrder.getProduct().getPid());
        lotteryQRCodeRequest.execute(qrCodeParameter.combineParams());
    }


    /**
     * 显示抽奖二维码
     */
    private void showLotteryQRCode(GetLotteryQRCodeModel getLotteryQRCodeModel) {
        // The visibility switch and the tip text happen before the bitmap is encoded, so the
        // layout shows even if encoding fails.
        if(getLotteryQRCodeModel != null) {
            mLayoutActive.setVisibility(View.VISIBLE);
            mTvActiveTip.setText(getLotteryQRCodeModel.getQrcodeText());
            set2CodeImage(getLotteryQRCodeModel.getQrcode());
        }
    }

    private void set2CodeImage(String qrCode) {
        // Side length is the dimen_210_7dp resource in pixels, truncated to int, then scaled by
        // ScaleCalculator. Height is set equal to width so the code is square.
        int codeWidth1 = ScaleCalculator.getInstance().scaleWidth((int) mContext.getResources().getDimension(R.dimen.dimen_210_7dp));
        int codeHeight1 = codeWidth1;
        try {
            // A WriterException only prints its stack trace, and a null bitmap is ignored. In both
            // cases the image view keeps its previous content.
            Bitmap b = QRCode.encodeAsBitmap(qrCode,  codeWidth1, codeHeight1);

            if (b != null) {
                mIvActiveCode.setImageBitmap(b);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
