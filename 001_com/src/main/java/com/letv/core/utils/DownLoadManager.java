/*
 * Downloads one file over HTTP on a background thread and reports progress and a final state code
 * to one registered callback on the main thread. There are two paths. The plain path downloads
 * from a single URL. The G3 path first runs a G3DownloadUrlsRequest, reads candidate addresses
 * from the response's "nodelist" entries, and tries them in order, falling back to the original
 * URL. The worker threads write mDownloadState, and downloadOver snapshots it when posting a
 * result. mCallback is replaced by every accepted call, so the latest caller receives the events
 * of whichever thread is running. A caller whose file or URL differs from an alive download is
 * rejected with DOWNLOAD_FAIL.
 */
package com.letv.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.letv.core.http.parameter.G3DownloadParameter;
import com.letv.core.http.request.G3DownloadUrlsRequest;
import com.letv.core.log.Logger;
import com.letv.core.log.critical.CriticalPathEnum4Core;
import com.letv.core.log.critical.CriticalPathLogUtil;
import com.letv.coresdk.async.TaskCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownLoadManager {

    private static final Logger logger = new Logger("DownLoadManager");

    /**
     * Single shared instance, created on the first getDownLoadManager call and kept for the life
     * of the process.
     */
    private static DownLoadManager manager;

    /**
     * Milliseconds, used for both the connect and the read timeout, so each is 10 seconds.
     */
    private static final int TIME_OUT_CONSTANT = 10000;

    /**
     * At most one live thread per path: the start methods create a new thread only when the
     * previous one is null or has finished.
     */
    private DownloadFileThread mDownloadFileThread;
    private G3DownloadFileThread mG3DownloadFileThread;

    /**
     * Receives every progress and result event posted by updateProgress and downloadOver; it is
     * read when the posted runnable runs, not when it was posted.
     */
    private DownloadTaskCallBack mCallback;

    /**
     * Last status set by the manager or its threads; DEFAULT_STATE means no specific error has
     * been recorded yet for the current attempt.
     */
    private int mDownloadState = DownloadTaskCallBack.DEFAULT_STATE;

    /**
     * Bound to the main looper, so every callback invocation runs on the UI thread whatever thread
     * posted it.
     */
    private static final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * 获得下载管理器
     */
    public static synchronized DownLoadManager getDownLoadManager() {

        // The method is synchronized, so concurrent first calls still create only one instance.
        if (manager == null) {
            manager = new DownLoadManager();
        }
        return manager;
    }

    /**
     * 下载
     *
     * @param url      下载地址
     * @param fileName 保存的文件名称
     * @param callBack 下载状态回调
     */
    public void downloadfile(final String url, final String fileName, DownloadTaskCallBack callBack) {
        // With a null callback nothing happens at all: no state change and no thread.
        if (callBack != null) {
            // Rejection happens only while a thread is alive for a different non-null file name.
            // For the same name the call falls through: the callback is replaced,
            // startDownloadFileThread starts nothing, and this caller receives the running
            // download's events.
            if (mDownloadFileThread != null && mDownloadFileThread.isAlive()
                    && fileName != null && !fileName.equals(mDownloadFileThread.fileName)) {
                notifyRejected(callBack);
                return;
            }
            // The callback is set before the network check so that the NETWORK_ERROR result below
            // reaches this caller.
            setDownloadTaskCallBack(callBack);
            final Context ctx = ContextProvider.getApplicationContext();
            printLog("downloadfile fileName = " + fileName + "; url = " + url);
            if (!SystemUtil.isNetworkAvailable(ctx)) {
                setDownloadState(DownloadTaskCallBack.NETWORK_ERROR);
                downloadOver(null);
            } else {
                startDownloadFileThread(url, fileName);
            }
        }
    }

    /**
     * Makes a single attempt on one URL, with no retry.
     */
    private class DownloadFileThread extends Thread {

        private final String fileName;
        private final String url;

        public DownloadFileThread(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
		};
		@Override
		public void run() {
            final Context ctx = ContextProvider.getApplicationContext();
			File file = null;
			// State is reset so that, after the attempt, the thread can tell whether
			// writeInputStreamToCache already recorded a specific error such as
			// DOWNLOAD_FILE_ERROR or NO_STORAGE_SPACE.
			setDownloadState(DownloadTaskCallBack.DEFAULT_STATE);
			try {
				file = writeInputStreamToCache(ctx, fileName, url);
			} catch (Exception e) {
				e.printStackTrace();
                printLog("DownloadFileRunnable e = " + e.getMessage());
                // The file at this name's cache location is removed after a failed write so no
                // partial file is left there.
                deleteDestinationFile(ctx, fileName);
			}
			if (file != null) {
				setDownloadState(DownloadTaskCallBack.DOWNLOAD_SUCCESS);
				downloadOver(file.getAbsolutePath());
			} else {
				// A specific error is kept. For example, a Content-Length of 0 leaves
				// DOWNLOAD_FILE_ERROR, and only an exception with no recorded state becomes
				// DOWNLOAD_FAIL.
				if (mDownloadState == DownloadTaskCallBack.DEFAULT_STATE) {
					setDownloadState(DownloadTaskCallBack.DOWNLOAD_FAIL);
				}
				downloadOver(null);
			}
		}
	}

    private void startDownloadFileThread(String url, String fileName) {

        // A still-running thread is never replaced, so a repeated request for the same file joins
        // the download already in progress.
        if (mDownloadFileThread == null || !mDownloadFileThread.isAlive()) {
            logger.d("mDownloadFileThread is null or not alive");
            mDownloadFileThread = new DownloadFileThread(url, fileName);
            mDownloadFileThread.start();
        }
    }

    /**
     * G3下载
     *
     * @param url      原始地址,可传null
     * @param fileName 保存的文件名称
     */
    public void g3DownloadFile(final String url, final String fileName, DownloadTaskCallBack callBack) {
        if (callBack != null) {
            // This check rejects only a different non-null URL. A null URL passes it and is
            // reported as DOWNLOAD_URL_EMPTY by isValidateForParameter.
            if (isOtherG3DownloadRunning(url)) {
                notifyRejected(callBack);
                return;
            }
            setDownloadTaskCallBack(callBack);
            // When this returns false, either an empty-URL result has already been posted, or a
            // thread for this URL is alive and the caller just inherits its events.
            if (isValidateForParameter(url)) {
                final Context ctx = ContextProvider.getApplicationContext();
                G3DownloadUrlsRequest request = new G3DownloadUrlsRequest(ctx, new TaskCallBack() {
                    @Override
                    public void callback(int code, String msg, String errorCode, Object object) {
                        dealG3RequestResult(code, msg, errorCode, object, url, fileName);
                    }
                }, url);
                // The result arrives asynchronously in the TaskCallBack above, which hands it to
                // dealG3RequestResult together with the original URL and file name.
                request.execute(new G3DownloadParameter().combineCommonParams(), false);
            }
        }
    }

    /**
     * G3下载
     *
     * @param domain       对外域名，可传null（或空串）
     * @param loopDomainIp 需要循环的域名ip(不传域名域名ip，用来通知网关规避需要轮询的地址)，可传null(或空串)
     * @param isNeedIpLoop 是否需要在内部构造轮询的ip
     * @param url          原始地址,可传null
     * @param fileName     保存的文件名称
     */
    public void g3DownloadFile(String domain, String loopDomainIp, boolean isNeedIpLoop, final String url, final String fileName, DownloadTaskCallBack callBack) {
        printLog("g3DownloadFile domain = " + domain + "  loopDomainIps = " + loopDomainIp +
                "  isNeedIpLoop = " + isNeedIpLoop + " url =  " + url + "  fileName = " + fileName);
        if (callBack != null) {
            // If StringUtils.equalsNull reports either value, the call falls back to the overload
            // that sends only the URL.
            if (StringUtils.equalsNull(domain) || StringUtils.equalsNull(loopDomainIp)) {
                g3DownloadFile(url, fileName, callBack);
            } else {
                if (isOtherG3DownloadRunning(url)) {
                    notifyRejected(callBack);
                    return;
                }
                setDownloadTaskCallBack(callBack);
                if (isValidateForParameter(url)) {
                    final Context ctx = ContextProvider.getApplicationContext();
                    G3DownloadUrlsRequest request = new G3DownloadUrlsRequest(ctx, new TaskCallBack() {
                        @Override
                        public void callback(int code, String msg, String errorCode, Object object) {
                            dealG3RequestResult(code, msg, errorCode, object, url, fileName);
                        }
                    }, domain, url, loopDomainIp, isNeedIpLoop);
                    request.execute(new G3DownloadParameter().combineCommonParams(), false);
                }
            }
        }
    }

    /**
     * Returns true only for a non-blank URL with no alive G3 thread. A blank URL such as "  "
     * trims to length 0 and immediately posts DOWNLOAD_URL_EMPTY.
     */
    private boolean isValidateForParameter(String url) {
        boolean result = false;
        printLog("getG3DownloadUrls url = " + url);
        if (url == null || url.trim().length() == 0) {
            printLog("getG3DownloadUrls url is empty.");
            setDownloadState(DownloadTaskCallBack.DOWNLOAD_URL_EMPTY);
            downloadOver(null);
        } else {
            // Another url while a download runs was already refused by isOtherG3DownloadRunning.
            if (mG3DownloadFileThread == null || !mG3DownloadFileThread.isAlive()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Addresses are parsed only when code is 0 and the object is non-null, and the object is cast
     * to String.
     */
    private void dealG3RequestResult(int code, String msg, String errorCode, Object object, String url, String fileName) {
        printLog("G3DownloadUrlsRequest：code = " + code + "  msg = " + msg +
                " errorCode = " + errorCode);
        List<String> urls = null;
        if (code == 0 && object != null) {
            urls = parseG3Urls((String) object, url);
        }
        Context ctx = ContextProvider.getApplicationContext();
        // Network availability is checked after parsing, so even a successful address list ends in
        // NETWORK_ERROR when the device is offline.
        if (!SystemUtil.isNetworkAvailable(ctx)) {
            printLog("G3DownloadUrlsRequest,net is not available!");
            setDownloadState(DownloadTaskCallBack.NETWORK_ERROR);
            downloadOver(null);
        } else {
            // A failed or empty request still yields a download attempt, using a one-element list
            // holding the original URL.
            if (urls == null) {
                printLog("G3DownloadUrlsRequest,g3 urls is null,use default url!");
                urls = new ArrayList<String>();
                urls.add(url);
            }
            printLog("G3DownloadUrlsRequest,urls = " + urls);
            startG3DownloadFileThread(url, urls, fileName);
        }
    }

    /**
     * Tries each address in list order and stops at the first one that yields a file.
     */
    private class G3DownloadFileThread extends Thread {

        private final String srcUrl;
        private final List<String> urls;
        private final String fileName;

        public G3DownloadFileThread(String srcUrl, List<String> urls, String fileName) {
            this.srcUrl = srcUrl;
            this.urls = urls;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            final Context ctx = ContextProvider.getApplicationContext();
            //每次下载前删除缓存
            deleteDestinationFile(ctx, fileName);
            File file = null;
            for (int i = 0; i < urls.size(); i++) {
                logger.d("G3DownloadFileRunnable url" + i + " = " + urls.get(i));
                // From the second address on, the callback is told SWITCH_DOWNLOAD_URL before each
                // retry. With three addresses where the first two fail, it receives SWITCH twice
                // and then the final result.
                if (i > 0) {
                    setDownloadState(DownloadTaskCallBack.SWITCH_DOWNLOAD_URL);
                    downloadOver(null);
                }
                // The reset comes after the SWITCH post; downloadOver has already snapshotted the
                // state, so the reset does not change what the callback receives.
                setDownloadState(DownloadTaskCallBack.DEFAULT_STATE);
                try {
                    file = writeInputStreamToCache(ctx, fileName, urls.get(i));
                } catch (Exception e) {
                    printLog("G3DownloadFileRunnable : e = " + e.getMessage());
                    deleteDestinationFile(ctx, fileName);
                    file = null;
                }
                if (file != null) {
                    break;
                }
            }
            if (file != null) {
                printLog("g3download success!");
                setDownloadState(DownloadTaskCallBack.DOWNLOAD_SUCCESS);
                downloadOver(file.getAbsolutePath());
            } else {
                printLog("g3download fail!");
                // A specific error from the last attempt is kept; only an attempt that recorded
                // nothing becomes DOWNLOAD_FAIL.
                if (mDownloadState == DownloadTaskCallBack.DEFAULT_STATE) {
                    setDownloadState(DownloadTaskCallBack.DOWNLOAD_FAIL);
                }
                downloadOver(null);
            }
        }

        /**
         * isOtherG3DownloadRunning compares this value with the URL of a new request.
         */
        public String getSrcUrl() {
            return srcUrl;
        }
    }

    private void startG3DownloadFileThread(String srcUrl, List<String> urls, String fileName) {
        if (mG3DownloadFileThread == null || !mG3DownloadFileThread.isAlive()) {
            logger.d("mG3DownloadFileThread is null or not alive");
            mG3DownloadFileThread = new G3DownloadFileThread(srcUrl, urls, fileName);
            mG3DownloadFileThread.start();
        }
    }

    /**
     * Expects a JSON object whose "nodelist" array holds objects with a string "location". For
     * example, {"nodelist":[{"location":"a"},{"location":"b"}]} yields [a, b]. Blank input, or no
     * entries at all, yields a list holding only the original URL.
     */
    private List<String> parseG3Urls(String sourceData, String url) {
        printLog("parseG3Urls:sourceData = " + sourceData);
        ArrayList<String> list = new ArrayList<String>();
        if (sourceData != null && sourceData.trim().length() != 0) {
            try {
                JSONObject obj = new JSONObject(sourceData);
                JSONArray listArray = obj.getJSONArray("nodelist");
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject tempObj = (JSONObject) listArray.get(i);
                    String downloadUrl = tempObj.getString("location");
                    list.add(downloadUrl);
                    logger.d("Download url url" + i + " = " + downloadUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list.size() == 0) {
                list.add(url);
            }
        } else {
            list.add(url);
        }
        return list;
    }

    /**
     * Only configures the connection; nothing is sent until a response field or the stream is
     * read.
     */
    public HttpURLConnection getHttpURLConnection(String downloadAdress) throws IOException {
        URL url = new URL(downloadAdress);
        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
        urlConn.setConnectTimeout(TIME_OUT_CONSTANT);
        urlConn.setReadTimeout(TIME_OUT_CONSTANT);
        return urlConn;
    }

    private File writeInputStreamToCache(Context ctx, String saveFileName, String downloadAdress) throws Exception {
        long fileSize = 0;
        InputStream istream = null;
        File file = null;
		OutputStream os = null;

        try {
            HttpURLConnection urlConn = getHttpURLConnection(downloadAdress);
            // This first response read performs the request. getContentLength is -1 when the
            // server sends no length, which the check below treats as an error.
            fileSize = urlConn.getContentLength();
            printLog("writeInputStreamToCache totalSize = "+fileSize + "  url = " + downloadAdress );
            if (fileSize <= 0) {
                setDownloadState(DownloadTaskCallBack.DOWNLOAD_FILE_ERROR);
                return null;
            }

            // May set NO_STORAGE_SPACE and return null; in that case the method returns null
            // without reading the body.
            file = getDestinationFile(ctx, saveFileName, fileSize, mCallback);
            printLog("writeInputStreamToCache file = " + file);
            if (file == null) {
                return null;
            }

            istream = urlConn.getInputStream();
            os = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 4];
            long fileLength = 0;
            int len = 0;
            while ((len = istream.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                fileLength = fileLength + len;
                // fileSize is at least 1 here, so there is no division by zero, and the product is
                // taken in long. For example, with a size of 10000, after 4096 bytes the
                // percentage is 40 and after 8192 bytes it is 81; one message is posted per 4 KB
                // chunk.
                updateProgress((int) ((fileLength * 100) / fileSize));
            }

            os.flush();
        } finally {
            IOUtils.closeStream(istream);
            IOUtils.closeStream(os);
        }
        return file;
    }

    /**
     * Prefers the external download location when external spare space is at least fileSize, then
     * the internal cache. Otherwise it records NO_STORAGE_SPACE and returns null.
     */
    private File getDestinationFile(Context ctx, String fileName, long fileSize, DownloadTaskCallBack callBack) {
        File destinationFile = null;
        if (FileUtils.getExternalStorageSpareQuantity() >= fileSize) {
            destinationFile = FileUtils.getExternalDownloadFile(ctx, fileName);
        } else if (FileUtils.getDataSpareQuantity() >= fileSize) {
            destinationFile = FileUtils.getInternalCacheFile(ctx, fileName);
        } else {
            setDownloadState(DownloadTaskCallBack.NO_STORAGE_SPACE);
        }

        return destinationFile;
    }

    /**
     * Chooses the external cache file when an external cache directory exists, otherwise the
     * internal cache file for the same name.
     */
    private void deleteDestinationFile(Context ctx, String fileName) {
        File cache = FileUtils.getExternalCacheDir(ctx);
        File destinationFile = null;
        if (cache != null) {
            destinationFile = FileUtils.getExternalCacheFile(ctx, fileName);
        } else {
            destinationFile = FileUtils.getInternalCacheFile(ctx, fileName);
        }
        if (destinationFile != null) {
            FileUtils.deleteFile(destinationFile);
        }
    }

    /**
     * Runs on the main thread and reads mCallback at that time, so a callback swapped in meanwhile
     * receives the remaining progress.
     */
    private void updateProgress(final int progress) {
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onProgressUpdate(progress);
                }
            }
        });
    }

    private void downloadOver(final String fileAbsolutePath) {
        // The state is captured on the calling thread before posting, so later changes, such as
        // the per-attempt reset in the G3 loop, do not alter the code reported for this event.
        final int state = mDownloadState;
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                printLog("downloadOver mDownloadState = " + state);
                if (mCallback != null) {
                    switch (state) {
                        case DownloadTaskCallBack.DOWNLOAD_SUCCESS:
                            mCallback.onDownloadOver(DownloadTaskCallBack.DOWNLOAD_SUCCESS, fileAbsolutePath);
                            break;
                        case DownloadTaskCallBack.DOWNLOAD_FAIL:
                            mCallback.onDownloadOver(DownloadTaskCallBack.DOWNLOAD_FAIL, null);
                            break;
                        case DownloadTaskCallBack.NETWORK_ERROR:
                            mCallback.onDownloadOver(DownloadTaskCallBack.NETWORK_ERROR, null);
                            break;
                        case DownloadTaskCallBack.NO_STORAGE_SPACE:
                            mCallback.onDownloadOver(DownloadTaskCallBack.NO_STORAGE_SPACE, null);
                            break;
                        case DownloadTaskCallBack.DOWNLOAD_FILE_ERROR:
                            mCallback.onDownloadOver(DownloadTaskCallBack.DOWNLOAD_FILE_ERROR, null);
                            break;
                        case DownloadTaskCallBack.DOWNLOAD_URL_EMPTY:
                            mCallback.onDownloadOver(DownloadTaskCallBack.DOWNLOAD_URL_EMPTY, null);
                            break;
                        case DownloadTaskCallBack.SWITCH_DOWNLOAD_URL:
                            mCallback.onDownloadOver(DownloadTaskCallBack.SWITCH_DOWNLOAD_URL, null);
                            break;
                        // DEFAULT_STATE and any unknown code deliver nothing.
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * True only when a G3 thread is alive and the new URL is non-null and differs from that
     * thread's source URL.
     */
    private boolean isOtherG3DownloadRunning(String url) {
        return mG3DownloadFileThread != null && mG3DownloadFileThread.isAlive()
                && url != null && !url.equals(mG3DownloadFileThread.getSrcUrl());
    }

    /**
     * Sends the rejection directly to the refused caller without touching mCallback, so the
     * running download keeps its listener.
     */
    private void notifyRejected(final DownloadTaskCallBack callBack) {
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onDownloadOver(DownloadTaskCallBack.DOWNLOAD_FAIL, null);
            }
        });
    }

    /**
     * Writes are serialized by the instance lock.
     */
    public synchronized void setDownloadState(int newState) {
        mDownloadState = newState;
    }

    private void printLog(String message) {
        CriticalPathLogUtil.log(CriticalPathEnum4Core.DownloadManager, message);
    }

    /**
     * Codes passed to onDownloadOver; DEFAULT_STATE is never delivered because downloadOver
     * ignores it.
     */
    public interface DownloadTaskCallBack {

        /**
         * 默认状态
         */
        int DEFAULT_STATE = -1;
        /**
         * 下载成功
         */
        int DOWNLOAD_SUCCESS = 0;
        /**
         * 下载失败
         */
        int DOWNLOAD_FAIL = 1;
        /**
         * 网络错误
         */
        int NETWORK_ERROR = 2;
        /**
         * 存储空间不足
         */
        int NO_STORAGE_SPACE = 3;
        /**
         * 下载文件问题
         */
        int DOWNLOAD_FILE_ERROR = 4;
        /**
         * 下载url为空
         */
        int DOWNLOAD_URL_EMPTY = 5;
        /**
         * 切换到下一个下载地址
         */
        int SWITCH_DOWNLOAD_URL= 6;

        /**
         * Called on the main thread with the downloaded bytes times 100 divided by Content-Length.
         */
        void onProgressUpdate(int progress);

        /**
         * fileAbsolutePath is non-null only when response is DOWNLOAD_SUCCESS.
         */
        void onDownloadOver(int response, String fileAbsolutePath);
    }

    /**
     * Replacing the callback here redirects all later events of the running download.
     */
    public synchronized void setDownloadTaskCallBack(DownloadTaskCallBack callBack) {
        mCallback = callBack;
    }

    /**
     * Private, so the only instance comes from getDownLoadManager.
     */
    private DownLoadManager() {
    }
}
