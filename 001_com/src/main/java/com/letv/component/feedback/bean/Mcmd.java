/*
 * Upload body of results: the feedback number plus one Data per command in rsAry.
 */
package com.letv.component.feedback.bean;

import java.util.List;

/**
 * 上报的检测结果: 反馈号和各命令的结果
 */
public class Mcmd {
	private Long fbId;
	private List<Data> rsAry;

	public void setFbId(Long fbId) {
		this.fbId = fbId;
	}

	public void setRsAry(List<Data> rsAry) {
		this.rsAry = rsAry;
	}
}
