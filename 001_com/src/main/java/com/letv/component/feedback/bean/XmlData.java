/*
 * One http or https address found in an XML text node by GetXmlData, with a speed set later.
 */
package com.letv.component.feedback.bean;

/**
 * XML 中的一个地址和它的测速结果
 */
public class XmlData {
	private String url;
	private String speed;

	public XmlData(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}
}
