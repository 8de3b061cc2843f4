/*
 * One segment address taken from an m3u8 playlist by GetM3u8Data, with a speed set later.
 */
package com.letv.component.feedback.bean;

/**
 * m3u8 中的一个分片地址和它的测速结果
 */
public class M3u8Data {
	private String url;
	private String speed;

	public M3u8Data(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}
}
