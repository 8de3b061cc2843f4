/*
 * Holds the feedback service endpoints, the log naming values and the rule for the log folder.
 * getLogDir returns DEFAULT_PATH_LOG plus the package name when external storage is mounted, and
 * otherwise the app's private "updata" directory.
 */
package com.letv.component.feedback;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 常量值
 */
public class Constants {
    /**回报请求的服务器地址*/
	public static final String FEEDBACK_BASE_URL = "http://api.feedback.example/fb/init";
	public static final String HostURL = "http://api.feedback.example/fb/";
	public static final String UploadLogURL = "http://api.feedback.example/fb/logUpload?fbid=%s";
	public static final String UploadURL = "http://api.feedback.example/fb/upload?fbid=%s";
	
	public static final String extensionFileName = "log";
	public static final String prefixTag = "applog";
	
	/**
	 * Evaluated once, when the class loads.
	 */
	public static final String DEFAULT_PATH_LOG = Environment.getExternalStorageDirectory().getPath() +File.separator +"letv_log/storage/log";
	public static String getLogDir(Context context){
		String result;
		
		// Any state other than mounted, including read-only, falls back to internal storage.
		if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			result = context.getDir("updata", Context.MODE_PRIVATE).getPath();
		}else {
			result =   DEFAULT_PATH_LOG +File.separator +context.getPackageName();
		}
		return result;
	}
}
