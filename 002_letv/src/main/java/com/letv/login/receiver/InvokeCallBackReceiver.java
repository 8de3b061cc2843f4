/*
 * Handles the activation result broadcast that LoginUtils registers for. On success, if the device
 * supports binding, it refreshes bind info and account info through
 * LoginUtils.updateDevicesBindMonths.
 */
package com.letv.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.letv.core.log.critical.CriticalPathLogUtil;
import com.letv.core.utils.DevicesUtils;
import com.letv.login.log.critical.CriticalPathEnum4Login;
import com.letv.login.model.LoginConstants;
import com.letv.login.utils.LoginUtils;

/**
 * 激活广播接收器
 * 
 */
public class InvokeCallBackReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isSuccess = intent.getBooleanExtra(LoginConstants.EXTRA_ACTIVATION_RESULT, false);
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess,
                "InvokeCallBackReceiver onReceive isSuccess=" + isSuccess);
        // A failed or missing result, or a device without bind support, leaves all login state
        // unchanged.
        if (isSuccess) {
            if (DevicesUtils.isSupportDeviceBind()) {
                LoginUtils.updateDevicesBindMonths();
            }
        }
    }

}
