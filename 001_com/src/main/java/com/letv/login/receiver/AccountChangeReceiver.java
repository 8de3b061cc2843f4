/*
 * Reacts to the system account-changed broadcast. On every broadcast it first clears the stored
 * showMobileDeviceBindDialog preference. Then, if the action matches and the device does not
 * ignore account changes, it either hands the work to an AccountChangeTask on the TaskExecutor or
 * logs out at once.
 */
package com.letv.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.letv.core.async.TaskExecutor;
import com.letv.core.log.logger.Logger;
import com.letv.core.utils.DeviceUtils;
import com.letv.core.utils.PreferencesUtils;
import com.letv.login.controller.LoginController;
import com.letv.login.log.module.LoginLogModule;
import com.letv.login.model.LoginConstants;
import com.letv.login.provider.LoginComponentProvider;

public class AccountChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.print(LoginLogModule.LoginProcess, "AccountChangeReceiver onReceive");
        String action = intent.getAction();
        // Cleared before the action check, so any broadcast reaching this receiver resets the
        // flag, whatever its action.
        PreferencesUtils.remove("showMobileDeviceBindDialog");
        if (LoginConstants.ACTION_ACCOUNTS_CHANGED
                .equals(action)) {
            if (!DeviceUtils.isAccountChangeIgnored()) {
                // The cast expects the provider to return a LoginController; any other type would
                // throw ClassCastException here.
                LoginController loginController = (LoginController) LoginComponentProvider
                        .getLoginController();
                if (LoginController.shouldShowMobileDeviceBind()) {
                    // 可显示绑定对话框时交由异步任务处理，否则直接注销
                    TaskExecutor
                            .execute(new AccountChangeTask(this, loginController));
                } else {
                    Logger.print(LoginLogModule.LoginProcess, "AccountChangeReceiver logout");
                    loginController.logout();
                }
            }
        }
    }
}
