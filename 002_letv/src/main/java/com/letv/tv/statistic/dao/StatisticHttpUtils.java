/*
 * Sends one report to STATISTIC_DOMAIN followed by the given string, with no callback for the
 * result.
 */
package com.letv.tv.statistic.dao;

import com.letv.core.utils.ContextProvider;

public final class StatisticHttpUtils {

	public static void sendPVHttpRequest(String url) {
		StatisticHttpRequest request = new StatisticHttpRequest(ContextProvider.getApplicationContext(), null, url);
		request.execute(null, false, 0L, false);
	}
}
