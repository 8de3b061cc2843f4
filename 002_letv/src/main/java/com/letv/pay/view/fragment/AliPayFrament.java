/*
 * Specialises the shared pay-mode screen. It sets mCurUrl before the base view is built, then
 * swaps in its own scan tip and guide image. When pay info arrives, it loads the returned URL as
 * the QR image on a white background.
 */
package com.letv.pay.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.letv.core.imagecache.ImageCacheUtils;
import com.letv.pay.R;
import com.letv.pay.model.http.response.OrderPayInfoModel;

public class AliPayFrament extends BasePayModeFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be assigned before super.onCreateView, because BasePayFragment adds and reports
        // mCurUrl there.
        mCurUrl = "1000604";
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        tvScanTip.setText(R.string.scan_tip_ali);
        ivPayModeImg.setImageResource(R.drawable.zfb_guide_img);
    }

    @Override
    protected void showData(OrderPayInfoModel orderPayInfoModel) {
        String qrCodeStr = orderPayInfoModel.getUrl();
        ivQrImg.setBackgroundColor(getResources().getColor(R.color.white));
        ImageCacheUtils.showImageForSingleView(qrCodeStr, ivQrImg, null);
    }
}
