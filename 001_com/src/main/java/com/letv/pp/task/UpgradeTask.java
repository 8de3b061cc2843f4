/*
 * Periodically checks a server for a newer native CDE library, then downloads, verifies and stores
 * it, reporting each stage both to a listener and to a report URL. A caller gets the shared
 * instance from getInstance(), calls init() to set the context, preferences, app key and local
 * version, and may call setChangeParams() to supply the network type and MAC. startTimerTask()
 * then runs startUpgradeEngine() on the Timer thread, which fetches the upgrade JSON and passes it
 * to cdeUpgradeHandle(); that method uses downloadFile() and the Func helpers to check, unpack and
 * save the library. Every outcome posts MSG_DATA_REPORT to mHandler, which builds the report URL
 * and sends it on a new thread. After a successful install, the local version fields and the
 * "soVersion" preference move to the server version, so the next periodic run compares against the
 * new one.
 */
package com.letv.pp.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.letv.pp.func.Func;
import com.letv.pp.func.LogTool;
import com.letv.pp.listener.OnUpgradeListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class UpgradeTask {

	/* 服务器状态码 */
	private final String mStatusCodeSuccess = "A000000";
	/**
	 * Message kind for mHandler; arg1 carries the phase (act) and arg2 the result code listed on
	 * dataReport.
	 */
	private static final int MSG_DATA_REPORT = 1;

	protected static final String TAG = "cdeapi";

	private static UpgradeTask sInstance = null;
	/**
	 * Maps app_id to the appkey sent in the upgrade query; several ids share an entry, e.g.
	 * "2001", "2002" and "2004" all map to the same key as "2000".
	 */
	private static HashMap<String, String> sAppkeyMap = new HashMap<String, String>();
	
	static {
        sAppkeyMap.put("default", "YOUR_APPKEY_DEFAULT");
        sAppkeyMap.put("1000", "YOUR_APPKEY_1000");
        sAppkeyMap.put("10", "YOUR_APPKEY_10");
        sAppkeyMap.put("0", "YOUR_APPKEY_0");
        sAppkeyMap.put("1", "YOUR_APPKEY_0");
        sAppkeyMap.put("2", "YOUR_APPKEY_2");
        sAppkeyMap.put("3", "YOUR_APPKEY_3");
        sAppkeyMap.put("9", "YOUR_APPKEY_9");
        sAppkeyMap.put("11", "YOUR_APPKEY_11");
        sAppkeyMap.put("12", "YOUR_APPKEY_12");
        sAppkeyMap.put("19", "YOUR_APPKEY_19");
        sAppkeyMap.put("600", "YOUR_APPKEY_600");
        sAppkeyMap.put("2000", "YOUR_APPKEY_2000");
        sAppkeyMap.put("2001", "YOUR_APPKEY_2000");
        sAppkeyMap.put("2002", "YOUR_APPKEY_2000");
        sAppkeyMap.put("2004", "YOUR_APPKEY_2000");
        sAppkeyMap.put("2003", "YOUR_APPKEY_2003");
        sAppkeyMap.put("3000", "YOUR_APPKEY_3000");
        sAppkeyMap.put("3001", "YOUR_APPKEY_3000");
        sAppkeyMap.put("3002", "YOUR_APPKEY_3000");
	}

	/**
	 * Reused while parsing: first the whole response, then replaced by its "data" object.
	 */
	private JSONObject mJsonObject;
	/**
	 * Scratch builder for report query strings, cleared at the start of each getDataReportUrl()
	 * call.
	 */
	private StringBuilder mStringBuilder;

	private Context mContext;
	private SharedPreferences mSharedPreferences;

	private String mDataReportUrl = "http://s.report.vendor.example/upgrade?";
	/**
	 * The base keeps its leading blank, but getUrl() output is trimmed before each request, so the
	 * blank never reaches the request.
	 */
	private String mUpgradeUrl = " http://api.platform.vendor.example/upgrade?appkey=";
    private String mUrl;

	/**
	 * Numeric form of the version strings from Func.getVersionNum(), used for the ordering check
	 * in cdeUpgradeHandle().
	 */
	private long mLocalVersionNumber;
	private long mUpgradeVersionNumber;

	/**
	 * Repeat period in milliseconds: 10800000 / 1000 / 60 / 60 = 3 hours; the first run starts
	 * with no delay.
	 */
	private final long mUpgradePeriodTime = 10800000L;
	private final long mUpgradeDelayTime = 0L;

	private Timer mTimer;
	private TimerTask mTimerTask;

	/**
	 * Network type from setChangeParams(); it is sent as netType and picks the MAC source.
	 */
	private int mNetworkType;
	
	/**
	 * Set in init(); when true, both base URLs and the download host are switched to the alternate
	 * hosts.
	 */
	private boolean mCibnEnabled;

	private String mAppId = "10", mTermId = "1", mUpgradeVersionString = "", mLocalVersionString = "";
	private String mDeviceMac = "", mDeviceUuid = "";
	private String mDownloadFileStoragePath;

	private OnUpgradeListener mListener;

	/**
	 * Created with the no-argument constructor, so messages are handled on the Looper of the
	 * thread that first builds the instance, not on the Timer thread that posts them.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DATA_REPORT:
				dataReport(msg.arg1, msg.arg2);
				break;
			}
		};
	};

	private UpgradeTask() {

	}

	/**
	 * cde so升级数据上报
	 * 
	 * @param act           : 阶段
     *            <ul>
     *            <li>0: 获取升级信息</li>
     *            <li>1: 下载升级包</li>
     *            </ul>
	 * @param result        : 结果
     *            <ul>
     *            <li>0: 可升级(阶段0)或升级成功(阶段1)</li>
     *            <li>1: 服务端无可升级包,不升级</li>
     *            <li>-1: 获取升级信息接口调用失败</li>
     *            <li>-2: 下载失败</li>
     *            <li>-3: 下载数据出错</li>
     *            <li>-4: 解压失败</li>
     *            <li>-5: gz包md5验证失败</li>
     *            <li>-6: so文件md5验证失败</li>
     *            <li>-7: so文件保存失败</li>
     *            </ul>
	 */
	private void dataReport(final int act, final int result) {
		// The URL is built before the thread starts, on the handler's thread, so the shared
		// mStringBuilder is not used from the worker thread.
		final String url = getDataReportUrl(act, result);
		new Thread(new Runnable() {

			@Override
			public void run() {
				Func.dataReport(url);
			}
		}).start();
	}

	/**
	 * 获取实例
	 * 
	 * @return UpgradeTask
	 */
	public static UpgradeTask getInstance() {
		// Double-checked locking: the unsynchronized test skips the lock once the instance exists,
		// and the second test stops two threads that both passed the first test from each creating
		// an instance.
		if (null == sInstance) {
			synchronized (UpgradeTask.class) {
				if (null == sInstance) {
					UpgradeTask instance = new UpgradeTask();
					sInstance = instance;
				}
			}
		}
		return sInstance;
	}

	/**
	 * cde升级初始化
	 * 
	 * @param context
	 * @param sp
	 * @param initParams : 初始化参数
	 *            <ul>
     *            <li>key: term_id</li>
     *            <li>key: app_id</li>
     *            </ul>
	 */
	public void init(Context context, SharedPreferences sp,
			HashMap<String, String> initParams) {
		mContext = context;
		mSharedPreferences = sp;
		// Reset on every call, so a later init() without the flag goes back to the default hosts.
		mCibnEnabled = false;

		if (initParams != null) {
			// A null initParams keeps the defaults app_id "10" and term_id "1".
			mAppId = initParams.get("app_id");
			mTermId = initParams.get("term_id");
			mCibnEnabled = Func.isCibnEnabled(initParams);
			if (mCibnEnabled) {
				mUpgradeUrl = "http://api.platform.partner.example/upgrade?appkey=";
				mDataReportUrl = "http://s.report.partner.example/upgrade?";
			}
		}
		// An app_id missing from the table falls back to the "default" entry; e.g. "5" has no
		// entry and so gets the default key.
		String appkey = sAppkeyMap.get(mAppId);
		if (TextUtils.isEmpty(appkey)) {
			appkey = sAppkeyMap.get("default");
		}
		// Ends with "&appversion=" so that getUrl() can append the local version string straight
		// after it.
		mUrl = mUpgradeUrl + appkey + "&appversion=";

		// The local version comes from preferences via Func; cdeUpgradeHandle() later writes the
		// "soVersion" key back to the same preferences.
		mLocalVersionString = Func.getSoVersionName(sp, context);
		mLocalVersionNumber = Func.getVersionNum(mLocalVersionString);
		mDeviceUuid = Func.getUuidString(sp);

		// Private app directory "datas"; both the temporary and the final library files are
		// written here.
		mDownloadFileStoragePath = mContext.getDir("datas", Context.MODE_PRIVATE)
				.getAbsolutePath();
		mStringBuilder = new StringBuilder();

	}

	/**
	 * A TimerTask can be scheduled only once, so a fresh one is built whenever startTimerTask()
	 * finds none.
	 */
	private void newTimerTask() {
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				startUpgradeEngine();
			}
		};
	}

	/**
	 * 获取升级信息json字符串,升级信息,下载,校验,存放
	 */
	private void startUpgradeEngine() {

		LogTool.i(
				TAG,
				"[UpgradeTask.startUpgradeEngine] start cde upgrade request get json data,url: "
						+ getUrl().trim());
		// Runs on the Timer thread, so the network call blocks that thread and not the caller.
		String resp = Func.downloadString(getUrl().trim());
		if (TextUtils.isEmpty(resp)) {
			LogTool.i(
					TAG,
					"[UpgradeTask.startUpgradeEngine] end cde upgrade request get json is null");

			if (mListener != null)
				mListener.completed(false);

			// An empty response counts as a failed phase-0 query (act 0, result -1).
			mHandler.sendMessage(mHandler.obtainMessage(MSG_DATA_REPORT, 0, -1));
			return;
		}
		LogTool.i(
				TAG,
				"[UpgradeTask.startUpgradeEngine] end cde upgrade request get json data success,json content: "
						+ resp);
		cdeUpgradeHandle(resp);
	}

	/**
	 * 
	 * @return 升级查询地址,参数: appkey, appversion, macaddr, devmodel, appid
	 */
	private String getUrl() {
		// Query carries appkey, appversion, macaddr, devmodel and appid; the MAC is empty until
		// setChangeParams() supplies one.
		return new StringBuilder().append(mUrl).append(mLocalVersionString)
				.append("&macaddr=").append(mDeviceMac).append("&devmodel=")
				.append(URLEncoder.encode(Build.MODEL)).append("&appid=")
				.append(mAppId).toString();
	}

	/**
	 * 
	 * @param act 阶段,见dataReport
	 * @param result 结果,见dataReport
	 * @return 上报地址,参数: locVer, serVer, mac, model, vendor, romVer,
     *         netType, uuid, appid, termid, so=CDE, type=jar, act, result
	 */
	private String getDataReportUrl(int act, int result) {
		// Clearing the builder first stops parameters from an earlier report from piling up in the
		// next one.
		mStringBuilder.delete(0, mStringBuilder.length());
		mStringBuilder.append("locVer=" + mLocalVersionString);
		mStringBuilder.append("&serVer=" + mUpgradeVersionString);
		mStringBuilder.append("&mac=" + mDeviceMac);
		mStringBuilder.append("&model=" + URLEncoder.encode(Build.MODEL));
		mStringBuilder.append("&vendor=" + URLEncoder.encode(Build.MANUFACTURER));
		mStringBuilder.append("&romVer=" + URLEncoder.encode(Build.VERSION.RELEASE));
		mStringBuilder.append("&netType=" + mNetworkType);
		mStringBuilder.append("&uuid=" + mDeviceUuid);
		mStringBuilder.append("&appid=" + mAppId);
		mStringBuilder.append("&termid=" + mTermId);
		mStringBuilder.append("&so=CDE");
		mStringBuilder.append("&type=jar");
		mStringBuilder.append("&act=" + act);
		mStringBuilder.append("&result=" + result);
		// serVer is empty until a server version has been parsed, e.g. when the query itself
		// failed.
		return new StringBuilder().append(mDataReportUrl).append(mStringBuilder.toString())
				.toString().trim();
	}

	/**
	 * 处理更新,下载,校验,存放
	 */
	private void cdeUpgradeHandle(String resp) {

		try {
			mJsonObject = new JSONObject(resp);
			String responseCode = mJsonObject.getString("code");
			LogTool.d(TAG,
					"[UpgradeTask.cdeUpgradeHandle] detected cde upgrade response json data,code value: "
							+ responseCode);
			if (!mStatusCodeSuccess.equals(responseCode)) {

				if (mListener != null)
					mListener.completed(false);

				mHandler.sendMessage(mHandler
						.obtainMessage(MSG_DATA_REPORT, 0, -1));
				return;
			}

			mJsonObject = mJsonObject.getJSONObject("data");
			int upgradeType = mJsonObject.getInt("upgrade");
			LogTool.d(TAG,
					"[UpgradeTask.cdeUpgradeHandle] detected cde upgrade response json data,upgrade value: "
							+ upgradeType);
			// Any "upgrade" value other than 1 means the server offers nothing: the listener gets
			// true and the report is act 0, result 1.
			if (1 != upgradeType) {

				if (mListener != null)
					mListener.completed(true);

				mHandler.sendMessage(mHandler
						.obtainMessage(MSG_DATA_REPORT, 0, 1));
				return;
			}

			mUpgradeVersionString = mJsonObject.getString("version");
			mUpgradeVersionNumber = Func.getVersionNum(mUpgradeVersionString);
			LogTool.d(TAG,
					"[UpgradeTask.cdeUpgradeHandle] detected cde upgrade response json data,upgrade version: "
							+ mUpgradeVersionNumber + ",local version: "
							+ mLocalVersionNumber);
			// Only a strictly higher server version proceeds; e.g. a local version number that
			// equals the server's is reported as act 0, result 1, with no download.
			if (mUpgradeVersionNumber <= mLocalVersionNumber) {
				if (mListener != null)
					mListener.completed(true);

				mHandler.sendMessage(mHandler
						.obtainMessage(MSG_DATA_REPORT, 0, 1));
				return;
			}

			// Reports "upgrade available" (act 0, result 0) before the download starts; the later
			// steps report under act 1.
			mHandler.sendMessage(mHandler.obtainMessage(MSG_DATA_REPORT, 0, 0));

			String gzFileMd5Value = "" + mJsonObject.getString("filemd5");
			String soFileMd5Value = "" + mJsonObject.getString("somd5");
			String gzDownloadUrlValue = "" + mJsonObject.getString("upurl");
			// Only the download host is rewritten; the rest of the URL stays as the server sent
			// it.
			if (mCibnEnabled) {
			    gzDownloadUrlValue = gzDownloadUrlValue.replace("g3.vendor-cn.example", "g3cn.partner.example")
			            .replace("g3.vendor.example", "g3com.partner.example");
			}

			LogTool.i(
					TAG,
					"[UpgradeTask.cdeUpgradeHandle] start download gz file request,url: "
							+ gzDownloadUrlValue);
			long downloadStartTime = System.currentTimeMillis();
			// Null covers a failed connection, a non-200 status and any exception thrown while
			// reading.
			byte[] gzDownloadBytesValue = downloadFile(gzDownloadUrlValue);
			if (gzDownloadBytesValue == null) {
				LogTool.i(TAG,
						"[UpgradeTask.cdeUpgradeHandle] end download gz file failed");
				if (mListener != null)
					mListener.completed(false);

				mHandler.sendMessage(mHandler
						.obtainMessage(MSG_DATA_REPORT, 1, -2));
				return;
			}
			LogTool.d(TAG,
					"[UpgradeTask.cdeUpgradeHandle] end download gz file success,time consuming: "
							+ (System.currentTimeMillis() - downloadStartTime));

			LogTool.d(TAG,
					"[UpgradeTask.cdeUpgradeHandle] start gz file md5 checkout...");
			// A null digest is reported as bad downloaded data (-3), which is kept apart from a
			// digest mismatch (-5).
			String gzDownloadMd5Value = Func.getFileMD5(gzDownloadBytesValue);
			if (gzDownloadMd5Value == null) {
				LogTool.i(
						TAG,
						"[UpgradeTask.cdeUpgradeHandle] download gz data not find");
				if (mListener != null)
					mListener.completed(false);

				mHandler.sendMessage(mHandler
						.obtainMessage(MSG_DATA_REPORT, 1, -3));
				return;
			}

			// Compared case-insensitively, so an upper-case hex digest from the server still
			// matches.
			if (!gzFileMd5Value.equalsIgnoreCase(gzDownloadMd5Value)) {
				LogTool.i(
						TAG,
						"[UpgradeTask.cdeUpgradeHandle] end gz file md5 error,gzFileMd5Value: "
								+ gzFileMd5Value + ",gzDownloadMd5Value: "
								+ gzDownloadMd5Value);
				if (mListener != null)
					mListener.completed(false);

				mHandler.sendMessage(mHandler
						.obtainMessage(MSG_DATA_REPORT, 1, -5));
				return;
			}
			LogTool.d(TAG,
					"[UpgradeTask.cdeUpgradeHandle] end gz file md5 checkout success");

			long decompressStartTime = System.currentTimeMillis();
			LogTool.d(TAG,
					"[UpgradeTask.cdeUpgradeHandle] start decompress gz file...");
			// The unpacked bytes are the library itself; their digest is checked separately
			// against "somd5".
			byte[] soDownloadBytesValue = Func
					.decompressGz(gzDownloadBytesValue);
			if (soDownloadBytesValue == null) {
				LogTool.i(TAG,
						"[UpgradeTask.cdeUpgradeHandle] end decompress gz file failed");
				if (mListener != null)
					mListener.completed(false);

				mHandler.sendMessage(mHandler
						.obtainMessage(MSG_DATA_REPORT, 1, -4));
				return;
			}
			LogTool.d(TAG,
					"[UpgradeTask.cdeUpgradeHandle] end decompress gz file success,time consuming: "
							+ (System.currentTimeMillis() - decompressStartTime));

			LogTool.d(TAG,
					"[UpgradeTask.cdeUpgradeHandle] start so file md5 checkout...");
			String soDownloadMd5Value = Func.getFileMD5(soDownloadBytesValue);
			// An empty "somd5" skips this check, so only the gz digest protects the unpacked bytes
			// in that case.
			if (!TextUtils.isEmpty(soFileMd5Value)
					&& !soFileMd5Value.equalsIgnoreCase(soDownloadMd5Value)) {
				LogTool.i(
						TAG,
						"[UpgradeTask.cdeUpgradeHandle] end so file md5 error,soFileMd5Value: "
								+ soFileMd5Value + ",soDownloadMd5Value: "
								+ soDownloadMd5Value);
				if (mListener != null)
					mListener.completed(false);

				mHandler.sendMessage(mHandler
						.obtainMessage(MSG_DATA_REPORT, 1, -6));
				return;
			}
			LogTool.d(TAG,
					"[UpgradeTask.cdeUpgradeHandle] end so file md5 checkout success");

			// Writes to a temporary name first, so the "libcde.so.upgrade" name appears only once
			// the write has finished.
			String storePath = new StringBuilder()
					.append(mDownloadFileStoragePath).append(File.separator)
					.append("libcde.so.temp").toString();
			LogTool.d(TAG,
					"[UpgradeTask.cdeUpgradeHandle] start save the so file to local,storePath: "
							+ storePath);

			long saveStartTime = System.currentTimeMillis();
			if (!Func.saveFileToLocal(storePath, soDownloadBytesValue)) {
				LogTool.i(TAG,
						"[UpgradeTask.cdeUpgradeHandle] end sava the so file to local failed");
				if (mListener != null)
					mListener.completed(false);

				mHandler.sendMessage(mHandler
						.obtainMessage(MSG_DATA_REPORT, 1, -7));
				return;
			}
			LogTool.d(TAG,
					"[UpgradeTask.cdeUpgradeHandle] end sava the so file to local success,time consuming: "
							+ (System.currentTimeMillis() - saveStartTime));

			String rname = new StringBuilder().append(mDownloadFileStoragePath)
	                .append(File.separator).append("libcde.so.upgrade")
	                .toString();
			File cefile = new File(storePath);
			File cdefile = new File(rname);
			// Deletes any earlier upgrade file first, so the rename that follows is not blocked by
			// an existing target.
			if (cdefile.exists()) {
				cdefile.delete();
			}
			cefile.renameTo(cdefile);
			LogTool.d(TAG,
					"[UpgradeTask.cdeUpgradeHandle] file rename: " + storePath
							+ " => " + rname);

			if (mListener != null)
				mListener.completed(true);

			mHandler.sendMessage(mHandler.obtainMessage(MSG_DATA_REPORT, 1, 0));
			// Updates the in-memory and stored version together, so later timer runs ask for and
			// compare against the installed version.
			mLocalVersionString = mUpgradeVersionString;
			mLocalVersionNumber = mUpgradeVersionNumber;
			mSharedPreferences.edit()
					.putString("soVersion",
							mLocalVersionString).commit();
		} catch (JSONException e) {
			LogTool.e(TAG, "[UpgradeTask.cdeUpgradeHandle] " + e.toString());

			if (mListener != null)
				mListener.completed(false);

			// A parse error at any point, including the phase-0 code or upgrade fields, is
			// reported as act 1, result -1.
			mHandler.sendMessage(mHandler.obtainMessage(MSG_DATA_REPORT, 1, -1));
		}

	}

	/**
	 * 设置网络变化状态
	 * 
	 * @param networkType
	 */
	public void setChangeParams(int networkType) {
		mNetworkType = networkType;
		// Type 1 reads the local MAC and type 2 the Wi-Fi MAC through mContext, so init() must
		// come first; any other type keeps the previous MAC.
		if (mNetworkType == 1) {
			mDeviceMac = Func.getLocalMacAddress();
		} else if (mNetworkType == 2) {
			mDeviceMac = Func.getWifiMacAddress(mContext);
		}
	}

	/**
	 * 开始定时任务
	 */
	public void startTimerTask() {
		// Schedules only when a timer or task is missing, so repeated calls while running do not
		// add a second schedule; after stopTimerTask() both are null and a fresh pair is built.
		if (mTimer == null || mTimerTask == null) {
			if (mTimer == null) {
				mTimer = new Timer();
			}
			if (mTimerTask == null) {
				newTimerTask();
			}
			mTimer.schedule(mTimerTask, mUpgradeDelayTime, mUpgradePeriodTime);
			LogTool.i(TAG, "[UpgradeTask.startTimerTask]");
		}
	}

	/**
	 * 停止定时任务
	 */
	public void stopTimerTask() {
		// Cancelling the task stops later runs; a run that has already started still finishes.
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if (mTimer != null) {
			// A cancelled Timer cannot be reused, so it is dropped and startTimerTask() creates a
			// new one.
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		LogTool.i(TAG, "[UpgradeTask.stopTimerTask]");
	}

	private byte[] downloadFile(String url) {

		byte[] content = null;

		HttpURLConnection httpURLConnection = null;
		BufferedOutputStream outputStream = null;
		ByteArrayOutputStream cache = null;
		InputStream inputStream = null;

		// Kept as floats so that count / contentLen gives a fractional ratio instead of integer
		// division.
		float contentLen, count;
		int downloadProgressValue;
		try {
			contentLen = count = 0;
			httpURLConnection = Func.getHttpURLConnection(url);
			if (null == httpURLConnection)
				return content;
			// Read timeout of 120000 ms = 2 minutes for each blocking read on the download stream.
			httpURLConnection.setReadTimeout(120000);
			int responseCode = httpURLConnection.getResponseCode();
			LogTool.d(
					TAG,
					"[UpgradeTask.downloadFile] gz file download request responseCode value: "
							+ responseCode);
			if (HttpURLConnection.HTTP_OK == responseCode) {
				// getContentLength() gives -1 when the length is unknown; the contentLen > 0 test
				// then turns off progress reporting.
				contentLen = httpURLConnection.getContentLength();

				inputStream = httpURLConnection.getInputStream();
				byte[] buffer = new byte[10 * 1024];
				int length = -1;

				cache = new ByteArrayOutputStream();
				outputStream = new BufferedOutputStream(cache);
				while ((length = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, length);

					count += length;
					if (null != mListener && contentLen > 0) {
						downloadProgressValue = Double
								.valueOf(count / contentLen * 100).intValue();
						// Progress goes to the listener only at whole multiples of 10; e.g. with
						// contentLen 1000, count 500 gives 50 and is reported, while 550 gives 55
						// and is not. The same value can be reported more than once.
						if (0 == (downloadProgressValue % 10)) {
							mListener.progress(downloadProgressValue);
						}
					}
				}
				// BufferedOutputStream holds back up to its buffer size, so it must be flushed
				// before cache.toByteArray() or the tail would be lost.
				outputStream.flush();

				content = cache.toByteArray();

			}
		} catch (Exception e) {
			LogTool.e(TAG, "[UpgradeTask.downloadFile] " + e.toString());
		} finally {
			// Each close is attempted and logged separately, so a failure on one stream does not
			// skip the others or the disconnect.
			if (cache != null) {
				try {
					cache.close();
				} catch (IOException e) {
					LogTool.e(TAG, "[UpgradeTask.downloadFile] " + e.toString());
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					LogTool.e(TAG, "[UpgradeTask.downloadFile] " + e.toString());
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					LogTool.e(TAG, "[UpgradeTask.downloadFile] " + e.toString());
				}
			}
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}

		// Still null unless the whole body was read with a 200 response.
		return content;

	}

	/**
	 * 设置cde so升级回调监听器
	 * 
	 * @param listener 升级回调监听器
	 */
	public void setOnUpgradeListener(OnUpgradeListener listener) {
		// The listener is called from the Timer thread and from downloadFile(), not from
		// mHandler's thread.
		mListener = listener;
	}

	/**
	 * 获取cde so升级回调监听器
	 * 
	 * @return 升级回调监听器, 如果未设置返回null
	 */
	public OnUpgradeListener getOnUpgradeListener() {
		return mListener;
	}
}
