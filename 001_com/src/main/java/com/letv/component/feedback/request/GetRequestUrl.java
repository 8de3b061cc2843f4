/*
 * Runs a feedback task from the server. initCmd records the feedback number, starts FeedbackCmd
 * once per command with its id, type and URL, and schedules one report after the upload period,
 * which starts FeedbackCmd with cmdType "0". StopFeedback cancels a pending report. updataEndtime
 * posts the feedback number and the current time to HostURL, then resets fbId and uploadLog. The
 * static context must be set, as FeedBackManager.feedBack does, before initCmd runs or the report
 * fires.
 */
package com.letv.component.feedback.request;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.letv.component.feedback.Constants;
import com.letv.component.feedback.bean.Cmdinfo;
import com.letv.component.feedback.bean.Order;
import com.letv.component.feedback.cmd.FeedbackCmd;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 执行服务器下发的命令: 每条命令交给 FeedbackCmd 检测, 上报周期到了让 FeedbackCmd 上报结果;
 * 停止时告诉服务器结束时间
 */
public class GetRequestUrl {
	private static final String TAG = "GetRequestUrl";
	/** 当前反馈号, 0 表示还没有开始反馈 */
	public static Long fbId = 0L;
	/** 上报时是否带日志: 1 带, 0 不带 */
	public static int uploadLog = 0;
	/** 启动 FeedbackCmd 用的 Context, FeedBackManager 请求时设置 */
	public static Context context;
	private static GetRequestUrl instance;
	/**
	 * Bound to the main looper, so the report runs on the UI thread whichever thread called
	 * initCmd.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable report = new Runnable() {

		@Override
		public void run() {
			Intent intent = new Intent(context, FeedbackCmd.class);
			intent.putExtra("cmdType", "0");
			context.startService(intent);
		}
	};

	public static synchronized GetRequestUrl getInstance() {
		if (instance == null) {
			instance = new GetRequestUrl();
		}
		return instance;
	}

	public void initCmd(Cmdinfo cmdinfo) {
		Order order = cmdinfo.getCmdAry();
		// Returns with fbId unchanged when the list is null or empty or the end time has passed;
		// for example, an endTime 1000 ms before now returns here.
		if (order == null || order.isEmpty() || cmdinfo.getEndTime() < System.currentTimeMillis()) {
			Log.i(TAG, "no command to run");
			return;
		}
		fbId = cmdinfo.getFbId();
		// Reset first, then raised to 1 by any tag with upType 1, so a single such tag is enough.
		uploadLog = 0;
		for (Order.Tag tag : order) {
			if (tag.getUpType() == 1) {
				uploadLog = 1;
			}
			Bundle data = new Bundle();
			data.putLong("cmdId", tag.getCmdId());
			data.putInt("cmdType", tag.getCmdType());
			data.putString("cmdUrl", tag.getCmdUrl());
			Intent intent = new Intent(context, FeedbackCmd.class);
			intent.putExtras(data);
			// One startService call per command, in list order.
			context.startService(intent);
		}
		// Removing first keeps at most one report pending, so a new task replaces the old schedule
		// instead of adding a second report.
		handler.removeCallbacks(report);
		// upPeriod is in seconds; multiplying by 1000L does the math in long, so 30 gives 30000 ms
		// and large periods cannot overflow int.
		handler.postDelayed(report, cmdinfo.getUpPeriod() * 1000L);
	}

	/** 停止反馈: 不再上报 */
	public void StopFeedback() {
		handler.removeCallbacks(report);
	}

	/** 告诉服务器本次反馈的结束时间; 之后的命令重新开始一次反馈 */
	public void updataEndtime() {
		// The body is built before fbId is reset, so it still carries the number of the feedback
		// that is ending, for example fbid=42&endTime=<now in ms>.
		final String body = "fbid=" + fbId + "&endTime=" + System.currentTimeMillis();
		// Reset at once, not after the response, so the next request starts a new feedback even if
		// this POST fails.
		fbId = 0L;
		uploadLog = 0;
		new AsyncTask<Void, Integer, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(Constants.HostURL).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(body.getBytes("utf-8"));
					out.close();
					// The status code is only logged; -1 marks an IOException.
					return conn.getResponseCode();
				} catch (IOException e) {
					Log.i(TAG, "updataEndtime faild", e);
					return -1;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}

			@Override
			protected void onPostExecute(Integer code) {
				Log.i(TAG, "updataEndtime " + body + " code=" + code);
			}
		}.execute();
	}
}
