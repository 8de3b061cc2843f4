package com.letv.login.http.model;

/**
 * Data of the answer to receiveDeviceBind.json.
 */
public class ReceiveDeviceBindResultModel {
}
