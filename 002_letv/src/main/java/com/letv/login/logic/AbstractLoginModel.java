/*
 * Holds the signed-in user's UserInfo and broadcasts a copy to Observable observers on the main
 * thread, stamped with the current operation type. Subclasses supply the account actions.
 * getAccountInfo fires a GetAccountInfoRequest, whose callback merges fetched or cached data,
 * derives VIP status and calls endGetAccountInfo. That method saves and broadcasts a changed user,
 * then answers and clears the one-shot callbacks.
 */
package com.letv.login.logic;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.letv.core.http.simple.CommonResponse;
import com.letv.core.log.critical.CriticalPathLogUtil;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.SharedPreferencesManager;
import com.letv.core.utils.StringUtils;
import com.letv.core.utils.SystemUtil;
import com.letv.core.utils.TimerUtils;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.login.http.parameter.GetAccountInfoParameter;
import com.letv.login.http.request.GetAccountInfoRequest;
import com.letv.login.log.critical.CriticalPathEnum4Login;
import com.letv.login.model.LoginConstants;
import com.letv.login.model.UserInfo;
import com.letv.login.utils.AccountInfoCallBack;
import com.letv.login.utils.LoginCallBack;
import com.letv.login.utils.LoginUtils;
import com.letv.login.utils.UserInfoSaveManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;

/**
 * 登录主逻辑的抽象类
 *
 * @category Observer 观察者模式 观察者是通知UI的观察者
 * @category UserInfo 用户信息实体类
 */
public abstract class AbstractLoginModel extends Observable {

    /**
     * UNEND from construction and from each getAccountInfo start until endGetAccountInfo sets END;
     * getVipLeftDays answers at once only in END.
     */
    private static final int REQUEST_STATE_UNEND = 0;
    private static final int REQUEST_STATE_END = 1;
    private int mRequestState = REQUEST_STATE_UNEND;
    private AccountInfoCallBack mAccountInfoCallBack; //获取vip倒计时回调
    private int mRetryTimes = 0;

    public AbstractLoginModel() {
        super();
        // Starts with an empty UserInfo so modifyLoginStatus and the account callback can
        // dereference mUserInfo before any setUserInfo call.
        if(mUserInfo==null) {
            mUserInfo=new UserInfo();
        }
    }

    protected LoginCallBack mCallBack; // 登录回调接口
    protected UserInfo mUserInfo; // 用户信息实体类
    // 操作类型，通知观察者时随用户信息一起下发
    protected int mOperationType = LoginConstants.OPERATION_TYPE_NONE;

    public void endLogin() {
        modifyLoginStatus();
    }

    /**
     * Only a real status change is applied and broadcast; passing the current status, or having no
     * user, does nothing.
     */
    public void modifyLoginStatus(final int loginStatus) {
        if (mUserInfo != null && mUserInfo.getLoginStatus() != loginStatus) {
            mUserInfo.setLoginStatus(loginStatus);
            modifyLoginStatus();
        }
    }

    public void modifyLoginStatus() {
        // The operation type travels with the user so observers can tell a login from a logout or
        // a kick-out.
        mUserInfo.setOperationType(mOperationType);
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "modifyLoginStatus:" + mUserInfo.toString());
        final Object snapshot;
        // Observers receive the clone taken now, not mUserInfo itself; if cloning fails, nothing
        // is broadcast.
        try {
            snapshot = mUserInfo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
        }
        // Posting makes observers run on the UI thread; setChanged is required because
        // Observable.notifyObservers does nothing unless the changed flag is set.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                setChanged();
                notifyObservers(snapshot);
            }
        });
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public LoginCallBack getCallBack() {
        return mCallBack;
    }

    public void setCallBack(LoginCallBack callBack) {
        mCallBack = callBack;
    }

    protected boolean mIsNeedAccountInfo = false;

    public boolean isNeedAccountInfo() {
        return mIsNeedAccountInfo;
    }

    public void setIsNeedAccountInfo(boolean isNeedAccountInfo) {
        this.mIsNeedAccountInfo = isNeedAccountInfo;
    }

    // 请求账户信息回调
    public AccountInfoCallBack getAccountInfoCallBack() {
        return mAccountInfoCallBack;
    }

    // 设置请求账户信息回调
    public void setAccountInfoCallBack(AccountInfoCallBack mAccountInfoCallBack) {
        this.mAccountInfoCallBack = mAccountInfoCallBack;
    }

    /**
     * 登录的方法
     */
    public abstract void login();

    public abstract void loginService();

    /**
     * 登出的方法
     */
    public abstract void logout();

    /**
     * 自动登录
     */
    public abstract void autoLogin();

    public abstract void register();

    public abstract void updateAccountInfo();

    public abstract void changePassword();

    public abstract void kickOut();

    /**
     * changed starts true for login and auto-login, so those always end with a save and a
     * broadcast; other operations broadcast only when the merge reports a difference.
     */
    final TaskCallBack getAccoutCallBack = new TaskCallBack() {

        @Override
        public void callback(int code, String message, String result, Object object) {

            boolean changed = false;
            if(mOperationType==LoginConstants.OPERATION_TYPE_AUTO_LOGIN||mOperationType==LoginConstants.OPERATION_TYPE_LOGIN) {
                changed = true;
            }

            // Cleared first so a new getAccountInfo can start, even on the paths below that never
            // reach endGetAccountInfo.
            mIsGetingAccount = false;
            if (code == 0 && object != null) {
                // A success whose data is not a UserInfo still ends the fetch, with changed left
                // at its starting value.
                if(object instanceof CommonResponse) {
                    Object data = ((CommonResponse)object).getData();
                    if(data instanceof UserInfo) {
                        UserInfo tmpUserInfo = (UserInfo)data;
                        changed = handleUserInfoData(changed,tmpUserInfo);
                    }
                }

                UserInfoSaveManager.resetState();
                endGetAccountInfo(changed);

            } else {
                // While UserInfoSaveManager.isUseCache is true, nothing beyond retrySynUserInfo
                // happens here, and the fetch stays open.
                boolean isRetryStart = UserInfoSaveManager.retrySynUserInfo();
                if (!UserInfoSaveManager.isUseCache()) {
                    UserInfo tempInfo = UserInfoSaveManager.getUserInfo(); //缓存的账户信息
                    // uidFlag is true only when the cached user has a non-blank uid equal to the
                    // current one, so another account's cache is never merged.
                    boolean uidFlag = false;
                    if (tempInfo != null && !StringUtils.isBlank(tempInfo.getUid())) {
                        uidFlag = tempInfo.getUid().equals(mUserInfo.getUid());
                    }

                    // With no cache and no retry, -1 marks the error; changed is recomputed, so a
                    // status already at -1 gives false and only the callbacks fire.
                    if (tempInfo == null && !isRetryStart) {
                        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "getAccountInfo vip status is error");
                        changed = mUserInfo.getVipStatus() != -1;
                        mUserInfo.setVipStatus(-1);
                        endGetAccountInfo(changed);
                    } else if (tempInfo != null && uidFlag) {
                        changed = handleUserInfoData(changed, tempInfo);
                        endGetAccountInfo(changed);
                    } else {
                        if (mOperationType == LoginConstants.OPERATION_TYPE_LOGIN) {
                            modifyLoginStatus();
                        }
                    }
                }

            }
        }
    };

    /* 是否正在拉取账户信息*/
    private boolean mIsGetingAccount = false;

    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * A non-null argument replaces mUserInfo first. Nothing is sent unless the user is logged in,
     * and a fetch already in flight makes this call do nothing.
     */
    public void getAccountInfo(UserInfo userinfo) {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "getAccountInfo");
        if (userinfo != null) {
            this.setUserInfo(userinfo);
        }
        if (LoginUtils.isLogin() && !mIsGetingAccount) {
            mIsGetingAccount = true;
            mRequestState = REQUEST_STATE_UNEND;
            mRetryTimes++;
            GetAccountInfoParameter parameter = new GetAccountInfoParameter(mUserInfo.getUsername(), mUserInfo.getLoginTime(), 0, false, SystemUtil.getMacAddress());
            new GetAccountInfoRequest(ContextProvider.getApplicationContext(), getAccoutCallBack).execute(parameter.combineParams());
        }
    }

    /**
     * A changed user is saved and then broadcast. Each one-shot callback is answered at most once
     * and then cleared, so a later fetch cannot fire it again.
     */
    private void endGetAccountInfo(boolean changed) {
        mRequestState = REQUEST_STATE_END;
        mRetryTimes = 0;
        if (changed) {
            UserInfoSaveManager.saveUserInfo(mUserInfo);
            modifyLoginStatus();
        }

        // The LoginCallBack gets code 1 and the user only when mIsNeedAccountInfo is set;
        // otherwise it stays registered.
        if (mCallBack != null && mIsNeedAccountInfo) {
            mCallBack.callBack(1, mUserInfo);
            mCallBack = null;
        }

        if (mAccountInfoCallBack != null) {
            int vipLeftDays = getVipLeftDaysByValidDate();
            mAccountInfoCallBack.callback(vipLeftDays);
            mAccountInfoCallBack = null;
        }
    }

    /**
     * Merges fetched or cached data into mUserInfo and returns the updated flag; it never turns
     * changed back to false.
     */
    private boolean handleUserInfoData(boolean changed,UserInfo tmpUserInfo) {

        // An existing display name wins, and the stored nick_name always reflects the name that
        // was kept.
        if (StringUtils.isBlank(mUserInfo.getDisplayName())) {
            mUserInfo.setDisplayName(tmpUserInfo.getDisplayName());
        }
        SharedPreferencesManager.putString("nick_name", mUserInfo.getDisplayName());
        mUserInfo.setPicture(tmpUserInfo.getPicture());
        String validDate = tmpUserInfo.getValidDate();

        // The VIP flag, valid date and points are copied only when isAccountChanged reports a
        // difference, and that alone marks a change.
        if (mUserInfo.isAccountChanged(tmpUserInfo)) {
            changed = true;
            mUserInfo.setIsvip(tmpUserInfo.getIsvip());
            mUserInfo.setValidDate(validDate);
            mUserInfo.setLetvPoint(tmpUserInfo.getLetvPoint());
        }

        mUserInfo.setPackageType(tmpUserInfo.getPackageType());
        if (tmpUserInfo.getIsvip() == 2) {
            mUserInfo.setLoginStatus(2);
        } else {
            mUserInfo.setLoginStatus(1);
        }
        // A previous -1 error marker forces a broadcast, so observers see the recovery.
        if (mUserInfo.getVipStatus() == -1) {
            changed = true;
        }
        // Derived from the fetched valid date, even when that date was not copied into mUserInfo
        // above.
        mUserInfo.setVipStatus(getVipStatusByValidDate(validDate));
        mUserInfo.setHasBindOtherDevice(tmpUserInfo.getHasBindOtherDevice());
        // A matching uid always counts as a change, so a refresh of the same account is still
        // saved and broadcast.
        if (mUserInfo.getUid().equals(tmpUserInfo.getUid())) {//同一账号时也发变更
            changed = true;
        }
        return changed;
    }

    /**
     * 获取vip剩余天数
     *
     * @param callBack
     */
    public void getVipLeftDays(AccountInfoCallBack callBack) {
        // A null callback is ignored. While a fetch is open, a new callback replaces any parked
        // one, so only the latest is answered.
        if (callBack != null) {
            if(mRequestState == REQUEST_STATE_END) {
                callBack.callback(getVipLeftDaysByValidDate());
            } else {
                mAccountInfoCallBack = callBack;
            }
        }
    }

    /**
     * Returns Integer.MIN_VALUE for a blank or unparseable date. The gap from now to local
     * midnight of the date is divided by a day, truncating toward zero, and a future date adds
     * one: 2.5 days ahead gives 3, 1.5 days past gives -1.
     */
    @SuppressLint("SimpleDateFormat")
    public int getVipLeftDaysByValidDate() {
        int leftDays = Integer.MIN_VALUE;
        String vipDuring = mUserInfo.getValidDate();
        if (!StringUtils.isBlank(vipDuring)) {
            long currentTime = TimerUtils.getCurrentTimer();
            long validTime = Long.MIN_VALUE;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(vipDuring);
                validTime = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return leftDays;
            }
            leftDays = (int) ((validTime - currentTime) / 86400000L);
            if (validTime > currentTime) {
                leftDays++;
            }
        }
        return leftDays;
    }

    @SuppressLint("SimpleDateFormat")
    private boolean compareDate(String vipDuring) {
        boolean isCompare = false;
        if (!StringUtils.isBlank(vipDuring)) {
            Date date = null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                date = sdf.parse(vipDuring);
            } catch (ParseException e) {
                e.printStackTrace();
                return isCompare;
            }
            long current = TimerUtils.getCurrentTimer();
            if (date.getTime() > current) {
                isCompare = true;
            }
        }
        return isCompare;
    }

    /**
     * Returns 0 for a blank or unparseable date, 3 once it has passed, 2 within 691200000 ms (8
     * days), else 1. For example, 5 days ahead is 432000000 ms, which gives 2.
     */
    @SuppressLint("SimpleDateFormat")
    private int getVipStatusByValidDate(String validDate) {
        int vipStatus = 0;
        if (StringUtils.isBlank(validDate)) {
            return vipStatus;
        }
        long validTime = Long.MIN_VALUE;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(validDate);
            validTime = date.getTime();
        } catch (ParseException e) {
            return vipStatus;
        }
        long currentTime = TimerUtils.getCurrentTimer();
        long diffTime = validTime - currentTime;
        if (diffTime <= 0) {
            vipStatus = 3;
        } else if (diffTime < 691200000L) {
            vipStatus = 2;
        } else {
            vipStatus = 1;
        }
        return vipStatus;
    }

    /**
     * Swaps in a fresh not-logged-in user rather than clearing fields. A kick-out keeps its
     * operation type and anything else becomes logout before the broadcast.
     */
    public void logoutByAccount() {
        mUserInfo = new UserInfo();
        mUserInfo.setLoginStatus(LoginConstants.NOT_LOGIN_STATUS);
        if(mOperationType != LoginConstants.OPERATION_TYPE_KICKOUT) {
            mOperationType = LoginConstants.OPERATION_TYPE_LOGOUT;
        }
        modifyLoginStatus();
        UserInfoSaveManager.setuserCache(false);
    }

}
