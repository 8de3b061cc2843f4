/*
 * Sends a feedback request. feedBack picks the address from the feedback number; a FeedBackTask
 * then reads rs.json from the log directory, POSTs it as JSON with ts, random and sign headers,
 * and hands the server's reply, or null, to the caller's callback on the UI thread. When withLog
 * is 1, a LetvZipFileTask starts as well and its result is only logged. feedBack also stores the
 * application Context in GetRequestUrl.context, which GetRequestUrl needs before it can start
 * FeedbackCmd.
 */
package com.letv.component.feedback.mgr;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.letv.component.feedback.Constants;
import com.letv.component.feedback.bean.FeedbackRequestHeader;
import com.letv.component.feedback.request.GetRequestUrl;
import com.letv.component.feedback.request.LetvZipFileTask;
import com.letv.component.feedback.utils.ApnChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * 反馈请求: 把 FeedbackCmd 写好的 rs.json 上报给服务器, 服务器回复要执行的命令
 */
public class FeedBackManager {
	private static final String TAG = "FeedBackManager";
	private static FeedBackManager instance;

	/**
	 * Created lazily; synchronized so two threads cannot each create an instance.
	 */
	public static synchronized FeedBackManager getInstance() {
		if (instance == null) {
			instance = new FeedBackManager();
		}
		return instance;
	}

	/**
	 * @param fbId 反馈号, "0" 表示还没有开始反馈, 这时请求 init 开始一次反馈
	 * @param withLog 1 时同时打包上传日志目录下的日志
	 * @param callBack 收到服务器的回复 (失败时为 null)
	 */
	public void feedBack(Context context, String fbId, int withLog, FeedCallBack callBack) {
		// The application Context is stored instead of the caller's, so the static field does not
		// keep an Activity alive after it is destroyed.
		GetRequestUrl.context = context.getApplicationContext();
		// Example: fbId "0" posts to FEEDBACK_BASE_URL to start a feedback; any other value, such
		// as "123", is filled into the UploadURL format string.
		String url = "0".equals(fbId) ? Constants.FEEDBACK_BASE_URL
				: String.format(Constants.UploadURL, fbId);
		new FeedBackTask(context, url, callBack).execute();
		if (withLog == 1) {
			new LetvZipFileTask(Constants.getLogDir(context), fbId, "1", new FeedCallBack() {

				@Override
				public void response(String res) {
					Log.i(TAG, "logUpload code=" + res);
				}
			}).execute();
		}
	}

	private static class FeedBackTask extends AsyncTask<Void, Integer, String> {
		private Context context;
		private String url;
		private FeedCallBack callBack;

		FeedBackTask(Context context, String url, FeedCallBack callBack) {
			this.context = context;
			this.url = url;
			this.callBack = callBack;
		}

		@Override
		protected String doInBackground(Void... params) {
			HttpURLConnection conn = null;
			try {
				// A missing or unreadable rs.json throws IOException here, so nothing is sent and
				// the callback gets null.
				byte[] body = read(new File(Constants.getLogDir(context), "rs.json"));
				// A null proxy means connect directly.
				Proxy proxy = ApnChecker.getProxy(context);
				URL myUrl = new URL(url);
				conn = (HttpURLConnection) (proxy == null ? myUrl.openConnection()
						: myUrl.openConnection(proxy));
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				FeedbackRequestHeader header = new FeedbackRequestHeader();
				// A new header is made for each request, so every POST carries its own timestamp
				// and signature.
				header.initParam();
				conn.setRequestProperty("ts", header.getTs());
				conn.setRequestProperty("random", header.getRandom());
				conn.setRequestProperty("sign", header.getSign());
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
				// The status is read only after the body is written and closed; any status other
				// than 200 gives null.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Log.i(TAG, "feedBack faild " + conn.getResponseCode());
					return null;
				}
				return new String(readAll(conn.getInputStream()), "utf-8");
			} catch (IOException e) {
				Log.i(TAG, "feedBack faild", e);
				return null;
			} finally {
				// Releases the connection on every path, including the failure returns.
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (callBack != null) {
				callBack.response(result);
			}
		}

		/**
		 * Reads the whole file into memory; the stream is closed even when reading fails.
		 */
		private static byte[] read(File file) throws IOException {
			InputStream in = new FileInputStream(file);
			try {
				return readAll(in);
			} finally {
				in.close();
			}
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		}
	}
}
