/*
 * Login model for devices that do not use the system account manager. Login, logout and password
 * change each open their own activity in a new task, and the credentials live in shared
 * preferences. autoLogin loads those preferences into the inherited mUserInfo and sends a token
 * login with flag "1". Success marks the user logged in and starts an account-info fetch; failure
 * marks the user logged out. The callback that was current when the request started is answered
 * only if it is still current. kickOut logs out through the parent and blanks the stored
 * credentials.
 */
package com.letv.login.logic;

import android.content.Context;
import android.content.Intent;

import com.letv.core.http.simple.CommonResponse;
import com.letv.core.log.Logger;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.SharedPreferencesManager;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.login.activity.UserChangePwdActivity;
import com.letv.login.activity.UserLoginActivity;
import com.letv.login.activity.UserLogoutActivity;
import com.letv.login.http.parameter.TokenLoginParameter;
import com.letv.login.http.request.TokenLoginRequest;
import com.letv.login.model.LoginConstants;
import com.letv.login.model.UserInfo;
import com.letv.login.utils.LoginCallBack;
import com.letv.login.utils.LoginUtils;

public class OtherDevicesLoginModel extends AbstractLoginModel {

    private static OtherDevicesLoginModel sInstance;
    private final Logger logger = new Logger(OtherDevicesLoginModel.class.getSimpleName());

    private OtherDevicesLoginModel() {
        super();
    }

    /**
     * Lazily creates the single instance under the class lock.
     */
    public static OtherDevicesLoginModel getInstance() {

        if (sInstance == null) {
            synchronized (OtherDevicesLoginModel.class) {
                sInstance = new OtherDevicesLoginModel();
            }
        }

        return sInstance;
    }

    @Override
    public void register() {
    }

    @Override
    public void login() {

        logger.d("点击了login");
        mOperationType = LoginConstants.OPERATION_TYPE_LOGIN;
        startActivity(UserLoginActivity.class);
    }

    @Override
    public void autoLogin() {
        logger.d("auto login");
        loginByToken();
    }

    @Override
    public void logout() {

        logger.d("点击了logout");

        mOperationType = LoginConstants.OPERATION_TYPE_LOGOUT;
        startActivity(UserLogoutActivity.class);
    }

    @Override
    public void changePassword() {
        logger.d("点击了修改密码");

        mOperationType = LoginConstants.OPERATION_TYPE_CHANGE_PASSWORD;
        startActivity(UserChangePwdActivity.class);
    }

    @Override
    public void kickOut() {
        mOperationType = LoginConstants.OPERATION_TYPE_KICKOUT;
        logoutByAccount();
    }

    @Override
    public void updateAccountInfo() {
        mOperationType = LoginConstants.OPERATION_TYPE_ACCOUNT_INFO_CHANGED;
        // Passes the current user info, so the fetch works from the credentials loaded last.
        getAccountInfo(mUserInfo);
    }

    @Override
    public void loginService() {
    }

    /**
     * The new-task flag is required because the activity is started from the application context.
     */
    private void startActivity(Class<?> clazz) {
        Context context = ContextProvider.getApplicationContext();
        Intent intent = new Intent(context, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void logoutByAccount() {
        // The parent logout runs first, then the four keys autoLogin reads are blanked, so a later
        // auto login sends empty credentials.
        super.logoutByAccount();
        SharedPreferencesManager.putString("token", "");
        SharedPreferencesManager.putString("login_name", "");
        SharedPreferencesManager.putString("nick_name", "");
        SharedPreferencesManager.putString("uid", "");
    }

    private void loginByToken() {
        // Refreshes the user fields from preferences before the request; a missing key becomes an
        // empty string.
        queryLocalUserInfo();
        mOperationType = LoginConstants.OPERATION_TYPE_AUTO_LOGIN;
        // The callback of this token login: one set later (a login started meanwhile) is not its to answer.
        final LoginCallBack callBack = mCallBack;
        TokenLoginRequest request = new TokenLoginRequest(ContextProvider.getApplicationContext(), new TaskCallBack() {

            @Override
            public void callback(int code, String msg, String errorCode, Object object) {
                // Success is judged by the code alone; the payload is then read as a UserInfo.
                if (code == 0) {
                    logger.d("自动登陆成功");
                    UserInfo tmpUserInfo = (UserInfo) ((CommonResponse<?>) object).getData();
                    mUserInfo.setLoginStatus(LoginConstants.IS_LOGIN_STATUS);
                    mUserInfo.setLoginTime(tmpUserInfo.getLoginTime());
                    // The account-info fetch goes through the model LoginUtils returns, with this
                    // model's user info.
                    LoginUtils.getLoginModelInstance().getAccountInfo(mUserInfo);
                } else {
                    mUserInfo.setLoginStatus(LoginConstants.NOT_LOGIN_STATUS);
                }
                // A callback that does not wait for the account info is answered with the result.
                if (callBack != null && callBack == mCallBack && !mIsNeedAccountInfo) {
                    mCallBack.callBack(code == 0 ? 1 : 0, mUserInfo);
                    mCallBack = null;
                }
            }
        });
        // The username sent is the one loaded from the login-name preference; the update flag is
        // always "1".
        request.execute(new TokenLoginParameter(mUserInfo.getToken(), mUserInfo.getUsername(), mUserInfo.getUid(), "1").combineParams());
    }

    private void queryLocalUserInfo() {
        // Each key defaults to an empty string, so a first run sends blank credentials.
        String token = SharedPreferencesManager.getString("token", "");
        String username = SharedPreferencesManager.getString("login_name", "");
        String uid = SharedPreferencesManager.getString("uid", "");
        String displayName = SharedPreferencesManager.getString("nick_name", "");
        mUserInfo.setToken(token);
        mUserInfo.setUsername(username);
        mUserInfo.setUid(uid);
        mUserInfo.setDisplayName(displayName);
    }

}
