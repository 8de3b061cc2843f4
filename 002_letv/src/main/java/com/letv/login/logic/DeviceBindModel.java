/*
 * Fetches the device's bind info from the server and keeps the bind months, active status,
 * priority, present-bind list and the uid the data belongs to. getDeviceBindInfo resets the state
 * and starts the request. Its callback fills or clears the fields, notifies observers with the
 * bind-month count, answers a callback left waiting by getDeviceBindMonths, and only then marks
 * the request ended. getDeviceBindMonths answers at once when the last request has ended and
 * otherwise stores its callback. Only one waiting callback is kept.
 */
package com.letv.login.logic;

import com.letv.core.http.simple.CommonResponse;
import com.letv.core.log.critical.CriticalPathLogUtil;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.DevicesUtils;
import com.letv.coresdk.async.TaskCallBack;
import com.letv.login.http.model.DeviceBindInfoModel;
import com.letv.login.http.model.ReceiveVipModel;
import com.letv.login.http.parameter.GetDevicesBindInfoParameter;
import com.letv.login.http.request.GetDeviceBindInfoRequest;
import com.letv.login.log.critical.CriticalPathEnum4Login;
import com.letv.login.model.UserInfo;
import com.letv.login.utils.DeviceBindCallBack;

import java.util.List;
import java.util.Observable;

public class DeviceBindModel extends Observable {

    private static DeviceBindModel sInstance;
    private static final int REQUEST_STATE_NOT_END = 0;
    private static final int REQUEST_STATE_END = 1;
    private int mBindMonths; // 绑定月数
    private int mDeviceActiveStatus; // 0,1
    private DeviceBindCallBack mBindCallBack;
    /**
     * Starts as not ended, so a getDeviceBindMonths call made before any fetch has finished waits
     * for the result instead of getting 0.
     */
    private int mRequestState = REQUEST_STATE_NOT_END;
    private int active_priority;
    private List<ReceiveVipModel> presentDeviceBinds;
    /**
     * Empty until a fetch ends; set to the logged-in uid on success and reset to empty on failure.
     */
    private String deviceBindUid = "";

    private DeviceBindModel() {
        super();
    }

    /**
     * Lazily creates the single instance; the lock is taken on the login model's class, not on
     * this one.
     */
    public static DeviceBindModel getInstance() {
        if (sInstance == null) {
            synchronized (LetvDevicesLoginModel.class) {
                sInstance = new DeviceBindModel();
            }
        }
        return sInstance;
    }

    public void getDeviceBindInfo() {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "getDeviceBindInfo");
        // Back to not ended, so getDeviceBindMonths calls made during this fetch wait instead of
        // getting the previous result.
        mRequestState = REQUEST_STATE_NOT_END;
        mBindMonths = 0;
        GetDeviceBindInfoRequest getDeviceBindInfo = new GetDeviceBindInfoRequest(ContextProvider.getApplicationContext(), new TaskCallBack() {

            @Override
            public void callback(int code, String msg, String errorCode, Object object) {
                if (code == 0 && object != null) {
                    final UserInfo userInfo = LetvDevicesLoginModel.getInstance().getUserInfo();
                    // Records which user the bind data was fetched for; with no user info it stays
                    // empty.
                    deviceBindUid = userInfo == null ? "" : userInfo.getUid();
                    DeviceBindInfoModel bindInfo = ((CommonResponse<DeviceBindInfoModel>) object).getData();
                    CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess,
                            "getDeviceBindInfo success, bindMonths=" + bindInfo.getBindMonths());
                    mDeviceActiveStatus = bindInfo.getIsDeviceActive();
                    // Months count only for an active device: a response with 12 bind months and
                    // active status 0 stores 0.
                    mBindMonths = mDeviceActiveStatus == 1 ? bindInfo.getBindMonths() : 0;
                    active_priority = bindInfo.getPriority();
                    presentDeviceBinds = bindInfo.getPresentDeviceBinds();
                } else {
                    CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "getDeviceBIndInfo faliure,errorCode:"
                            + errorCode + ",msg:" + msg);
                    deviceBindUid = "";
                    // On failure all bind fields go to 0 or null, so observers and the callback
                    // see 0 months.
                    clearDeviceBindData();
                }
                // Observers hear the month count on success and failure alike, before the waiting
                // callback is answered.
                modifyBindStatus();
                if (mBindCallBack != null) {
                    mBindCallBack.callBack(mBindMonths);
                    // Cleared after one answer, so a stored callback fires once per fetch.
                    mBindCallBack = null;
                }
                // Marked ended last, so any getDeviceBindMonths call from here on answers directly
                // from the stored months.
                mRequestState = REQUEST_STATE_END;
            }
        });
        getDeviceBindInfo.execute(new GetDevicesBindInfoParameter().combineParams());
    }

    public void getDeviceBindMonths(DeviceBindCallBack deviceBindCallBack) {
        if (deviceBindCallBack != null) {

            // Devices without bind support are answered with 0 at once, and any stored callback is
            // dropped without an answer.
            if (!DevicesUtils.isSupportDeviceBind()) {
                deviceBindCallBack.callBack(0);
                mBindCallBack = null;
            } else {

                if (mRequestState == REQUEST_STATE_END) {

                    deviceBindCallBack.callBack(mBindMonths);
                } else {
                    // Replaces any callback already waiting; only the latest one is answered when
                    // the fetch ends.
                    mBindCallBack = deviceBindCallBack;
                }
            }
        }
    }

    private void modifyBindStatus() {
        CriticalPathLogUtil.log(CriticalPathEnum4Login.LoginProcess, "modifyBindStatus mBindMonths=" + mBindMonths);
        // Observable only notifies after setChanged, so without it observers would not hear about
        // the new month count.
        setChanged();
        notifyObservers(mBindMonths);
    }

    public int getActive_priority() {
        return active_priority;
    }

    public List<ReceiveVipModel> getPresentDeviceBinds() {
        return presentDeviceBinds;
    }

    public int getDeviceActiveStatus() {
        return mDeviceActiveStatus;
    }

    public String getDeviceBindUid() {
        return deviceBindUid;
    }

    /**
     * Leaves deviceBindUid and the request state as they are; only the bind values are reset.
     */
    public void clearDeviceBindData() {
        mDeviceActiveStatus = 0;
        mBindMonths = 0;
        active_priority = 0;
        presentDeviceBinds = null;
    }
}
