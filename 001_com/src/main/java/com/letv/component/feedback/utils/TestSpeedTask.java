/*
 * Measures download throughput by reading up to about half a megabyte from a URL and reports the
 * speed in bytes per millisecond to an optional listener. onPreExecute signals the start,
 * doInBackground does the timed read, and onPostExecute passes on either the stored error or the
 * speed together with the caller's param.
 */
package com.letv.component.feedback.utils;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TestSpeedTask extends AsyncTask<Void, Long, String> {
	private TestSpeedListener listener=null;
	private Throwable error;

	private String strUrl = null;
	/**
	 * Written by the background read and returned as a string; it keeps its last value if reading
	 * stops early.
	 */
	long speed = 0;

public TestSpeedTask(String strUrl) {
		super();
		this.strUrl = strUrl;
	}

	private Long param;

	/**
	 * 
	 * @param listener 计算完成后的回调，null为不用回调
	 * @param strUrl 用来作为流量计算的文件地址
	 * @param param 计算完成后返回的参数
	 */
	public TestSpeedTask(TestSpeedListener listener, String strUrl,Long param) {
		super();
		this.strUrl = strUrl;
		this.listener = listener;
		this.param = param;
	}

	@Override
	protected void onPreExecute() {
		if(listener != null) 
			listener.onTestSpeedStart();
	}

	@Override
	protected String doInBackground(Void... arg0) {
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			long startTime = 0;
			URL url = new URL(strUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.connect();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new RuntimeException("检测更新失败，服务器连接异常，状态码:" + conn.getResponseCode());
			}
			is = conn.getInputStream();
			// Timing starts only after the response-code check, so connect time is not counted.
			startTime = System.currentTimeMillis();
			long readSize = 0;
			while (true) {
				if (is.read() != -1) {
					readSize++;
				} else {
					break;
				}
				long dvalTime = System.currentTimeMillis() - startTime;
				if (dvalTime == 0) {
					speed = 0;
				} else {
					// Uses integer bytes per millisecond; for example, 524289 bytes in 1000 ms
					// gives 524. The value is not recomputed on the read that hits end of stream.
					speed = readSize / dvalTime;
				}
				// Stops after 524289 bytes, the first count above 1024 * 512.
				if (readSize > 1024 * 512) {
					break;
				}
			}
		} catch (Exception e) {
			// Speed is still returned after an error, but onPostExecute reports the error to the
			// listener instead of the result.
			error = e;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return speed + "";
	}
	@Override
	protected void onPostExecute(String result) {
		if(error != null) {
			if(listener != null)
				listener.onTestError(error);
		}
		else if(listener != null)
			listener.onFinish(result, param);
	}

}
