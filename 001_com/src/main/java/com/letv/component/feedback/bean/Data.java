/*
 * Result of one command, keyed by its command id; Mcmd collects these in rsAry.
 */
package com.letv.component.feedback.bean;

/**
 * 一条命令的检测结果
 */
public class Data {
	private Long cmdId;
	private String result;

	public void setCmdId(Long cmdId) {
		this.cmdId = cmdId;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
