/*
 * Handles the system account-changed broadcast on devices that are not other devices, bringing the
 * shared login model in line with the account store. If the account manager still reports a login,
 * a pool thread waits, reads the stored user info, and then either logs in with its token or
 * applies a password change. Otherwise it logs out at once. Every broadcast received, whatever its
 * action, also sets a shared-preferences flag.
 */
package com.letv.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.letv.core.log.critical.CriticalPathLogUtil;
import com.letv.core.utils.DevicesUtils;
import com.letv.core.utils.SharedPreferencesManager;
import com.letv.core.utils.StringUtils;
import com.letv.core.utils.ThreadUtils;
import com.letv.login.log.critical.CriticalPathEnum4Login;
import com.letv.login.logic.LetvDevicesLoginModel;
import com.letv.login.model.LoginConstants;
import com.letv.login.model.UserInfo;
import com.letv.login.utils.LoginUtils;

/**
 * 账户变化广播接收器
 * 
 */
public class AccountChangeReceiver extends BroadcastReceiver {

    private static final String MOBILE_DEVICE_BIND_FLAG = "showMobileDeviceBindDialog";

    @Override
    public void onReceive(Context context, Intent intent) {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "AccountChangeReceiver onReceive");
        String action = intent.getAction();
        // 准备弹软件绑定框
        SharedPreferencesManager.putBoolean(MOBILE_DEVICE_BIND_FLAG, true);

        // 接收系统账户变化，同步登陆、登出及修改密码
        if (LoginConstants.ACTION_ACCOUNTS_CHANGED.equals(action) && !DevicesUtils.isOtherDevice()) {
            // The cast holds because LoginUtils builds a LetvDevicesLoginModel whenever
            // isOtherDevice is false, and the check above makes sure of that.
            final LetvDevicesLoginModel letvInstance = (LetvDevicesLoginModel) LoginUtils
                    .getLoginModelInstance();
            if (letvInstance.isAccountManagerLogin()) {
                ThreadUtils.startRunInSinleThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The wait runs on the pool thread, not inside onReceive. An interrupt
                            // is only logged, and the query then goes ahead early.
                            Thread.sleep(900);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        UserInfo tmpUserInfo = letvInstance.queryInfoFromBox();
                        // A new login needs a non-blank token and uid, and the uid must differ
                        // from the current one. For example, with current uid 100 and stored uid
                        // 200 with a token, loginByToken runs.
                        if (!StringUtils.isBlank(tmpUserInfo.getToken()) && !StringUtils.isBlank(tmpUserInfo.getUid())
                                && !tmpUserInfo.getUid().equals(LoginUtils.getUid())) {
                            CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess,
                                    "AccountChangeReceiver login, uid=" + tmpUserInfo.getUid());
                            letvInstance.loginByToken(tmpUserInfo);
                        } else {
                            // For the same uid, the change is applied only when logged in and the
                            // stored password is non-blank and differs from the model's. For
                            // example, uid 100 with a new password calls changePasswordByAccount;
                            // in every other case nothing happens.
                            if (LoginUtils.isLogin() && !StringUtils.isBlank(tmpUserInfo.getPassword())
                                    && !tmpUserInfo.getPassword().equals(letvInstance.getUserInfo().getPassword())) {
                                CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess,
                                        "AccountChangeReceiver changePassWord, uid=" + tmpUserInfo.getUid());
                                letvInstance.changePasswordByAccount(tmpUserInfo.getPassword());
                            }
                        }
                    }
                });
            } else {
                CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "AccountChangeReceiver logout");
                // This logout runs on the receiving thread itself, with no delay and no pool
                // thread.
                letvInstance.logoutByAccount();
            }
        }
    }
}
