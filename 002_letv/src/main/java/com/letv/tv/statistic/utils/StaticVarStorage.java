/*
 * Holds one process-wide uType string in a static field, null until setuType runs.
 */
package com.letv.tv.statistic.utils;

/**
 * 统计信息公共数据区间
 * 
 */
public class StaticVarStorage {
	private static String uType = null;
	
	public static String getuType() {
		return StaticVarStorage.uType;
	}

	public static void setuType(String uType) {
		StaticVarStorage.uType = uType;
	}
	
}
