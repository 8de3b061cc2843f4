/*
 * Static helpers that read device and platform facts, cache values in SharedPreferences, copy and
 * save files, fetch data over HTTP, and parse small inputs such as query strings, gzip data and
 * dotted version names. The class holds no instance state. Values shared between calls live in
 * SharedPreferences under the keys "deviceId" and "soVersion", which are written on first use and
 * read back afterwards. The HTTP callers go through getHttpURLConnection, which chooses a direct
 * or system-proxy connection; dataReport and downloadString then set a read timeout and accept
 * only status 200. Most failures are logged through LogTool and turned into false, null, an empty
 * string or zero rather than thrown.
 */
package com.letv.pp.func;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Func {

    /**
     * Every log line in this class uses this single tag, with the method name in brackets at the
     * start of the message.
     */
    private static final String TAG = "cdeapi";

    /**
     * Reports true only when the major part of the release string is below 3. For example, "2.3.7"
     * splits to "2", so the result is true, while "4.4" gives false. When the ProductUtils check
     * passes, the method returns false before the release string is read.
     */
    public static boolean isLowLevelOS() {
        if (ProductUtils.isYunOS()) {
            return false;
        }

        String version = Build.VERSION.RELEASE;
        // The dot must be escaped because split takes a regular expression, and a bare "." would
        // match every character.
        String centerVer = version.split("\\.")[0];
        if (Integer.valueOf(centerVer).intValue() < 3) {
            return true;
        }
        return false;
    }

    /**
     * Lazily creates the id. The first call stores a random UUID in its standard text form, and
     * every later call returns that stored value. Because the text is in standard form,
     * getDeviceUuid can parse it with UUID.fromString when both methods use the same preferences
     * file.
     */
    public static String getUuidString(SharedPreferences preferences) {
        String str = preferences.getString("deviceId", "");
        if (TextUtils.isEmpty(str)) {
            str = UUID.randomUUID().toString();
            preferences.edit().putString("deviceId", str).commit();
        }

        return str;
    }

    /**
     * Caches the version read from the assets on first use. If the asset lookup yields "", that
     * empty value is stored, and the next call tries the asset again because the cached value is
     * still empty.
     */
    public static String getSoVersionName(SharedPreferences preferences, Context context) {
        String str = preferences.getString("soVersion", "");
        if (TextUtils.isEmpty(str)) {
            str = getAssetsSoVersion(context);
            preferences.edit().putString("soVersion", str).commit();
        }
        return str;
    }

    /**
     * Scans cde.xml with a pull parser and returns the text of the first versionname start tag. It
     * returns "" when the tag is absent or parsing fails. The early return inside the loop still
     * runs the finally block, so the asset stream is closed on every path.
     */
    public static String getAssetsSoVersion(Context context) {
        String str = "";
        InputStream is = null;
        try {
            is = context.getAssets().open("cde.xml");
            if (is != null) {
                XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
                pullParserFactory.setNamespaceAware(true);
                XmlPullParser pullParser = pullParserFactory.newPullParser();
                pullParser.setInput(is, "UTF-8");
                int event = pullParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            if ("versionname".equals(pullParser.getName())) {
                                str = pullParser.nextText();
                                return str;
                            }
                            break;
                    }
                    event = pullParser.next();
                }
            }
        } catch (IOException e) {
            LogTool.e(TAG, "[Func.getAssetsSoVersion] "+e.toString());
        } catch (XmlPullParserException e) {
            LogTool.e(TAG, "[Func.getAssetsSoVersion] "+e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.getAssetsSoVersion] "+e.toString());
                }
            }
        }
        return str;
    }

    /**
     * Splits a query-style string into a map. Pairs without exactly one '=' are skipped. For
     * example, "a=1&b&c=2=3" yields {a=1}, and "x=" is dropped because split removes the trailing
     * empty part, which leaves a single element. A later duplicate key overwrites an earlier one.
     * Empty input returns null, not an empty map.
     */
    public static HashMap<String, String> getValueFromParams(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        String[] values = str.split("&");
        for (String value : values) {
            String[] newStrings = value.split("=");
            if (newStrings == null || newStrings.length != 2) {
                continue;
            }
            map.put(newStrings[0], newStrings[1]);
        }
        return map;
    }

    /**
     * The "use_guoguang_dns" key takes precedence. When it is present and non-empty, only its
     * value counts: "0" returns false even if "use_cibn_dns" is "1". The second key is consulted
     * only when the first is missing or empty, and only the exact string "1" enables the feature.
     */
    public static boolean isCibnEnabled(HashMap<String, String> keys) {
        if (keys == null) {
            return false;
        }
        String str = keys.get("use_guoguang_dns");
        if (TextUtils.isEmpty(str)) {
            str = keys.get("use_cibn_dns");
            if (!TextUtils.isEmpty(str) && "1".equals(str)) {
                return true;
            }
        } else {
            if ("1".equals(str)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Kills only the first running process whose name matches exactly, then stops searching. A
     * null context or an empty name is rejected with an exception before any system service is
     * touched.
     */
    public static void killProcess(Context context, String processName) {
        if (context == null || TextUtils.isEmpty(processName)) {
            throw new IllegalArgumentException("parameter is null.");
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appList = activityManager.getRunningAppProcesses();
        if (appList != null) {
            for (int i = 0; i < appList.size(); i++) {
                if (processName.equals(appList.get(i).processName)) {
                    android.os.Process.killProcess(appList.get(i).pid);
                    break;
                }
            }
        }
    }

    /**
     * Fires a GET request and treats any response other than 200 as the end of the report. On
     * success the response stream is opened but its body is not read. The stream and the
     * connection are released in the finally block on every path.
     */
    public static void dataReport(String url) {
        LogTool.i(TAG, "[Func.dataReport] start cde the statistical report,url: " + url);
        HttpURLConnection connection = null;
        InputStream stream = null;
        try {
            connection = getHttpURLConnection(url);
            if (connection == null) {
                return;
            }

            // Read timeout is ten seconds; the five-second connect timeout comes from
            // getHttpURLConnection.
            connection.setReadTimeout(10000);
            int responseCode = connection.getResponseCode();
            LogTool.i(TAG, "[Func.dataReport] cde the statistical report responseCode value: " + responseCode);
            if (200 != responseCode) {
                return;
            }

            stream = connection.getInputStream();
            LogTool.i(TAG, "[Func.dataReport] end cde the statistical report success");
        } catch (IOException e) {
            LogTool.e(TAG, "[Func.dataReport] " + e.toString());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.dataReport] " + e.toString());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return;
    }

    /**
     * The id resolves in this order: a stored "deviceId" is parsed back into a UUID; otherwise a
     * name-based UUID is built from the Android ID. When the Android ID equals the one literal
     * value checked below, the telephony device id is used instead, and a random UUID is used if
     * that is also null. Whichever value is chosen is stored, so later calls return the same
     * string.
     */
    public static String getDeviceUuid(Context context) {
        UUID deviceUuid = null;
        if (deviceUuid == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String id = prefs.getString("deviceId", null);
            if (id != null) {
                // Use the ids previously computed and stored in the
                // prefs file
                deviceUuid = UUID.fromString(id);

            } else {

                final String androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                // Use the Android ID unless it's broken, in which case
                // fallback on deviceId,
                // unless it's not available, then fallback on a random
                // number which we store to a prefs file
                try {
                    // nameUUIDFromBytes hashes the same input to the same UUID every time, so the
                    // derived id stays the same across reinstalls as long as the source id does.
                    if (!"9774d56d682e549c".equals(androidId)) {
                        deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                    } else {
                        final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                                .getDeviceId();
                        deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID
                                .randomUUID();
                    }
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this path is not
                    // expected to run; the checked exception is wrapped only to satisfy the
                    // compiler.
                    throw new RuntimeException(e);
                }

                // Write the value out to the prefs file
                prefs.edit().putString("deviceId", deviceUuid.toString()).commit();
            }
        }
        return deviceUuid.toString();
    }

    /**
     * Copies an asset to an absolute path. The parent folders and the target file are created, and
     * the target is marked executable, readable and writable before any bytes are written. Returns
     * false when the asset cannot be opened or the copy fails; the finally block closes both
     * streams, including after the return statements.
     */
    public static boolean copyFileFromAssetsToLocal(Context context, String asserUrl, String localUrl) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            int index = -1;
            inputStream = context.getAssets().open(asserUrl);
            if (inputStream == null) {
                return false;
            }
            // The parent folder is everything before the last separator. For example,
            // "/data/x/lib.so" gives "/data/x".
            String parentUrl = localUrl.substring(0, localUrl.lastIndexOf(File.separator));
            File parentFile = new File(parentUrl);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            File mFile = new File(localUrl);
            mFile.createNewFile();
            mFile.setExecutable(true);
            mFile.setReadable(true);
            mFile.setWritable(true);

            fileOutputStream = new FileOutputStream(mFile);

            byte[] buffer = new byte[1024];
            try {
                while ((index = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, index);
                }
            } catch (IOException e) {
                // a partly written file is removed
                if (mFile.exists()) {
                    mFile.delete();
                }
                LogTool.e(TAG, "[Func.copyFileFromAssetsToLocal] "+e.toString());
                return false;
            }
            return true;
        } catch (FileNotFoundException e) {
            LogTool.e(TAG, "[Func.copyFileFromAssetsToLocal] "+e.toString());
            return false;
        } catch (IOException e) {
            LogTool.e(TAG, "[Func.copyFileFromAssetsToLocal] "+e.toString());
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.copyFileFromAssetsToLocal] "+e.toString());
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.copyFileFromAssetsToLocal] "+e.toString());
                }
            }
        }
    }

    /**
     * The size is whatever available() reports right after opening the asset, meaning the bytes
     * readable without blocking. Returns 0 when the asset cannot be opened.
     */
    public static long getAssertFileSize(Context context, String fileName) {
        long length = 0;
        InputStream stream = null;
        try {
            stream = context.getAssets().open(fileName);
            length = stream.available();
        } catch (IOException e) {
            LogTool.e(TAG, "[Func.getAssertFileSize] "+e.toString());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.getAssertFileSize] "+e.toString());
                }
            }
        }
        return length;
    }

    /**
     * Presence test only. Opening a missing asset throws an IOException, which is logged and
     * yields false; the stream is closed without being read.
     */
    public static boolean isAssetsIncludeSo(Context context) {
        boolean isInclude = false;
        InputStream stream = null;
        try {
            stream = context.getAssets().open("libcde.so.nav");
            if (stream != null) {
                isInclude = true;
            }
        } catch (IOException e) {
            LogTool.e(TAG, "[Func.isAssetsIncludeSo] "+e.toString());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.isAssetsIncludeSo] "+e.toString());
                }
            }
        }
        return isInclude;
    }

    /**
     * Disables the component for this package without stopping the app process. Any exception,
     * such as an unknown class, is logged and ignored.
     */
    public static void unReceiverComponent(Context context, Class<?> cls) {
        try {
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            LogTool.e(TAG, "[Func.unReceiverComponent] "+e.toString());
        }
    }

    /**
     * After a successful copy, the source is moved aside to its own path plus ".rename" rather
     * than to the target. For example, "/a/lib.so" becomes "/a/lib.so.rename", and an older file
     * with that name is deleted first. Returns true once the copy succeeds, whether or not the
     * rename works.
     */
    public static boolean copyAndRenameFile(String from, String to) {
        File file = null;
        if (copyFile(from, to)) {
            File oldFile = new File(from);
            file = new File(from + ".rename");
            if (file.exists()) {
                file.delete();
            }
            oldFile.renameTo(file);
            return true;
        }
        return false;
    }

    /**
     * An existing target is deleted first so the source can take its name. The results of the
     * delete and the rename are not checked, and empty arguments make the call a no-op.
     */
    public static void renameFile(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return;
        }

        File oldFile = new File(from);
        File file = new File(to);
        if (file.exists()) {
            file.delete();
        }
        oldFile.renameTo(file);
    }

    /**
     * Same create-then-stream pattern as the asset copy, but the source is a file path. The output
     * stream truncates any existing target, and the elapsed copy time in milliseconds is logged on
     * success.
     */
    public static boolean copyFile(String from, String to) {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        File mFile = null;
        try {
            String parentFolder = to.substring(0, to.lastIndexOf(File.separator));
            File parentFile = new File(parentFolder);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            mFile = new File(to);
            mFile.createNewFile();
            mFile.setExecutable(true);
            mFile.setReadable(true);
            mFile.setWritable(true);

            int index = -1;
            inputStream = new FileInputStream(from);
            outputStream = new FileOutputStream(to);
            byte[] buffer = new byte[1024];
            long startTime = System.currentTimeMillis();
            LogTool.d(TAG, "[Func.copyFile] start copy file,from: " + from + "<->to: " + to);
            while ((index = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, index);
            }
            LogTool.d(TAG, "[Func.copyFile] end copy file successed,time consuming: "
                    + (System.currentTimeMillis() - startTime));
            return true;
        } catch (IOException e) {
            // A missing source (FileNotFoundException) also removes the empty target made above.
            LogTool.e(TAG, "[Func.copyFile] "+e.toString());
            if (mFile != null && mFile.exists()) {
                mFile.delete();
            }
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.copyFile] "+e.toString());
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.copyFile] "+e.toString());
                }
            }
        }
    }

    /**
     * Loopback URLs are always opened directly. Other URLs go through the system default HTTP
     * proxy when one is set, and otherwise connect directly. Every connection is a GET request
     * with caching off and a five-second connect timeout. Any failure, including a null or
     * malformed URL, is logged and returns null.
     */
    public static HttpURLConnection getHttpURLConnection(String url) {
        HttpURLConnection urlConnection = null;
        try {
            if (!TextUtils.isEmpty(url) && url.contains("http://127.0.0.1")) {
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
            } else if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,
                        new InetSocketAddress(Proxy.getDefaultHost(), Proxy.getDefaultPort()));
                urlConnection = (HttpURLConnection) new URL(url).openConnection(proxy);
            } else {
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
            }

            if (urlConnection != null) {
                urlConnection.setUseCaches(false);
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(5000);
            }
        } catch (Exception e) {
            LogTool.d(TAG, "[Func.getHttpURLConnection]", e);
        }
        return urlConnection;
    }

    /**
     * Multiplies available blocks by the block size in megabytes. The float division keeps the
     * fraction: 4096 / 1048576 is 0.00390625, so 256 blocks give 1.0. Integer division would give
     * 0 here. A null StatFs returns 0.
     */
    public static float calculateSizeInMB(StatFs statFs) {
        if (statFs != null) {
            int blockSize = statFs.getBlockSize();
            int blocks = statFs.getAvailableBlocks();

            return blocks * (blockSize / (1024.f * 1024.f));
        }
        return 0;
    }

    /**
     * Writes a byte array to the path given in from, creating parent folders and setting the file
     * permissions first. The data is streamed through a 1 KB buffer into a buffered output stream
     * and flushed before returning true. A null array returns false without touching the disk.
     */
    public static boolean saveFileToLocal(String from, byte[] data) {
        if (data == null) {
            return false;
        }
        File saveOrRenameFile = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        ByteArrayInputStream txtStream = null;
        try {
            String parentFolder = from.substring(0, from.lastIndexOf(File.separator));
            File parentFile = new File(parentFolder);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            saveOrRenameFile = new File(from);
            saveOrRenameFile.createNewFile();
            saveOrRenameFile.setExecutable(true);
            saveOrRenameFile.setReadable(true);
            saveOrRenameFile.setWritable(true);

            int index = -1;
            txtStream = new ByteArrayInputStream(data);
            fos = new FileOutputStream(saveOrRenameFile);
            bos = new BufferedOutputStream(fos);
            byte[] buffer = new byte[1024];
            while ((index = txtStream.read(buffer)) != -1) {
                bos.write(buffer, 0, index);
            }
            bos.flush();
            return true;
        } catch (FileNotFoundException e) {
            LogTool.e(TAG, "[Func.saveFileToLocal] "+e.toString());
            return false;
        } catch (IOException e) {
            LogTool.e(TAG, "[Func.saveFileToLocal] "+e.toString());
            // Only non-FileNotFoundException IO errors reach this branch, which removes the partly
            // written file.
            if (saveOrRenameFile != null && saveOrRenameFile.exists()) {
                saveOrRenameFile.delete();
            }
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.saveFileToLocal] "+e.toString());
                }
            }

            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.saveFileToLocal] "+e.toString());
                }
            }

            if (txtStream != null) {
                try {
                    txtStream.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.saveFileToLocal] "+e.toString());
                }
            }
        }
    }

    /**
     * The path is passed as the shell's $0 argument instead of being spliced into the command
     * text, so the shell quotes it as one word. The busybox chmod runs only if the plain chmod
     * succeeds. The call starts the process but does not wait for it or read its result.
     */
    public static void setCanReadAndWrite(String localUrl) {
        String[] command = new String[] {
                "sh", "-c", "chmod 777 \"$0\" && busybox chmod 777 \"$0\"", localUrl
        };
        try {
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            LogTool.e(TAG, "[Func.setCanReadAndWrite] "+e.toString());
        }
    }

    /**
     * Inflates a whole gzip buffer in 1 KB chunks. Null input returns null, and a corrupt header
     * or other IO error also returns null.
     */
    public static byte[] decompressGz(byte[] data) {
        if (data == null) {
            return null;
        }

        GZIPInputStream gStream = null;
        byte[] result = null;
        BufferedOutputStream bufStream = null;
        ByteArrayOutputStream byteStream = null;
        ByteArrayInputStream byteInStream = null;
        try {
            int count = 0;
            byte[] buffer = new byte[1024];
            byteInStream = new ByteArrayInputStream(data);
            gStream = new GZIPInputStream(byteInStream);
            byteStream = new ByteArrayOutputStream();
            bufStream = new BufferedOutputStream(byteStream);
            // An EOFException here means the compressed data ended early; the catch below still
            // returns the bytes produced up to that point.
            while ((count = gStream.read(buffer, 0, buffer.length)) != -1) {
                bufStream.write(buffer, 0, count);
            }
            bufStream.flush();
            result = byteStream.toByteArray();
        } catch (EOFException e) {
            LogTool.e(TAG, "[Func.decompressGz] "+e.toString());
            // keep what was decompressed before the stream ended
            if (byteStream != null) {
                if (bufStream != null) {
                    try {
                        bufStream.flush();
                    } catch (IOException ex) {
                        LogTool.e(TAG, "[Func.decompressGz] "+ex.toString());
                    }
                }
                result = byteStream.toByteArray();
            }
        } catch (IOException e) {
            LogTool.e(TAG, "[Func.decompressGz] "+e.toString());
        } finally {
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.decompressGz] "+e.toString());
                }
            }

            if (bufStream != null) {
                try {
                    bufStream.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.decompressGz] "+e.toString());
                }
            }

            if (gStream != null) {
                try {
                    gStream.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.decompressGz] "+e.toString());
                }
            }

            if (byteInStream != null) {
                try {
                    byteInStream.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.decompressGz] "+e.toString());
                }
            }
        }
        return result;
    }

    /**
     * Despite the name, this hashes an in-memory array. The digest is returned as 32 lowercase hex
     * digits. Null input returns null, and a failure returns "".
     */
    public static String getFileMD5(byte[] data) {
        if (data == null) {
            return null;
        }
        String md5 = null;

        ByteArrayInputStream dis = null;
        try {
            dis = new ByteArrayInputStream(data);

            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = dis.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            BigInteger bigInt = new BigInteger(1, digest.digest());
            md5 = bigInt.toString(16);
            // BigInteger drops leading zeros. A digest whose first byte is 0x0f prints as 31
            // digits starting with "f", so one "0" is prepended to restore the 32-digit width.
            while (md5.length() < 32) {
                md5 = "0" + md5;
            }
        } catch (Exception e) {
            LogTool.e(TAG, "[Func.getFileMD5] "+e.toString());
            md5 = "";
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                    LogTool.e(TAG, "[Func.getFileMD5] "+e.toString());
                }
            }
        }
        return md5;
    }

    /**
     * Returns a fixed path built from the separator and literal segments; the context is not read.
     */
    public static String getExternalStoragePath(Context context) {
        return File.separator + "sdcard" + File.separator + "letv";
    }

    /**
     * DhcpInfo stores the gateway as an int, which Formatter turns into dotted-quad text.
     */
    public static String getGatewayIPAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        return Formatter.formatIpAddress(dhcpInfo.gateway);
    }

    /**
     * getPackageInfo throws when the package is not installed; that exception is swallowed, so
     * absence and any other error both return false.
     */
    public static boolean isInstallPackage(Context context, String pkg) {
        boolean found = false;
        try {
            PackageManager pm = context.getPackageManager();
            android.content.pm.PackageInfo pi = pm.getPackageInfo(pkg, 0);
            if (pi != null) {
                found = true;
            }
        } catch (Exception e) {

        }
        return found;
    }

    /**
     * Reads the body as lines and joins them with "\n", so every line, including the last, ends
     * with a newline and "\r\n" endings are normalized. The reader uses the platform default
     * charset. Returns null on a non-200 status, a missing connection or an IO error.
     */
    public static String downloadString(String url) {
        StringBuffer buff = null;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        BufferedReader reader = null;
        String ret = null;
        try {
            connection = getHttpURLConnection(url);
            if (connection == null) {
                return null;
            }

            connection.setReadTimeout(10000);
            int responseCode = connection.getResponseCode();
            LogTool.d(TAG, "[Func.downloadString] cde upgrade request responseCode value: " + responseCode);
            if (200 != responseCode) {
                return null;
            }

            buff = new StringBuffer();
            inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String temp = null;
            while ((temp = reader.readLine()) != null) {
                buff.append(temp + "\n");
            }
            ret = buff.toString();
        } catch (IOException e) {
            LogTool.e(TAG, "[Func.downloadString] "+e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.downloadString] "+e.toString());
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.downloadString] "+e.toString());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return ret;
    }

    public static String getWifiMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    /**
     * Upper-casing uses the default locale, which is why the lint warning is suppressed.
     */
    @SuppressLint("DefaultLocale")
    public static String getLocalMacAddress() {
        String mac = "";
        try {
            String content = loadFileAsString("/sys/class/net/eth0/address");
            if (!TextUtils.isEmpty(content)) {
                mac = content.toUpperCase().substring(0, 17);
            }
        } catch (Exception e) {
            LogTool.e(TAG, "[Func.getLocalMacAddress] "+e.toString());
        }
        return mac;
    }

    /**
     * Returns whatever was read before any error, so a missing file gives "" and the result is
     * never null.
     */
    public static String loadFileAsString(String fileName) {
        StringBuffer buffer = new StringBuffer(1000);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(fileName));
            char[] buf = new char[1024];
            int byteCount;
            while ((byteCount = reader.read(buf)) != -1) {
                buffer.append(String.valueOf(buf, 0, byteCount));
            }
        } catch (Exception e) {
            LogTool.e(TAG, "[Func.loadFileAsString] "+e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogTool.e(TAG, "[Func.loadFileAsString] "+e.toString());
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Converts a dotted version name to a number, three decimal digits for each part.
     */
    public static long getVersionNum(String versionName) {
        // Each part is weighted by a power of 1000 according to its position from the right. For
        // example, "1.2.3" gives 1 * 1000000 + 2 * 1000 + 3 = 1002003. Math.pow returns a double,
        // and the compound assignment casts the sum back to long. A part that is not a number
        // stops the loop and returns the sum so far: "1.x.3" gives 1000000.
        long versionNum = 0;

        if (TextUtils.isEmpty(versionName)) {
            return versionNum;
        }

        final String regex = "\\.";
        String[] strVersion = versionName.split(regex);
        try {
            for (int i = 0; i < strVersion.length; i++) {
                if (i == (strVersion.length - 1)) {
                    versionNum += Long.valueOf(strVersion[i]).longValue();
                } else {
                    versionNum += Long.valueOf(strVersion[i]).longValue() * Math.pow(1000, strVersion.length - 1 - i);
                }
            }
        } catch (NumberFormatException e) {
            LogTool.e(TAG, "Func.getVersionNum " + e.toString());
        }
        return versionNum;
    }

}
