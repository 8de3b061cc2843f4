/*
 * Holds one feedback task sent by the server: feedback number, report period in seconds, end time
 * in milliseconds and the command list. GetRequestUrl.initCmd reads the number, period, end time
 * and commands.
 */
package com.letv.component.feedback.bean;

/**
 * 服务器下发的反馈任务: 反馈号、上报周期(秒)、结束时间(毫秒)和命令列表
 */
public class Cmdinfo {
	private String fbCode;
	private long fbId;
	private int upPeriod;
	/**
	 * initCmd drops the whole task when this value is earlier than the current time in
	 * milliseconds.
	 */
	private long endTime;
	private Order cmdAry;

	public void setFbCode(String fbCode) {
		this.fbCode = fbCode;
	}

	public long getFbId() {
		return fbId;
	}

	public void setFbId(long fbId) {
		this.fbId = fbId;
	}

	public int getUpPeriod() {
		return upPeriod;
	}

	public void setUpPeriod(int upPeriod) {
		this.upPeriod = upPeriod;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public Order getCmdAry() {
		return cmdAry;
	}

	public void setCmdAry(Order cmdAry) {
		this.cmdAry = cmdAry;
	}
}
