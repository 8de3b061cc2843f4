/*
 * Static front for the login module. A class initializer picks one login model by device type and,
 * on devices that are not other devices, registers the account-change and activation receivers
 * with the application context. init stores the app, channel and domain settings and, when the
 * network is up, adds an observer and starts an auto-login. Most other methods either set a
 * callback on that model and forward a login, logout or account call, or read a field of its
 * current user info. The model is therefore the single shared state behind all of them.
 */
package com.letv.login.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.letv.core.log.critical.CriticalPathLogUtil;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.DevicesUtils;
import com.letv.coresdk.utils.NetWorkTypeUtils;
import com.letv.login.activity.LoginNoticeActivity;
import com.letv.login.listener.OnPageCreatedListener;
import com.letv.login.log.critical.CriticalPathEnum4Login;
import com.letv.login.logic.AbstractLoginModel;
import com.letv.login.logic.DeviceBindModel;
import com.letv.login.logic.LetvDevicesLoginModel;
import com.letv.login.logic.OtherDevicesLoginModel;
import com.letv.login.model.LoginConstants;
import com.letv.login.model.UserInfo;
import com.letv.login.receiver.AccountChangeReceiver;
import com.letv.login.receiver.InvokeCallBackReceiver;
import com.letv.login.statistic.LoginReportInterface;

import java.util.Observable;
import java.util.Observer;

public class LoginUtils {

    /**
     * This field is set once in the class initializer and never reassigned here. Every delegate
     * and getter below dereferences it.
     */
    private static AbstractLoginModel sInstance;

    /**
     * Only the deprecated login and updateAccountInfo overloads write this, and each autoLogin
     * clears it to null. getRequestCode therefore reports the code from the last such call made
     * since the last auto-login.
     */
    private static Integer requestCode = null;

    private static String sTerminalApplicationName = "";

    /**
     * getBsChannel returns "_" until init replaces it.
     */
    private static String sBsChannel = "_";

    private static boolean isNeedAutoLogin = false;

    /**
     * This field and sLoginLoopArray stay null until init stores them, so their getters return
     * null before init.
     */
    private static String sLoginDomain = null;

    private static String[] sLoginLoopArray = null;

    private static boolean sIsNeedIpLooping = false;

    /**
     * init sets this to true only when the network is available; setNetworkInit is the other way
     * to change it. init never sets it back to false.
     */
    private static boolean sIsNetworkInit = false;

    private static LoginReportInterface sLoginReporter;

    /**
     * These are kept so unRegisterLoginRelatedReceivers can unregister them. Both stay null on
     * other devices, because the initializer registers nothing there.
     */
    private static AccountChangeReceiver sAccountChangeReceiver;
    private static InvokeCallBackReceiver sInvokeCallBackReceiver;

    static {// 初始化
        // This runs on first use of the class and calls ContextProvider.getApplicationContext for
        // the receivers, so that context must be available by then. AccountChangeReceiver relies
        // on the model type chosen here when it casts the instance.
        if (DevicesUtils.isOtherDevice()) {
            sInstance = OtherDevicesLoginModel.getInstance();
            CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "devicesType:OtherDevices");
        } else {
            sInstance = LetvDevicesLoginModel.getInstance();
            registerInvokeReceiver();
            registerAccountChangeReceiver();
            CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "devicesType:LetvDevices");
        }
    }

    private LoginUtils() {
    }

    /**
     * 获取登陆单例
     * @return
     */
    public static AbstractLoginModel getLoginModelInstance() {
        return sInstance;
    }

    /**
     * 初始化SDK
     * @param terminalApplication 应用名字
     * @param bsChannel 合作渠道
     * @param domain 主域
     * @param ipLoopArray 备用域名
     * @param isNeedIpLooping 是否执行容灾轮询
     * @param needAutoLogin 是否需要登陆
     */
    public static void init(String terminalApplication, final String bsChannel, String domain,
            String[] ipLoopArray, boolean isNeedIpLooping, final boolean needAutoLogin) {
        // All settings are stored before the network check, so the getters reflect them even when
        // no auto-login starts.
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "login init, sTerminalApplicationName="
                + terminalApplication + ", sBsChannel=" + bsChannel + ", isNeedAutoLogin=" + needAutoLogin);
        sTerminalApplicationName = terminalApplication;
        isNeedAutoLogin = needAutoLogin;
        sBsChannel = bsChannel;
        sLoginDomain = domain;
        sLoginLoopArray = ipLoopArray;
        sIsNeedIpLooping = isNeedIpLooping;
        // When offline, no observer is added and no auto-login runs, and nothing here tries again
        // later.
        if (NetWorkTypeUtils.isNetAvailable(ContextProvider.getApplicationContext())) {
            sIsNetworkInit = true;
            // The observer is added before autoLogin so it gets that login's notification. After
            // that it fetches device bind info on every notification the model sends, and each
            // call to init made while online adds one more observer.
            addLoginObserver(new Observer() {
                public void update(Observable observable, Object arg1) {
                    // needAutoLogin is captured from this call, so an observer added by a call
                    // with false never fetches bind info.
                    if (needAutoLogin) {
                        DeviceBindModel.getInstance().getDeviceBindInfo();
                    }
                }
            });
            autoLogin();
        }
    }

    public static void init(String terminalApplication, final String bsChannel, String domain,
            String[] ipLoopArray, boolean needAutoLogin) {
        // This overload turns IP looping on.
        init(terminalApplication, bsChannel, domain, ipLoopArray, true, needAutoLogin);
    }

    /**
     * 初始化SDK
     * @param terminalApplication 应用名字
     * @param bsChannel 合作渠道
     * @param domain 主域
     * @param ipLoopArray 备用域名
     */
    public static void init(String terminalApplication, final String bsChannel, String domain,
            String[] ipLoopArray) {
        // Auto-login defaults to true here, and the overload this calls also turns IP looping on.
        init(terminalApplication, bsChannel, domain, ipLoopArray, true);
    }

    /**
     * 获取登陆域名
     * 
     * @return
     */
    public static String getLoginDomain() {
        return sLoginDomain;
    }

    /**
     * 获取登陆轮询域名
     * @return
     */
    public static String[] getLoginLoopDomain() {
        return sLoginLoopArray;
    }

    /**
     * 是否需要ip轮询操作
     * @return
     */
    public static boolean isNeedIpLooping() {
        return sIsNeedIpLooping;
    }

    /**
     * 登陆统计
     * @return
     */
    public static LoginReportInterface getLoginReportInterface() {
        return sLoginReporter;
    }

    public static void setLoginReportInterface(LoginReportInterface sLoginReporter) {
        LoginUtils.sLoginReporter = sLoginReporter;
    }

    /**
     * 网络是否初始化
     * @return
     */
    public static boolean isNetworkInit() {
        return sIsNetworkInit;
    }

    /**
     * 设置网络是否初始化
     * @param networkInit
     */
    public static void setNetworkInit(boolean networkInit) {
        sIsNetworkInit = networkInit;
    }

    /**
     * Broadcasts INVOKE_ACTION with ACCOUNT_OPT set to OPERATION_TYPE_KICKOUT (4) and no other
     * extras.
     */
    public static void invoke() {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "LoginUtils invoke begin");
        Intent intent = new Intent();
        intent.setAction(LoginConstants.INVOKE_ACTION);
        intent.putExtra(LoginConstants.ACCOUNT_OPT, LoginConstants.OPERATION_TYPE_KICKOUT);
        ContextProvider.getApplicationContext().sendBroadcast(intent);
    }

    public static void bind() {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "LoginUtils bind begin");
        Intent intent = new Intent();
        intent.setAction(LoginConstants.INVOKE_ACTION);
        intent.putExtra(LoginConstants.ACCOUNT_OPT, LoginConstants.OPERATION_TYPE_KICKOUT);
        intent.putExtra(LoginConstants.INVOKE_RESOURCE, LoginConstants.LETV);
        // ACTIVITY is 1 when logged in (status 1 or 2) and 0 otherwise, and INVOKE_RESOURCE
        // carries the LETV constant.
        if (isLogin()) {
            intent.putExtra(LoginConstants.ACTIVITY, 1);
        } else {
            intent.putExtra(LoginConstants.ACTIVITY, 0);
        }
        ContextProvider.getApplicationContext().sendBroadcast(intent);
    }

    /**
     * This only logs; no broadcast or model call follows.
     */
    public static void register() {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "LoginUtils register begin");
    }

    public static void cancelLoginCallback(LoginCallBack callBack) {
        // The callback is cleared only if it is the very instance passed in, so a callback set
        // later by another caller is kept.
        if (sInstance.getCallBack() == callBack) {
            sInstance.setCallBack(null);
        }
    }

    /**
     * 登陆
     */
    public static void login() {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "LoginUtils login begin");
        // Clearing first means the model holds no callback left over from an earlier caller when
        // this login starts.
        sInstance.setCallBack(null);
        sInstance.login();
    }

    /**
     * 登陆
     * @param callBack
     */
    public static void login(LoginCallBack callBack) {
        login(callBack, false);
    }

    /**
     * 登陆
     * @param callBack
     * @param isNeedAccountInfo
     */
    public static void login(LoginCallBack callBack, boolean isNeedAccountInfo) {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "LoginUtils login begin");
        // A null callBack leaves the earlier callback and isNeedAccountInfo setting in place for
        // this login.
        if (callBack != null) {
            sInstance.setCallBack(callBack);
            sInstance.setIsNeedAccountInfo(isNeedAccountInfo);
        }
        sInstance.login();
    }

    /**
     * 登陆
     * @param requestCode 请求码
     */
    @Deprecated
    public static void login(Integer requestCode) {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "LoginUtils login begin");
        // The code is kept in a static field for getRequestCode and is not passed to the model.
        LoginUtils.requestCode = requestCode;
        sInstance.setCallBack(null);
        sInstance.login();
    }

    /**
     * 获取请求码
     * @return
     */
    @Deprecated
    public static Integer getRequestCode() {
        return requestCode;
    }

    /**
     * 自动登陆
     */
    public static void autoLogin() {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "LoginUtils autoLogin begin");
        // Resetting requestCode here drops any code from a deprecated call, so getRequestCode
        // returns null after an auto-login.
        requestCode = null;
        sInstance.autoLogin();
    }

    /**
     * 自动登陆
     * @param callBack
     */
    public static void autoLogin(LoginCallBack callBack) {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "LoginUtils autoLogin begin");
        requestCode = null;
        // As with login, a null callBack keeps whatever callback the model already holds.
        if (callBack != null) {
            sInstance.setCallBack(callBack);
        }
        sInstance.autoLogin();
    }

    /**
     * 更新服务器登陆
     */
    public static void loginService() {
        loginService(null);
    }

    /**
     * 更新服务器登陆
     * @param callBack
     */
    public static void loginService(LoginCallBack callBack) {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "LoginUtils loginService begin");
        // This follows the same rule: a null callBack keeps the model's current callback.
        if (callBack != null) {
            sInstance.setCallBack(callBack);
        }
        sInstance.loginService();
    }

    /**
     * 登出
     */
    public static void logout() {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "LoginUtils logout begin");
        sInstance.logout();
    }

    /**
     * 踢出
     */
    public static void kickOut() {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "LoginUtils kickOut begin");
        sInstance.kickOut();
    }

    /**
     * 修改密码
     */
    public static void changePassword() {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "LoginUtils changePassword begin");
        sInstance.changePassword();
    }

    /**
     * 更新账号信息
     */
    public static void updateAccountInfo() {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "LoginUtils updateAccountInfo begin");
        // Any account-info callback from an earlier caller is cleared before the update starts.
        sInstance.setAccountInfoCallBack(null);
        sInstance.updateAccountInfo();
    }

    /**
     * 更新账号信息
     * @param callback
     */
    public static void updateAccountInfo(AccountInfoCallBack callback) {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "LoginUtils updateAccountInfo begin");
        // A null callback here also clears the earlier one, unlike the login overloads, which keep
        // it.
        sInstance.setAccountInfoCallBack(callback);
        sInstance.updateAccountInfo();
    }

    @Deprecated
    public static void updateAccountInfo(Integer requestCode) {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "LoginUtils updateAccountInfo begin");
        LoginUtils.requestCode = requestCode;
        sInstance.setAccountInfoCallBack(null);
        sInstance.updateAccountInfo();
    }

    /**
     * 是否登陆
     * @return 是否登陆
     */
    public static boolean isLogin() {
        // Status 1 (logged in) and status 2 (super VIP) both count; -1 and 0 do not. Each
        // getLoginStatus call reads the model's user info again.
        return getLoginStatus() == LoginConstants.IS_LOGIN_STATUS
                || getLoginStatus() == LoginConstants.IS_SUPER_VIP_STATUS;
    }

    /**
     * 是否是服务器登陆
     * 
     * @return
     */
    public static boolean isServiceLogin() {
        return getServiceStatus() == LoginConstants.SERVICE_STATUS_OK;
    }

    /**
     * 是否需要显示激活入口
     * 
     * @return
     */
    public static boolean isShowInvoke() {
        // The entry shows only on devices that are not other devices, lack bind support, and have
        // a recharge flag other than 1. A failed or empty query gives 0, so in that case the entry
        // shows.
        return !DevicesUtils.isOtherDevice() && !DevicesUtils.isSupportDeviceBind()
                && getInvokeState() != 1;
    }

    /**
     * 是否绑定在其它设备
     * @return
     */
    public static boolean isBindOnOtherDevices() {
        // True only when the stored bind flag equals UserInfo.IS_BIND_OTHER_DEVICE.
        return sInstance.getUserInfo().getHasBindOtherDevice() == UserInfo.IS_BIND_OTHER_DEVICE ? true : false;
    }

    /**
     * 获取设备绑定时间
     * @param callBack 回调
     */
    public static void getDevicesBindMonths(DeviceBindCallBack callBack) {
        // Hands the callback straight to DeviceBindModel; nothing in this class reads the result.
        DeviceBindModel.getInstance().getDeviceBindMonths(callBack);
    }

    /**
     * 更新设备绑定信息
     */
    public static void updateDevicesBindMonths() {
        // Refreshes bind info first, then account info with no callback. InvokeCallBackReceiver
        // calls this after a successful activation.
        DeviceBindModel.getInstance().getDeviceBindInfo();
        sInstance.getAccountInfo(null);
    }

    /**
     * VIP是否登陆
     * @return VIP是否登陆状态
     */
    public static boolean isVIPLogin() {
        // Only status 2 counts, so a plain login (status 1) returns false.
        return getLoginStatus() == LoginConstants.IS_SUPER_VIP_STATUS;
    }

    /**
     * 是否响应过登陆功能
     * @return 是否尚未执行登陆
     */
    public static boolean isNoDoLogin() {
        // True only while the status is still -1. showLoginNotice uses this to run an auto-login
        // before deciding.
        return getLoginStatus() == LoginConstants.NO_DO_LOGIN_STATUS;
    }

    /**
     * VIP是否过期
     * @return 是否过期
     */
    public static boolean isVIPOverdue() {
        // This and isVIPSevenDayValid both go through the deprecated getVipStatus, so they read
        // the same stored field.
        return getVipStatus() == LoginConstants.VIP_STATUS_OVERDUE;
    }

    /**
     * VIP是否七天体验特权
     * @return
     */
    public static boolean isVIPSevenDayValid() {
        return getVipStatus() == LoginConstants.VIP_STATUS_SEVEN_DAY;
    }

    /**
     * 获取VIP剩余天数
     * @param callBack 回调
     */
    public static void getVipLeftDays(AccountInfoCallBack callBack) {
        sInstance.getVipLeftDays(callBack);
    }

    /**
     * 获取剩余VIP天数
     * @return
     */
    public static int getVipLeftDays() {
        // Worked out synchronously from the model's stored valid date, unlike the overload above,
        // which hands its result to a callback.
        return sInstance.getVipLeftDaysByValidDate();
    }

    /**
     * 获取登陆状态
     * @return
     */
    public static int getLoginStatus() {
        // Like every getter below, this reads the model's current user info at call time, so the
        // value follows whatever the model last stored.
        return sInstance.getUserInfo().getLoginStatus();
    }

    /**
     * 获取服务器登录状态
     * @return 服务器登陆状态
     */
    public static int getServiceStatus() {
        return sInstance.getUserInfo().getServiceStatus();
    }

    /**
     * 获取VIP级别
     * @return VIP级别
     */
    public static int getVipLevel() {
        return sInstance.getUserInfo().getIsvip();
    }

    /**
     * 是否是VIP状态错误
     * @return
     */
    public static boolean isVipStatusError() {
        return getVipStatus() == LoginConstants.VIP_STATUS_ERROR;
    }

    /**
     * 获取VIP状态
     * @return vip状态
     */
    @Deprecated
    public static int getVipStatus() {
        return sInstance.getUserInfo().getVipStatus();
    }

    /**
     * 获取登录时间
     * @return 得到登陆时间
     */
    public static String getLoginTime() {
        return sInstance.getUserInfo().getLoginTime();
    }

    /**
     * 获取token
     * @return 获取token
     */
    public static String getToken() {
        return sInstance.getUserInfo().getToken();
    }

    /**
     * 获取用户名
     * @return 当前用户的名字
     */
    public static String getUserName() {
        return sInstance.getUserInfo().getUsername();
    }

    /**
     * 获取用户登录名
     * @return 当前登录的用户名
     */
    public static String getLoginName() {
        return sInstance.getUserInfo().getLoginName();
    }

    /**
     * 获取用户showName
     * @return 当前用户的显示名字
     */
    public static String getShowName() {
        return sInstance.getUserInfo().getDisplayName();
    }

    /**
     * 获取uid
     * @return 当前用户的id
     */
    public static String getUid() {
        return sInstance.getUserInfo().getUid();
    }

    /**
     * 获取套餐类型
     * @return 当前套餐的类型
     */
    public static String getPackageType() {
        return sInstance.getUserInfo().getPackageType();
    }

    /**
     * 获取vip过期时间
     * @return 当前VIP的过期时间
     */
    public static String getValidDate() {
        return sInstance.getUserInfo().getValidDate();
    }

    /**
     * 剩余乐点
     * 
     * @return
     */
    public static int getLetvPoint() {
        return sInstance.getUserInfo().getLetvPoint();
    }

    /**
     * 头像link
     * 
     * @return
     */
    public static String getPicture() {
        return sInstance.getUserInfo().getPicture();
    }

    /**
     * 添加登陆监听
     * @param observer 登陆监听
     */
    public static void addLoginObserver(Observer observer) {
        // Observers attach to the model itself, and init uses this to react to login
        // notifications.
        sInstance.addObserver(observer);
    }

    /**
     * 删除登陆监听
     * @param observer 登陆监听
     */
    public static void deleteLoginObserver(Observer observer) {
        sInstance.deleteObserver(observer);
    }

    /**
     * Reads RECHARGE_FLAG from the first row at the recharge URI and parses it as an int; for
     * example, "1" gives 1, which hides the activation entry. A null or empty cursor, or any
     * exception during the query or parse, leaves the result at 0. The finally block closes the
     * cursor whenever one was returned.
     */
    private static int getInvokeState() {
        int invokeState = 0;
        Uri uri = Uri.parse(LoginConstants.CONTENT_ACCOUNT_RECHARGE_URI);
        Cursor cursor = null;
        try {
            cursor = ContextProvider.getApplicationContext().getContentResolver()
                    .query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String recharge_flag = cursor.getString(cursor
                        .getColumnIndex(LoginConstants.RECHARGE_FLAG));
                invokeState = Integer.valueOf(recharge_flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return invokeState;
    }

    public static void unRegisterLoginRelatedReceivers() {
        // Each receiver is unregistered only if it was registered. On other devices neither was,
        // so this does nothing.
        if (sAccountChangeReceiver != null) {
            ContextProvider.getApplicationContext().unregisterReceiver(sAccountChangeReceiver);
        }
        if (sInvokeCallBackReceiver != null) {
            ContextProvider.getApplicationContext().unregisterReceiver(sInvokeCallBackReceiver);
        }
    }

    private static void registerInvokeReceiver() {
        InvokeCallBackReceiver receiver = new InvokeCallBackReceiver();
        IntentFilter filter = new IntentFilter();
        // Devices with bind support listen for the bind activation action and others for the plain
        // one. InvokeCallBackReceiver repeats the bind check before acting.
        if (DevicesUtils.isSupportDeviceBind()) {
            filter.addAction(LoginConstants.ACTION_ACTIVATION_BIND);
        } else {
            filter.addAction(LoginConstants.ACTION_ACTIVATION);
        }
        ContextProvider.getApplicationContext().registerReceiver(receiver, filter);
        // The receiver is stored after registering so unRegisterLoginRelatedReceivers can find it.
        sInvokeCallBackReceiver = receiver;
    }
    
    private static void registerAccountChangeReceiver() {
        AccountChangeReceiver receiver = new AccountChangeReceiver();
        IntentFilter filter = new IntentFilter(LoginConstants.ACTION_ACCOUNTS_CHANGED);
        ContextProvider.getApplicationContext().registerReceiver(receiver, filter);
        // The receiver is stored so it can be unregistered later; its filter holds only the
        // accounts-changed action.
        sAccountChangeReceiver = receiver;
    }

    public static String getTerminalApplicationName() {
        return sTerminalApplicationName;
    }

    public static String getBsChannel() {
        return sBsChannel;
    }

    public static boolean isNeedAutoLogin() {
        return isNeedAutoLogin;
    }

    public static void showLoginNotice(final OnPageCreatedListener listener) {
        // There are three cases. If login has never been tried, an auto-login runs and its
        // callback shows the notice only if the user is still not logged in. If login was tried
        // but the user is not logged in, the notice shows at once. If the user is logged in,
        // nothing happens. The auto-login callback replaces whatever callback the model held.
        if (isNoDoLogin()) {
            autoLogin(new LoginCallBack() {
                @Override
                public void callBack(int code, UserInfo data) {
                    // isLogin is checked again here, after the auto-login has reported its result.
                    if (!LoginUtils.isLogin()) {
                        Context context = ContextProvider.getApplicationContext();
                        Intent intent = new Intent(context, LoginNoticeActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // listener.onCreate runs as soon as startActivity returns, not when the
                        // activity has actually been created.
                        if (listener != null) {
                            listener.onCreate();
                        }
                    }
                }
            });
        } else if (!isLogin()) {
            Context context = ContextProvider.getApplicationContext();
            Intent intent = new Intent(context, LoginNoticeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (listener != null) {
                listener.onCreate();
            }
        }
    }
}
