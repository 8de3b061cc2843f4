/*
 * Collects log files under a directory, zips them into logFile.zip in that same directory, and on
 * success starts LetvUpLogTaskHttpPost with the same callback and fbid. doInBackground returns
 * "ok" only when the zip file exists afterwards, and onPostExecute checks its size before handing
 * it off.
 */
package com.letv.component.feedback.request;

import android.os.AsyncTask;
import android.util.Log;

import com.letv.component.feedback.mgr.FeedCallBack;
import com.letv.component.feedback.utils.FileUtils;
import com.letv.component.feedback.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 压缩文件
 */
public class LetvZipFileTask extends AsyncTask<String, Integer, String> {
	private static final String TAG = "LetvUpLogTask";

	private FeedCallBack feedCallBack;
	private File zipFile;
	private String path;
	private String type;
	private String fbid;
	private List<File> files;

	public LetvZipFileTask(String path, String fbid, String type,
			FeedCallBack feedCallBack) {
		this.path = path;
		this.fbid = fbid;
		this.type = type;
		this.feedCallBack = feedCallBack;
	}

	@Override
	protected String doInBackground(String... params) {
		files = new ArrayList<File>();
		File fileParent = new File(path);
		if (!fileParent.exists()) {
			return "";
		} else {
			// Type "1" and type "2" select different listing helpers; any other value leaves the
			// list empty, so the task returns an empty string.
			if ("1".equals(type)) {
				FileUtils.list(fileParent, files, 1);
			} else if ("2".equals(type)) {
				FileUtils.listFile2(fileParent, files);
			}
			if (files.size() == 0) {
				return "";
			}
		}

		try {
			if (files.isEmpty()) {
				return "";
			}
			
			synchronized(this) {
	            // The zip is written inside the scanned directory itself, next to the files it
	            // packs.
	            zipFile = new File(fileParent + "/logFile" + ".zip");
	            ZipUtils.zipFiles(files, zipFile);
	        }
		} catch (Exception e) {
			return "";
		}
		return (zipFile != null && zipFile.exists()) ? "ok" : "";
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i(TAG, "result=" + result);
		// Any result other than "ok" ends here without calling the callback.
		if ("ok".equals(result)) {
			// 20971520 bytes is 20 MiB; a larger zip is not uploaded, and the callback instead
			// gets a message saying the file is too large to upload.
			if (zipFile != null && zipFile.length() < 20971520L) {
				// 开始上传
				new LetvUpLogTaskHttpPost(zipFile, feedCallBack, fbid).execute();
			} else {
				if (feedCallBack != null) {
					feedCallBack.response("文件过大,无法上传");
				}
				return;
			}

		}
	}
 }
