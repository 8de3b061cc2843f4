/*
 * Logs in through the system AccountManager. With an account of the app's type, a token login runs
 * against the server; without one, the account's add-account UI opens. User data comes from a
 * content provider shared by the account provider. tokenLoginCallBack updates the inherited
 * mUserInfo and answers the inherited mCallBack unless account info is awaited. On a token error
 * it removes the accounts and may reopen the login UI. The static isAutoLogin flag allows one
 * token login at a time. mUpdateFlag travels with the request to ask for the login service and is
 * cleared when the request ends. Logout and password change both open the same external account
 * activity.
 */
package com.letv.login.logic;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.letv.core.activity.BaseActivity;
import com.letv.core.http.simple.CommonResponse;
import com.letv.core.log.critical.CriticalPathLogUtil;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.StringUtils;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.login.R;
import com.letv.login.http.parameter.TokenLoginParameter;
import com.letv.login.http.request.TokenLoginRequest;
import com.letv.login.log.critical.CriticalPathEnum4Login;
import com.letv.login.model.LoginConstants;
import com.letv.login.model.UserBean;
import com.letv.login.model.UserInfo;
import com.letv.login.utils.LoginUtils;

@SuppressLint("NewApi")
public class LetvDevicesLoginModel extends AbstractLoginModel implements AccountManagerCallback<Bundle> {
    private static LetvDevicesLoginModel sInstance;
    /**
     * Static guard: set when a token request is sent and cleared in every branch that ends it,
     * including the blank-token and no-auto-login paths.
     */
    private static boolean isAutoLogin = false;
    private String mUpdateFlag; // 如果为1，表示打开loginActivity并且登陆成功登陆的时候需要调用service接口

    private LetvDevicesLoginModel() {
        super();
    }

    /**
     * Lazily creates the single instance under the class lock.
     */
    public static LetvDevicesLoginModel getInstance() {
        if (sInstance == null) {
            synchronized (LetvDevicesLoginModel.class) {
                sInstance = new LetvDevicesLoginModel();
            }
        }
        return sInstance;
    }

    @Override
    public void register() {
        mOperationType = LoginConstants.OPERATION_TYPE_REGISTER;
        callLoginUI(this);
    }

    @Override
    public void login() {
        mOperationType = LoginConstants.OPERATION_TYPE_LOGIN;
        // A user-started login always asks the server for the login service as well.
        mUpdateFlag = LoginConstants.UPDATE_FLAG_LOGIN_SERVICE;
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "set updateFlag");
        // Without an account, the add-account UI opens; with one, the token login reads its
        // credentials from the content provider.
        if (!isAccountManagerLogin()) {
            callLoginUI(this);
        } else {
            loginByToken(null);
        }
    }

    @Override
    public void autoLogin() {
        mOperationType = LoginConstants.OPERATION_TYPE_AUTO_LOGIN;
        if (isAccountManagerLogin()) {
            loginByToken(null);
        } else {
            // No account means auto login reports not-logged-in at once, without any request.
            modifyLoginStatus(LoginConstants.NOT_LOGIN_STATUS);
        }
    }

    @Override
    public void logout() {
        changePasswordOrLogout();
    }

    @Override
    public void changePassword() {
        changePasswordOrLogout();
    }

    /**
     * Removes every account of the app's type; no callback is answered here.
     */
    @Override
    public void kickOut() {
        mOperationType = LoginConstants.OPERATION_TYPE_KICKOUT;
        AccountManager am = AccountManager.get(ContextProvider.getApplicationContext());
        Account[] accounts = am.getAccountsByType("com.letv");
        if (accounts != null && accounts.length > 0) {
            for (Account account : accounts)
                am.removeAccount(account, null, null);
        }
    }

    @Override
    public void updateAccountInfo() {
        mOperationType = LoginConstants.OPERATION_TYPE_ACCOUNT_INFO_CHANGED;
        // Passing null lets the inherited account-info fetch work from its own data.
        getAccountInfo(null);
    }

    @Override
    public void loginService() {
        if (LoginUtils.isLogin()) {
            mOperationType = LoginConstants.OPERATION_TYPE_LOGIN_SERVICE;
            // A set flag means a token login carrying it has not finished yet, so no second one is
            // started.
            if (!LoginConstants.UPDATE_FLAG_LOGIN_SERVICE.equals(mUpdateFlag)) {
                mUpdateFlag = LoginConstants.UPDATE_FLAG_LOGIN_SERVICE;
                CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "set updateFlag");
                // Reuses the current user info instead of re-reading the content provider.
                loginByToken(mUserInfo);
            }
        }
    }

    /**
     * The top activity is the last entry of the activity list, null when the list is empty. With
     * no activity, AccountManager returns the login intent in its result bundle instead of
     * starting it.
     */
    private synchronized void callLoginUI(AccountManagerCallback<Bundle> callback) {
        Activity activity = null;
        if (BaseActivity.getActivities().size() > 0) {
            activity = BaseActivity.getActivities().get(BaseActivity.getActivities().size() - 1);
        }
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "callLoginUI, topActivity=" + activity);
        AccountManager am = AccountManager.get(ContextProvider.getApplicationContext());
        am.addAccount("com.letv", "AuthToken", null, null, activity, callback, null);
    }

    public synchronized void loginByToken(UserInfo userInfo) {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "loginByToken");
        // Any operation other than auto login or login service becomes a plain login, so the
        // callback fetches account info afterwards.
        if (mOperationType != LoginConstants.OPERATION_TYPE_AUTO_LOGIN && mOperationType != LoginConstants.OPERATION_TYPE_LOGIN_SERVICE) {
            mOperationType = LoginConstants.OPERATION_TYPE_LOGIN;
        }
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "loginByToken is already running, isAutoLogin=" + isAutoLogin);
        // A call made while a token request is pending is dropped, not queued; its user info is
        // not applied.
        if (!isAutoLogin) {
            isAutoLogin = true;

            // A null argument means the credentials are read fresh from the account provider.
            if (userInfo == null) {
                mUserInfo = queryInfoFromBox();
            } else {
                mUserInfo = userInfo;
            }
            // When no auto login is needed, the user is treated as logged in straight away,
            // without a request.
            if (LoginUtils.isNeedAutoLogin()) {

                // A blank token cannot be sent: the user is told, marked not logged in, and the
                // guard and flag are cleared so a later attempt can run.
                if (StringUtils.isBlank(mUserInfo.getToken())) {
                    CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "loginByToken token is null");
                    Toast.makeText(ContextProvider.getApplicationContext(), ContextProvider.getApplicationContext().getString(R.string.login_error),
                            Toast.LENGTH_SHORT).show();
                    mUserInfo.setLoginStatus(LoginConstants.NOT_LOGIN_STATUS);
                    // Callers that also wait for account info are not answered here.
                    if (mCallBack != null && !mIsNeedAccountInfo) {
                        mCallBack.callBack(0, null);
                        mCallBack = null;
                    }
                    isAutoLogin = false;
                    mUpdateFlag = null;
                } else {
                    String token = mUserInfo.getToken();
                    String loginName = mUserInfo.getLoginName();
                    String uid = mUserInfo.getUid();
                    // The update flag is sent as it stands; for auto login it is usually null,
                    // because only login and loginService set it.
                    new TokenLoginRequest(ContextProvider.getApplicationContext(), tokenLoginCallBack).execute(new TokenLoginParameter(token, loginName, uid,
                            mUpdateFlag).combineParams());
                }
            } else {
                isAutoLogin = false;
                mUpdateFlag = null;
                mUserInfo.setLoginStatus(LoginConstants.IS_LOGIN_STATUS);
                if (mCallBack != null && !mIsNeedAccountInfo) {
                    mCallBack.callBack(1, mUserInfo);
                    mCallBack = null;
                }
                modifyLoginStatus();
            }
        }
    }

    /**
     * Reads the first row of the account provider's user table into a new UserInfo. With no row,
     * it returns an empty UserInfo. An exception is logged and swallowed, leaving the fields set
     * before the failure.
     */
    public UserInfo queryInfoFromBox() {
        UserInfo userInfo = new UserInfo();
        Cursor cursor = null;
        try {
            // account data shared by the system account provider
            Uri uri = Uri.parse(LoginConstants.CONTENT_ACCOUNT_USER_INFO_URI);
            cursor = ContextProvider.getApplicationContext().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String loginName = cursor.getString(cursor.getColumnIndex(LoginConstants.LOGIN_NAME));
                String showName = null;
                // Read in its own try block so a missing nickname only loses the nickname; a blank
                // one falls back to the login name.
                try {
                    showName = cursor.getString(cursor.getColumnIndex(LoginConstants.NICK_NAME));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (StringUtils.isBlank(showName)) {
                    showName = loginName;
                }
                String beanJSONStr = cursor.getString(cursor.getColumnIndex(LoginConstants.BEAN));
                // The bean column holds JSON, which is parsed into a UserBean.
                UserBean userBean = JSON.parseObject(beanJSONStr, UserBean.class);
                userInfo.setLoginName(loginName);
                userInfo.setDisplayName(showName);
                userInfo.setUid(cursor.getString(cursor.getColumnIndex(LoginConstants.UID)));
                userInfo.setPassword(cursor.getString(cursor.getColumnIndex(LoginConstants.PASSWORD)));
                userInfo.setToken(cursor.getString(cursor.getColumnIndex(LoginConstants.TOKEN)));
                userInfo.setUserBean(userBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "queryInfoFromBox uid=" + userInfo.getUid() + ", hasToken=" + !StringUtils.isBlank(userInfo.getToken()));
        return userInfo;
    }

    public boolean isAccountManagerLogin() {
        boolean isLogin = false;
        Account[] accountList = AccountManager.get(ContextProvider.getApplicationContext()).getAccountsByType("com.letv");
        // Counts as logged in when the first account of the app's type is non-null.
        if (accountList != null && accountList.length > 0 && accountList[0] != null) {
            isLogin = true;
        }
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "isAccountManagerLogin isLogin=" + isLogin);
        return isLogin;
    }

    /**
     * Stores the new password and reports the change through the inherited status update.
     */
    public void changePasswordByAccount(String newPassword) {
        mUserInfo.setPassword(newPassword);
        mOperationType = LoginConstants.OPERATION_TYPE_CHANGE_PASSWORD;
        modifyLoginStatus();
    }

    private void changePasswordOrLogout() {
        // Logout and password change share this activity; the new-task flag is needed to start it
        // from the application context.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(LoginConstants.T2_ACCOUNT_PACKAGE, LoginConstants.T2_ACCOUNT_GUIDE_ACTIVITY);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(LoginConstants.FROM, LoginConstants.LETV_TV);
        ContextProvider.getApplicationContext().startActivity(intent);
    }

    @Override
    public void run(AccountManagerFuture<Bundle> result) {
    }

    private final TaskCallBack tokenLoginCallBack = new TaskCallBack() {

        @Override
        public void callback(int code, String msg, String errorCode, Object object) {
            // The guard is cleared first, so every branch can start a new token login.
            isAutoLogin = false;
            // Success needs code 0 and a response whose data is a UserInfo; other success payloads
            // change nothing but the flag.
            if (code == 0 && object != null) {
                if (object instanceof CommonResponse<?>) {
                    CommonResponse<?> response = (CommonResponse<?>) object;
                    Object data = response.getData();
                    if (data instanceof UserInfo) {
                        UserInfo tmpUserInfo = (UserInfo) data;
                        mUserInfo.setUsername(tmpUserInfo.getUsername());
                        mUserInfo.setLoginTime(tmpUserInfo.getLoginTime());
                        // The login status is set only when not already logged in.
                        if (!LoginUtils.isLogin()) {
                            mUserInfo.setLoginStatus(LoginConstants.IS_LOGIN_STATUS);
                        }
                        // Service status is OK only when this request carried the login-service
                        // flag.
                        if (LoginConstants.UPDATE_FLAG_LOGIN_SERVICE.equals(mUpdateFlag)) {
                            mUserInfo.setServiceStatus(LoginConstants.SERVICE_STATUS_OK);
                        }
                        if (mCallBack != null && !mIsNeedAccountInfo) {
                            mCallBack.callBack(1, mUserInfo);
                            mCallBack = null;
                        }
                        // Auto login and plain login go on to fetch account info; a login-service
                        // request does not.
                        if (mOperationType == LoginConstants.OPERATION_TYPE_AUTO_LOGIN || mOperationType == LoginConstants.OPERATION_TYPE_LOGIN) {
                            getAccountInfo(null);
                        }
                    }
                }
                // Cleared whether or not the response data could be used.
                mUpdateFlag = null;
            } else if (LoginConstants.ERROR_CODE_TOKEN_ERR.equals(errorCode)) {
                mUpdateFlag = null;
                mUserInfo.setLoginStatus(LoginConstants.NOT_LOGIN_STATUS);
                if (mCallBack != null && !mIsNeedAccountInfo) {
                    mCallBack.callBack(0, null);
                    mCallBack = null;
                }

                CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "tokenLogin Exception, msg=" + msg + ", errorCode=" + errorCode);
                // Auto login ends silently here; a user-started login shows an error and reopens
                // the login UI with the service flag set.
                if (mOperationType == LoginConstants.OPERATION_TYPE_AUTO_LOGIN) {
                    kickOut();
                } else {
                    kickOut();
                    Toast.makeText(ContextProvider.getApplicationContext(), ContextProvider.getApplicationContext().getString(R.string.token_error),
                            Toast.LENGTH_SHORT).show();
                    mOperationType = LoginConstants.OPERATION_TYPE_LOGIN;
                    mUpdateFlag = LoginConstants.UPDATE_FLAG_LOGIN_SERVICE;
                    callLoginUI(LetvDevicesLoginModel.this);
                }

            } else {
                // Other failures keep the account; the server message is shown, or the default
                // login error when it is blank.
                mUpdateFlag = null;
                if (mCallBack != null && !mIsNeedAccountInfo) {
                    mCallBack.callBack(0, null);
                    mCallBack = null;
                }
                CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "tokenLogin Exception, msg=" + msg + ", errorCode=" + errorCode);
                msg = StringUtils.isBlank(msg) ? ContextProvider.getApplicationContext().getString(R.string.login_error) : msg;
                Toast.makeText(ContextProvider.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    };

}
