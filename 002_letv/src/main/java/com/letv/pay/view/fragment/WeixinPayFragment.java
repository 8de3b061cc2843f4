/*
 * Payment screen that shows a scannable QR code for an order. It reuses BasePayModeFragment's
 * layout and flow, overriding initView to set its own scan tip and guide image. It overrides
 * showData to turn the URL in the pay-info model into a square QR bitmap. Encoding failures are
 * printed and leave the QR view unchanged.
 */
package com.letv.pay.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.WriterException;
import com.letv.core.scaleview.ScaleCalculator;
import com.letv.pay.R;
import com.letv.pay.model.http.response.OrderPayInfoModel;
import com.letv.tv.plugin.QRCode;

public class WeixinPayFragment extends BasePayModeFragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        mCurUrl = "1000603";

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // super.initView runs first; the inherited tvScanTip and ivPayModeImg are used only after
        // it.
        super.initView();
        tvScanTip.setText(R.string.scan_tip_weixin);
        ivPayModeImg.setImageResource(R.drawable.wx_guide_img);
    }

    @Override
    protected void showData(OrderPayInfoModel orderPayInfoModel) {
        String url=orderPayInfoModel.getUrl();
        // dimen_200dp is read in pixels, truncated to int, then scaled by ScaleCalculator. Height
        // equals width for a square code.
        int codeWidth = ScaleCalculator.getInstance().scaleWidth((int) context.getResources().getDimension(R.dimen.dimen_200dp));
        int codeHeight = codeWidth;
        try {
            // A WriterException is only printed and a null bitmap is skipped, so ivQrImg then
            // keeps whatever it showed before.
            Bitmap b = QRCode.encodeAsBitmap(url,  codeWidth, codeHeight);

            if (b != null) {
                ivQrImg.setImageBitmap(b);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }



}
