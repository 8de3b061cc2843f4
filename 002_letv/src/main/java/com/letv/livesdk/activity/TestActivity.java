/*
 * Builds the pay library's common parameters, mostly from AppConfig, initialises the pay library
 * with them, submits one fixed live-type product for payment and closes the activity at once.
 */
package com.letv.livesdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.letv.core.utils.LanguageCodeUtil;
import com.letv.livesdk.config.AppConfig;
import com.letv.pay.PayUtils;
import com.letv.pay.control.interfaces.PayTaskCallBack;
import com.letv.pay.model.CommonParamModel;
import com.letv.pay.model.PayConstants;
import com.letv.pay.model.Product;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The domain and IP list come from AppConfig, so this first getter call is where the
        // config asset is read if nothing read it earlier; the fourth builder argument is the
        // literal true.
        CommonParamModel commonParamModel = new CommonParamModel.CommonParamModelBuilder(AppConfig
                .getTerminalApplication(), AppConfig.getCommonDomain(), AppConfig.getCommonIps(), true)
                .terminalBrand(AppConfig.getTerminalBrand()).bsChannel(AppConfig.getBsChannel()).countryCode(AppConfig.getCountryCode())
                .languageCode(LanguageCodeUtil.getLanguageCode()).client(AppConfig.getClientName()).build();

        PayUtils.init(PayConstants.VersionType.LETV_MASTER, commonParamModel);

        Product product = new Product();
        product.setPtype(Product.PRODUCT_TYPE_LIVE);
        product.setProductName("test");
        product.setPid("10000");
        product.setOriginPrice(15f);
        product.setCurrentPrice(10f);
        // The first argument is null and the callback body is empty, so any status code and
        // message it reports are dropped.
        PayUtils.pay(null, product, new PayTaskCallBack() {
            @Override
            public void callback(int statusCode, String message) {

            }
        });
        // Runs right after pay is called, without waiting for the callback.
        finish();

    }

}
