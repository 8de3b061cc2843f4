package com.letv.pay.model.utils.report;

/**
 * 支付统计接口, set by the host through PayUtils.setPayReportInterface.
 */
public interface PayReportInterface {

	void setRef(String ref);

	void reportPv(String curUrl, String ref);

	void reportPv(String pid);

	void reportAction(String curUrl, String targetUrl, String area, String rank, String returnquery, String ap,
			String acode);
}
