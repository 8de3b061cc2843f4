/*
 * Runs one GET on the AsyncTask background thread and hands the body, decoded as UTF-8, to the
 * callback on the UI thread. Only params[0] is used. A non-200 status or any IOException hands
 * null to the callback, so the callback must handle null.
 */
package com.letv.component.feedback.datautils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台 GET 一个地址, 把返回的内容交给回调; 地址不通或状态码不是 200 时交回 null
 */
public class GetUrlResult extends AsyncTask<String, Integer, String> {
	private static final String TAG = "GetUrlResult";
	private getResultCallback callback;

	public GetUrlResult(getResultCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(params[0]).openConnection();
			// Both timeouts are 5 seconds: a dead host fails after about 5 s to connect, and each
			// stalled read after 5 s.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.i(TAG, "request faild " + conn.getResponseCode());
				return null;
			}
			InputStream input = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = input.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			input.close();
			return out.toString("utf-8");
		} catch (IOException e) {
			Log.i(TAG, "request faild", e);
			return null;
		} finally {
			// Runs on every path, including the early null return for a non-200 status.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// With no callback the result is simply dropped.
		if (callback != null) {
			callback.response(result);
		}
	}
}
