/*
 * Plain data holder for a device's bind state: its active state, the number of months it must stay
 * bound, a priority value and the list of VIP grants attached to it. Fields are read and written
 * only through the getters and setters, and toString prints all four.
 */
package com.letv.login.http.model;

import java.util.List;

public class DeviceBindInfoModel {
	public final static int PRIORITY_TV_DEVICE_BIND = 1;
	public final static int PRIORITY_MOBILE_DEVICE_BIND = 2;
	public final static int ACTIVE_CAN_BIND = 1;
	public final static int ACTIVE_CANNOT_BIND = 2;
	/**
	 * Zero is also the int default, so a model whose active state was never set reads as a data
	 * error.
	 */
	public final static int ACTIVE_DATA_ERROR = 0;

	// 本地设备激活状态
	private int isDeviceActive;
	// 本地设备需绑定的月数
	private int bindMonths;

	private int priority;

	// 赠送的Vip的信息
	private List<ReceiveVipModel> presentDeviceBinds;

	public int getBindMonths() {
		return bindMonths;
	}

	public int getIsDeviceActive() {
		return isDeviceActive;
	}

	public List<ReceiveVipModel> getPresentDeviceBinds() {
		return presentDeviceBinds;
	}

	public int getPriority() {
		return priority;
	}

	public void setBindMonths(int bindMonths) {
		this.bindMonths = bindMonths;
	}

	public void setIsDeviceActive(int isDeviceActive) {
		this.isDeviceActive = isDeviceActive;
	}

	public void setPresentDeviceBinds(List<ReceiveVipModel> presentDeviceBinds) {
		this.presentDeviceBinds = presentDeviceBinds;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	@Override
	public String toString() {
		return "DeviceBindInfoModel [isDeviceActive=" + isDeviceActive
				+ ", bindMonths=" + bindMonths + ", priority=" + priority
				+ ", presentDeviceBinds=" + presentDeviceBinds + "]";
	}

}
