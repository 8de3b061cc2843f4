/*
 * Serializable snapshot of one user, holding identity, login state, VIP level and expiry, points,
 * token and the last operation type. parseJson rebuilds an instance from a string with Gson, and
 * generateJson writes the fields back out. equals compares only login status, uid, login time,
 * points and valid date. isAccountChanged compares the VIP flag, valid date and points instead, so
 * two equal objects can still report a changed account when only isvip differs. clone is a shallow
 * Object copy, so the copy shares its UserBean and string references.
 */
package com.letv.login.model;

import com.google.gson.Gson;
import com.letv.core.utils.StringUtils;

import java.io.Serializable;

//摘要：用户信息
//说明：用户基本信息
public class UserInfo implements Serializable, Cloneable {

	/**
	 * Values for hasBindOtherDevice. That field starts at 0, which matches neither value until a
	 * setter or parsed JSON writes it.
	 */
	public static final int IS_BIND_OTHER_DEVICE = 1;
	public static final int UN_BIND_OTHER_DEVICE = 2;


    private String loginName;
	private String displayName;//别名 昵称
	private String picture;

	// 登录状态
	private int loginStatus = -1;

	// 是否是VIP用户
	private int isvip = -1;

	private int serviceStatus;
	
	private int vipStatus = LoginConstants.VIP_STATUS_NEVER;
	// 用户名
	private String username = "";
	// uid
	private String uid = "";
	// 登录时间
	private String loginTime = "";

	private String password;

	private String token;

	private String packageType;

	private String validDate = "";

	private int letvPoint = 0;

	private UserBean userBean;

	private int operationType = LoginConstants.OPERATION_TYPE_NONE;
	private static final long serialVersionUID = 1811998838621242836L;

	// 是否绑定了其他设备
	private int hasBindOtherDevice;
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public static UserInfo parseJson (String json) {
		// Input that StringUtils reports as empty yields null rather than an object, so callers
		// must check the result.
		if (StringUtils.isEmpty(json)) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(json, UserInfo.class);
	}

	public String generateJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || !(o instanceof UserInfo)) {
			return false;
		}
		UserInfo userInfo = (UserInfo) o;
		// Example: two objects with the same login status, uid, login time, points and valid date
		// are equal even when their token or isvip differ.
		if (getLoginStatus() == userInfo.getLoginStatus()
				&& getUid().equals(userInfo.getUid())
				&& getLoginTime().equals(userInfo.getLoginTime())
				&& getLetvPoint() == userInfo.getLetvPoint()
				&& getValidDate().equals(userInfo.getValidDate())) {
			return true;
		}
		return false;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getIsvip() {
		return isvip;
	}
	
	public int getLetvPoint() {
		return letvPoint;
	}

	public String getLoginName() {
		return loginName;
	}

	public int getLoginStatus() {
		return loginStatus;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public int getOperationType() {
		return operationType;
	}

	public String getPackageType() {
		return packageType;
	}

	public String getPassword() {
		return password;
	}

	public String getPicture() {
		return picture;
	}

	public int getServiceStatus() {
		return serviceStatus;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public UserBean getUserBean() {
		return userBean;
	}

	public String getUsername() {
		return username;
	}

	public String getValidDate() {
		return validDate;
	}

	public int getVipStatus() {
		return vipStatus;
	}

	public boolean isAccountChanged(UserInfo userInfo) {
		if (userInfo == null) {
			return false;
		}
		// Returns true as soon as any one of the VIP flag, valid date or point balance differs,
		// and a null argument counts as no change. Example: isvip 1 against 0, with everything
		// else equal, returns true.
		if (getIsvip() != userInfo.getIsvip()
				|| !getValidDate().equals(userInfo.getValidDate())
				|| getLetvPoint() != userInfo.getLetvPoint()) {
			return true;
		}
		return false;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}
	
	public void setLetvPoint(int letvPoint) {
		this.letvPoint = letvPoint;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setLoginStatus(int loginStatus) {
		this.loginStatus = loginStatus;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setServiceStatus(int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserBean(UserBean userBean) {
		this.userBean = userBean;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public void setVipStatus(int vipStatus) {
		this.vipStatus = vipStatus;
	}

	@Override
	public String toString() {
		return "UserInfo [loginStatus=" + loginStatus + ", isvip=" + isvip
				+ ", serviceStatus=" + serviceStatus + ", vipStatus="
				+ vipStatus + ", username=" + username + ", displayUsername="
				+ displayName + ", uid=" + uid + ", loginTime=" + loginTime
				+ ", token=" + token + ", packageType:" + packageType
				+ ", validDate" + validDate + ", letvPoint" + letvPoint
				+ ", " + "picture=" + picture + ", operationType="
				+ operationType + ", hasBindOtherDevice=" + hasBindOtherDevice+ "]";
	}

	public void setHasBindOtherDevice(int hasBindOtherDevice) {
		this.hasBindOtherDevice = hasBindOtherDevice;
	}

	public int getHasBindOtherDevice() {
		return hasBindOtherDevice;
	}

}
