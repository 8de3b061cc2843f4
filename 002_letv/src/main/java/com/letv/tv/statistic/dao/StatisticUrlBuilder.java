package com.letv.tv.statistic.dao;

import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;

/**
 * Builds the statistic url as domain plus path, without parameters.
 * */
class StatisticUrlBuilder extends LetvHttpBaseUrlBuilder {

	public StatisticUrlBuilder(String domain, String baseUrl, int type) {
		super(domain, baseUrl, type);
	}

	@Override
	public StringBuilder buildParameter() {
		// Stays empty, so no query parameters are appended.
		StringBuilder parameter = new StringBuilder();
		return parameter;
	}

	@Override
	public String buildUrl() {
		// Plain concatenation with no separator. The path needs its own leading "/" unless the
		// domain already ends with one.
		return domain + baseUrl;
	}
}
