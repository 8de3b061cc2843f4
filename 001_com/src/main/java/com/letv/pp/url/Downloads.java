package com.letv.pp.url;

import android.text.TextUtils;
import android.util.Base64;

import com.letv.pp.func.Func;
import com.letv.pp.func.LogTool;
import com.letv.pp.service.LeService;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Downloads {
	private final static String TAG = "cdeapi";

	private final long mServicePort;
	private final boolean mIsLowLevelOS;
	private final String mServiceHost = "http://127.0.0.1:";
	/**
	 * Six %s slots in order: action, taskid, encoded filepath, encoded filename, base64 url and
	 * extra query text; the app tag is fixed in when the string is built.
	 */
	private final String mFormatUrl;
	private final List<ItemInfo> mItemInfoList = new ArrayList<Downloads.ItemInfo>();

	/**
	 * One task, either filled from the state JSON or built by add; as an inner class it uses the
	 * owning Downloads for the port, the format and the requests.
	 */
	public class ItemInfo {
		public String taskId = "", appTag, fileName = "", fileExt;
		public String url, filePathTemp, filePath = "";
		/**
		 * Only add sets these, so items read from the state list send an empty url value and no
		 * extra parameters.
		 */
		private String base64Url = "", other = "";
		public int state, priority, errorCode;
		public String stateName;
		public long size, finishedSize, downloadRate;
		public double progress;
		public String createTime;
		public int removedState;

		/**
		 * Example: action pause, taskId t1, filePath /sdcard/a b and fileName x.mp4 give
		 * .../download/pause?file_hold=1&taskid=t1&enc=base64&filepath=%2Fsdcard%2Fa+b&apptag=<tag>&filename=x.mp4&url=
		 * followed by base64Url and other.
		 */
		private String getUrlString(final String method) {
			String str = String.format(mFormatUrl, method, taskId, encodeParam(filePath), encodeParam(fileName), base64Url,
					other);
			return str.trim();
		}

		/**
		 * Each command counts as done only on HTTP 200; any other status, or 0 when no response
		 * came, gives false.
		 */
		public boolean pause() {
			return (cdeHttpDoGet(getUrlString("pause")) == HttpStatus.SC_OK);
		}

		public boolean resume() {
			return (cdeHttpDoGet(getUrlString("resume")) == HttpStatus.SC_OK);
		}

		public boolean prefer() {
			return (cdeHttpDoGet(getUrlString("prefer")) == HttpStatus.SC_OK);
		}

		public boolean up() {
			return (cdeHttpDoGet(getUrlString("up")) == HttpStatus.SC_OK);
		}

		public boolean down() {
			return (cdeHttpDoGet(getUrlString("down")) == HttpStatus.SC_OK);
		}

		public boolean remove() {
			return (cdeHttpDoGet(getUrlString("remove")) == HttpStatus.SC_OK);
		}

		public boolean delete() {
			return (cdeHttpDoGet(getUrlString("delete")) == HttpStatus.SC_OK);
		}

		public boolean deleteall() {
			return (cdeHttpDoGet(getUrlString("deleteall")) == HttpStatus.SC_OK);
		}

		/**
		 * Unlike the command URLs, this targets /play and passes the url field as it is, not
		 * base64Url.
		 */
		public String getPlayUrl() {
			return String.format(mServiceHost + mServicePort + "/play?&taskid=%s&enc=base64&filepath=%s&apptag=" + appTag
					+ "&filename=%s&url=%s%s", taskId, encodeParam(filePath), encodeParam(fileName), url, other);
		}
	}

	public Downloads(LeService leservice, String appTag, String userAgent) {
		mServicePort = leservice.getServicePort();
		mFormatUrl = mServiceHost + mServicePort + "/download/%s?file_hold=1&taskid=%s&enc=base64&filepath=%s&apptag="
				+ appTag + "&filename=%s&url=%s%s";
		mIsLowLevelOS = Func.isLowLevelOS();

		LogTool.d(TAG, "[Downloads.Downloads] init DownloadsUrl:" + mFormatUrl);
	}

	public Downloads(long servicePort, String appTag, String userAgent) {
		mServicePort = servicePort;
		mFormatUrl = mServiceHost + mServicePort + "/download/%s?file_hold=1&taskid=%s&enc=base64&filepath=%s&apptag="
				+ appTag + "&filename=%s&url=%s%s";
		mIsLowLevelOS = Func.isLowLevelOS();

		LogTool.d(TAG, "[Downloads.Downloads] init DownloadsUrl:" + mFormatUrl);
	}

	/**
	 * A null value is sent as the text null, since String.valueOf turns null into that string.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	public List<ItemInfo> getItemInfoList() {
		// A one-element array lets the worker hand its result back, because the anonymous Runnable
		// can only capture effectively final locals.
		final String[] jsonData = { null };
		// fetch the state on a worker thread and wait for it
		Thread thread = new Thread(new Runnable() {
			public void run() {
				jsonData[0] = Func.downloadString(mServiceHost + mServicePort + "/state/downloads?format=json");
			}
		});
		thread.start();

		try {
			// A null result means the fetch failed; the method then returns null and leaves the
			// list as it was.
			thread.join();
			LogTool.d(TAG, "[Downloads.getItemInfoList] get cde download json data: " + jsonData[0]);
			if (jsonData[0] != null) {
				// The list is cleared before parsing, so the lookup below only finds entries added
				// earlier in this same response: two resources with one taskid become one item
				// that holds the later values.
				mItemInfoList.clear();
				try {
					// Every key read below is required; a missing key throws JSONException, which
					// returns null and leaves only the resources parsed so far in the list.
					JSONObject jsonObject = new JSONObject(jsonData[0]);
					JSONArray jsonArray = jsonObject.getJSONObject("state").getJSONArray("resources");
					for (int i = 0; i <= jsonArray.length() - 1; i++) {
						jsonObject = jsonArray.getJSONObject(i);

						ItemInfo iteminfo = getItemOfTaskid(jsonObject.getString("taskid"));
						if (iteminfo == null) {
							iteminfo = new ItemInfo();
							mItemInfoList.add(iteminfo);
						}
						iteminfo.appTag = jsonObject.getString("app_tag");
						iteminfo.taskId = jsonObject.getString("taskid");
						iteminfo.fileName = jsonObject.getString("filename");
						iteminfo.fileExt = jsonObject.getString("fileext");
						iteminfo.state = jsonObject.getInt("state");
						iteminfo.stateName = jsonObject.getString("state_name");
						iteminfo.url = jsonObject.getString("url");
						iteminfo.filePathTemp = jsonObject.getString("filepath_tmp");
						iteminfo.filePath = jsonObject.getString("filepath");
						iteminfo.errorCode = jsonObject.getInt("error_code");
						iteminfo.progress = jsonObject.getDouble("progress");
						iteminfo.downloadRate = jsonObject.getLong("download_rate");
						iteminfo.size = jsonObject.getLong("size");
						iteminfo.finishedSize = jsonObject.getLong("finished_size");
						iteminfo.createTime = jsonObject.getString("create_time");
						iteminfo.removedState = jsonObject.getInt("removed_state");
					}

				} catch (JSONException e) {
					LogTool.e(TAG, "[Downloads.getItemInfoList] " + e.toString());
					return null;
				}

				// The shared list itself is returned, so a later refresh changes what earlier
				// callers hold.
				return mItemInfoList;
			}
		} catch (InterruptedException e) {
			LogTool.e(TAG, "[Downloads.getItemInfoList] " + e.toString());
		}

		return null;
	}

	public boolean add(String url, String filePath, String fileName, String params) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}

		ItemInfo iteminfo = null;
		try {
			iteminfo = new ItemInfo();
			// Both substrings are removed wherever they occur, leaving their & separators behind.
			// The url is then base64-encoded with NO_WRAP so it fits in one query value.
			String cleanUrl = url.replace("format=1", "");
			cleanUrl = cleanUrl.replace("expect=1", "");
			iteminfo.base64Url = Base64.encodeToString(cleanUrl.toString().getBytes(), Base64.NO_WRAP);
			if (TextUtils.isEmpty(params)) {
				params = "";
			} else {
				// A taskid found in params becomes the task's id; otherwise taskId stays empty and
				// the request sends taskid= with no value.
				String taskId = (String) Func.getValueFromParams(params).get("taskid");
				if (!TextUtils.isEmpty(taskId)) {
					iteminfo.taskId = taskId;
				}
			}
			// Example: params a=1 and a url with m3u8 after its first character give
			// a=1&mediatype=m3u8&params=. A url that starts with m3u8 gets no mediatype, because
			// indexOf must be above 0.
			iteminfo.other = params + ((url.indexOf("m3u8") > 0) ? "&mediatype=m3u8" : "") + "&params=";
			iteminfo.filePath = filePath;
			iteminfo.fileName = fileName;

		} catch (Exception e) {
			LogTool.e(TAG, "[Downloads.add] " + e.toString());
		}

		return (cdeHttpDoGet(iteminfo.getUrlString("add")) == HttpStatus.SC_OK);
	}

	/**
	 * Searches only what the last getItemInfoList call loaded; an empty or null taskid always
	 * gives null.
	 */
	public ItemInfo getItemOfTaskid(String taskid) {
		if (!TextUtils.isEmpty(taskid)) {
			for (ItemInfo iteminfo : mItemInfoList) {
				if (iteminfo.taskId.equals(taskid)) {
					return iteminfo;
				}
			}
		}

		return null;
	}

	private int cdeHttpDoGet(final String cdeUrl) {
		LogTool.d(TAG, "[Downloads.cdeHttpDoGet] downloads httpUrl:" + cdeUrl);
		// stays 0 when the request fails
		final int[] statusCode = { 0 };
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// Each request gets a new client, and its connection manager is shut down in
				// finally, so no connection outlives the call.
				DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
				try {
					HttpGet get = new HttpGet(new URI(cdeUrl));
					HttpResponse response = defaultHttpClient.execute(get);
					statusCode[0] = response.getStatusLine().getStatusCode();
				} catch (Exception e) {
					LogTool.e(TAG, "[Downloads.cdeHttpDoGet] " + e.toString());
				} finally {
					defaultHttpClient.getConnectionManager().shutdown();
				}
			}
		});
		thread.start();

		try {
			thread.join();
			if (statusCode[0] != HttpStatus.SC_OK) {
				LogTool.d(TAG, "[Downloads.cdeHttpDoGet] httpGet code: " + statusCode[0]);
			}

			return statusCode[0];
		} catch (InterruptedException e) {
			LogTool.e(TAG, "[Downloads.cdeHttpDoGet] " + e.toString());
			// On interrupt, whatever the worker had stored by then is returned, which is 0 if no
			// response had arrived.
			return statusCode[0];
		}
	}
}
