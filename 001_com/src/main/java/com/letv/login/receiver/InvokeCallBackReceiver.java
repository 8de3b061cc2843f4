/*
 * Handles the activation-result broadcast. It reads the boolean result extra, which defaults to
 * false when absent, and logs it. It notifies LoginComponentProvider of success only when the
 * result is true and DeviceUtils reports activation as enabled.
 */
package com.letv.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.letv.core.log.logger.Logger;
import com.letv.core.utils.DeviceUtils;
import com.letv.login.log.module.LoginLogModule;
import com.letv.login.model.LoginConstants;
import com.letv.login.provider.LoginComponentProvider;

public class InvokeCallBackReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isSuccess = intent.getBooleanExtra(
                LoginConstants.EXTRA_ACTIVATION_RESULT, false);
        Logger.print(LoginLogModule.LoginProcess, "InvokeCallBackReceiver onReceive isSuccess="
                + isSuccess);
        // A failed result triggers nothing beyond the log line.
        if (isSuccess) {
            if (DeviceUtils.isActivationEnabled()) {
                LoginComponentProvider.onActivationSuccess();
            }
        }

    }
}
