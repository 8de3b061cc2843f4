/*
 * Plain data holder for a device's bind state: an activation code, bind months, a priority and the
 * list of presents that can be received. It is filled through setters and read through getters.
 */
package com.letv.login.http.model;

import java.util.List;

/**设备会员信息实体类
 */
public class DeviceBindInfoModel {
	/**
	 * Codes 0 to 2 are named for activation state and 1 to 2 for priority. No setter checks
	 * against them, and an isDeviceActive that was never set stays 0, which equals
	 * ACTIVE_DATA_ERROR.
	 */
	public static final int ACTIVE_DATA_ERROR = 0;
	public static final int ACTIVE_CAN_BIND = 1;
	public static final int ACTIVE_CANNOT_BIND = 2;
	public static final int PRIORITY_TV_DEVICE_BIND = 1;
	public static final int PRIORITY_MOBILE_DEVICE_BIND = 2;

	private int isDeviceActive;
	private int bindMonths;
	private int priority;
	/**
	 * Null until setPresentDeviceBinds is called, and toString then prints null; the getter
	 * returns the stored list reference itself.
	 */
	private List<ReceiveVipModel> presentDeviceBinds;

	public int getIsDeviceActive() {
		return isDeviceActive;
	}

	public void setIsDeviceActive(int isDeviceActive) {
		this.isDeviceActive = isDeviceActive;
	}

	public int getBindMonths() {
		return bindMonths;
	}

	public void setBindMonths(int bindMonths) {
		this.bindMonths = bindMonths;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public List<ReceiveVipModel> getPresentDeviceBinds() {
		return presentDeviceBinds;
	}

	public void setPresentDeviceBinds(List<ReceiveVipModel> presentDeviceBinds) {
		this.presentDeviceBinds = presentDeviceBinds;
	}

	@Override
	public String toString() {
		return "DeviceBindInfoModel [isDeviceActive=" + isDeviceActive + ", bindMonths=" + bindMonths + ", priority=" + priority + ", presentDeviceBinds=" + presentDeviceBinds + "]";
	}

}
