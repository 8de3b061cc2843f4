package com.letv.component.feedback.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	/** null 变为 "" */
	public static String maskNull(String str) {
		return str == null ? "" : str;
	}

	/** null 或长度为 0 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
