/*
 * Static wrapper, never instantiated, that returns SystemUtil.getMacAddress unchanged.
 */
package com.letv.tv.livesdk.utils;

import com.letv.core.utils.SystemUtil;

public class MacAddressUtils {
    private MacAddressUtils() {
    }

    public static String getMacAddress(){
        return SystemUtil.getMacAddress();
    }
}
