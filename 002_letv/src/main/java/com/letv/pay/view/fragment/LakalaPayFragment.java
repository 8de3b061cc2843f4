/*
 * Card variant of the shared pay-mode screen. It sets mCurUrl before the base onCreateView tracks
 * it and replaces the scan tip and guide image once the base views are bound. Returned pay info is
 * shown as a QR image with scaled padding on a white background.
 */
package com.letv.pay.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.letv.core.imagecache.ImageCacheUtils;
import com.letv.core.scaleview.ScaleCalculator;
import com.letv.pay.R;
import com.letv.pay.model.http.response.OrderPayInfoModel;

/**
 * Fragment - 乐卡支付(拉卡拉)
 */
public class LakalaPayFragment extends BasePayModeFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurUrl = "1000616";
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        tvScanTip.setText(R.string.scan_tip_lakala);
        ivPayModeImg.setImageResource(R.drawable.lakala_guide_img);
    }

    @Override
    protected void showData(OrderPayInfoModel orderPayInfoModel) {
        String qrCodeStr = orderPayInfoModel.getUrl();

        // One dimension is scaled separately for width and height, so horizontal and vertical
        // padding follow their own screen scale factors.
        int padding = getResources().getDimensionPixelOffset(R.dimen.dimen_26_67dp);
        int paddingHorizontal = ScaleCalculator.getInstance().scaleWidth(padding);
        int paddingVertical = ScaleCalculator.getInstance().scaleHeight(padding);
        ivQrImg.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        ivQrImg.setBackgroundColor(getResources().getColor(R.color.white));
        ImageCacheUtils.showImageForSingleView(qrCodeStr, ivQrImg, null);
    }
}
