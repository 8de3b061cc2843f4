/*
 * Writes one message to logcat and appends it, with a local timestamp and CRLF, to a file in the
 * log directory named from prefixTag and extensionFileName. The directory is created when needed.
 */
package com.letv.component.feedback.utils;

import android.content.Context;
import android.util.Log;

import com.letv.component.feedback.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 反馈日志: 写到 logcat, 并追加到日志目录下的 applog.log (上传日志时打包的就是这些文件)
 */
public class FeedbackLog {
	private static final String TAG = "FeedbackLog";

	/**
	 * Synchronized on the class, so lines written from different threads do not interleave in the
	 * file.
	 */
	public static synchronized void i(Context context, String msg) {
		Log.i(TAG, msg);
		File dir = new File(Constants.getLogDir(context));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, Constants.prefixTag + "." + Constants.extensionFileName);
		FileWriter writer = null;
		try {
			// true opens the file in append mode; the file is created if it is absent.
			writer = new FileWriter(file, true);
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
			writer.write(time + " " + msg + "\r\n");
		} catch (IOException e) {
			// A failed write is only logged to logcat; the caller never sees the error.
			Log.i(TAG, "write log faild", e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
