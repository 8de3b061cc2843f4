/*
 * Every static query here throws a plain Exception instead of returning a value, so any caller
 * must catch it; none reads a device property or keeps any state.
 */
package com.android.letvmanager;

public class LetvManager {

	public static String getLetvDeviceKey() throws Exception {
		throw new Exception();
	}
	
	public static String getLetvModel() throws Exception {
		throw new Exception();
	};

	public static String getLetvDimensions() throws Exception {
		throw new Exception();
	};
	
	public static boolean isLetv4K() throws Exception {
		throw new Exception();
	};

	public static int getLetvDeviceType() throws Exception {
		throw new Exception();
	};

	public static String getLetvUiType() throws Exception {
		throw new Exception();
	};

	public static String getLetvUiVersion() throws Exception {
		throw new Exception();
	};

}
