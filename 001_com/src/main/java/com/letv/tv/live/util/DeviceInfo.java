/*
 * Checks the Build identity strings for a brand keyword: isBrandOf lowercases brand, device,
 * product, model and manufacturer and returns true if any of them contains target, so target must
 * be given in lowercase.
 */
package com.letv.tv.live.util;

import android.os.Build;

public class DeviceInfo extends Build {
    public static final String BRAND_TCL = "tcl";
    public static final String BRAND_KONKA = "konka";

    public static boolean isBrandOf(String target) {
        return BRAND.toLowerCase().contains(target)
                || DEVICE.toLowerCase().contains(target)
                || PRODUCT.toLowerCase().contains(target)
                || MODEL.toLowerCase().contains(target)
                || MANUFACTURER.toLowerCase().contains(target);
    }
}
