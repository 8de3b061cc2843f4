package com.letv.login.utils;

/**
 * Answers a device bind request with the months bound to this device.
 */
public interface DeviceBindCallBack {

    void callBack(int bindMonths);
}
