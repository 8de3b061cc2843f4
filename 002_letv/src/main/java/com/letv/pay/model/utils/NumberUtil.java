package com.letv.pay.model.utils;

import java.math.BigDecimal;

public class NumberUtil {

	/**
	 * A price as shown: at most two decimals, no trailing zeros (10.0 gives "10", 19.90 gives
	 * "19.9").
	 */
	public static String getNumberShowStr(float number) {
		return new BigDecimal(Float.toString(number)).setScale(2, BigDecimal.ROUND_HALF_UP)
				.stripTrailingZeros().toPlainString();
	}
}
