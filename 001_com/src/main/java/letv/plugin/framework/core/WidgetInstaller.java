/*
 * Installs widget APKs into the app's private "plugins" folder and turns each one into a
 * WidgetImpl. installAssetsWidgets wipes that folder and copies every file under the assets
 * "plugins" directory into it. loadPrivateFolderWidgets instead reuses the files already in the
 * folder and deletes the ones it cannot use. Both paths call parseWidgetInfo, which reads the
 * APK's manifest meta-data and empties the widget's dex and lib directories. They then call
 * installSoLibInWidgetApk, which must come after parsing because it fills the lib directory that
 * parsing has just cleared.
 */
package letv.plugin.framework.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import letv.plugin.framework.base.Widget;
import letv.plugin.framework.log.Logger;
import letv.plugin.framework.utils.IOUtils;
import letv.plugin.framework.utils.StringUtils;

final class WidgetInstaller {
	/**
	 * loadPrivateFolderWidgets keeps only files with this extension, compared case-insensitively.
	 */
	private static final String WIDGET_FILE_EXTENSION = "apk";

	// widget info key
	private static final String WIDGET_INFO_KEY_NAME = "widgetName";
	/**
	 * Of these meta-data keys, parseWidgetInfo requires widgetId and widgetActivator; when any
	 * other key is absent, the WidgetImpl default for that field stays in place.
	 */
	private static final String WIDGET_INFO_KEY_ID = "widgetId";
	private static final String WIDGET_INFO_KEY_ACTIVATOR = "widgetActivator";
	private static final String WIDGET_INFO_KEY_SUPPROT_LETV_DEVICE = "supportLetvDevice";
	private static final String WIDGET_INFO_KEY_SUPPROT_OTHER_DEVICE = "supportOtherDevice";
	private static final String WIDGET_INFO_KEY_MIN_FRAMEWORK_VERSION = "minFrameworkVersion";
	private static final String WIDGET_INFO_KEY_MIN_ANDROID_VERSION = "minAndroidVersion";
	private static final String WIDGET_INFO_KEY_DEPENDENT_PACKAGES = "dependentPackages";

	/**
	 * Together these match APK entries of the form lib/<abi>/lib*.so.
	 */
	private static final String APK_LIB = "lib";
	private static final String LIB_PREFIX = "lib";
	private static final String LIB_SUFFIX = ".so";

	private final Logger mLogger = new Logger(WidgetInstaller.class.getSimpleName());
	private final Context mContext;

	WidgetInstaller(Context context) {
		mContext = context;
	}

	public List<Widget> installAssetsWidgets() {
		mLogger.d("installAssetsWidgets start");

		// Deletes the install folder itself, so every asset widget is copied fresh; installWidget
		// recreates the folder through getWidgetInstallDir.
		clearInstallFolder();

		AssetManager am = mContext.getAssets();
		List<Widget> installedWidgets = new ArrayList<Widget>();
		String[] assetsWidgetsFiles = null;
		InputStream is = null;

		try {
			// If listing the assets fails, the array stays null and an empty list is returned.
			assetsWidgetsFiles = am.list("plugins");
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (assetsWidgetsFiles != null) {
			for (int i = 0; i < assetsWidgetsFiles.length; i++) {
				try {
					is = mContext.getAssets().open(
							"plugins" + File.separator + assetsWidgetsFiles[i]);
					Widget widget = installWidget(is, assetsWidgetsFiles[i]);
					// A null result means the APK lacks the required meta-data or could not be
					// parsed, so the widget is skipped and no native libs are extracted for it.
					if (widget == null) {
						continue;
					}
					installedWidgets.add(widget);
					// The widget is added to the result before extraction, and an extraction
					// failure is only printed, so the widget stays installed.
					installSoLibInWidgetApk(widget);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					IOUtils.closeStream(is);
				}
			}
		}

		mLogger.d("installAssetsWidgets end");
		return installedWidgets;
	}

	private void installSoLibInWidgetApk(Widget widget) {
		ZipFile zipFile = null;
		try {
			String apkPath = widget.getLocation();
			zipFile = new ZipFile(new File(apkPath));

			String CPU_ABI = Build.CPU_ABI;
			String CPU_ABI2 = Build.CPU_ABI2;

			boolean isDeployed = false;
			for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements();) {
				ZipEntry entry = e.nextElement();
				if (entry != null && !entry.isDirectory()) {
					String name = entry.getName();
					// For example, "lib/armeabi-v7a/libfoo.so" splits into three parts and
					// qualifies, while "lib/x86/sub/libbar.so" has four parts and is ignored.
					String[] fileNames = name.split(File.separator);
					if (fileNames != null && fileNames[0].equals(APK_LIB) && fileNames.length == 3
							&& fileNames[2].startsWith(LIB_PREFIX) && fileNames[2].endsWith(LIB_SUFFIX)) {
						// The result depends on entry order. A primary-ABI library always sets
						// isDeployed and is copied. A secondary-ABI library is copied only if no
						// primary library has been seen before it; if one appears later, it
						// overwrites the secondary copy, because the target name is just the file
						// name.
						if (fileNames[1].equals(CPU_ABI)) {
							// 主架构，直接复制
							isDeployed = true;
						} else if (fileNames[1].equals(CPU_ABI2)) {
							// 次架构，如果已经从主架构复制过就不再复制
							if (isDeployed) {
								continue;
							}
						} else {
							// 其他架构，不复制
							continue;
						}

						InputStream is = zipFile.getInputStream(entry);
						// The target is the widget's lib dir plus the bare library name, and copy
						// closes the entry stream.
						copy(is, new File(widget.getLibDir() + fileNames[2]));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public List<Widget> loadPrivateFolderWidgets() {
		mLogger.d("loadPrivateFolderWidgets start");

		List<Widget> installedWidgets = new ArrayList<Widget>();
		String widgetDirStr = getWidgetInstallDir();
		File widgetDir = new File(widgetDirStr);
		// getWidgetInstallDir has already created the folder, so this check mainly guards against
		// the path being a plain file.
		if (widgetDir.isDirectory() && widgetDir.exists()) {
			File widgets[] = widgetDir.listFiles();
			if (widgets == null || widgets.length == 0) {
				return installedWidgets;
			} else {
				for (File widget : widgets) {
					String widgetName = widget.getName();
					// Files with no dot, files whose last extension is not apk, and APKs that
					// parseWidgetInfo rejects are all deleted from disk. For example, "w.tmp.apk"
					// is kept because only the final part, "apk", is checked.
					if (!widgetName.contains(".")) {
						delete(widget);
					} else {
						String[] files = widgetName.split("\\.");
						String extension = files[files.length - 1];
						if (!extension.equalsIgnoreCase(WIDGET_FILE_EXTENSION)) {
							delete(widget);
						} else {
							Widget widgetObj = parseWidgetInfo(widget.getPath());
							if (widgetObj == null) {
								delete(widget);
							} else {
								// Libraries are extracted again on every load because
								// parseWidgetInfo has just emptied the lib dir.
								installSoLibInWidgetApk(widgetObj);

								installedWidgets.add(widgetObj);
							}
						}
					}
				}
			}
		}

		mLogger.d("loadPrivateFolderWidgets end");
		return installedWidgets;
	}

	private String getWidgetInstallDir() {
		// The trailing separator lets callers append a file name directly. Creating the directory
		// is a side effect, and the mkdirs result is ignored.
		String widgetInstallDir = mContext.getFilesDir() + File.separator + "plugins"
				+ File.separator;

		File dir = new File(widgetInstallDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		return widgetInstallDir;
	}

	private void clearInstallFolder() {
		File file = new File(getWidgetInstallDir());
		delete(file);
	}

	/**
	 * Deletes depth-first so each directory is empty before its own delete; results are ignored,
	 * and a path that does not exist is left alone.
	 */
	private void delete(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
			} else {
				for (int i = 0; i < files.length; i++) {
					delete(files[i]);
				}
				file.delete();
			}
		}
	}

	private Widget installWidget(InputStream is, String targetWidgetName) {
		Widget widget = null;
		if (is == null) {
			return widget;
		}

		File widgetInstallDir = new File(getWidgetInstallDir());
		widgetInstallDir.mkdirs();

		try {
			// The asset file name is reused as the installed name. An existing file with that name
			// is overwritten, because FileOutputStream truncates it.
			File widgetFile = new File(getWidgetInstallDir() + targetWidgetName);
			copy(is, widgetFile);
			widget = parseWidgetInfo(widgetFile.getPath());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return widget;
	}

	Widget parseWidgetInfo(String widgetPath) {
		if (StringUtils.equalsNull(widgetPath)) {
			return null;
		}

		try {
			PackageManager pm = mContext.getPackageManager();
			// If the archive cannot be parsed, getPackageArchiveInfo returns null, so the metaData
			// dereference below throws and the catch makes the method return null.
			PackageInfo packageInfo = pm.getPackageArchiveInfo(widgetPath, PackageManager.GET_ACTIVITIES
					| PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS
					| PackageManager.GET_INSTRUMENTATION | PackageManager.GET_META_DATA
					| PackageManager.GET_GIDS | PackageManager.GET_CONFIGURATIONS);

			// get meta data from the manifest
			Bundle metaData = packageInfo.applicationInfo.metaData;
			// Without meta-data, or without either required key, no widget is built and the caller
			// treats the APK as invalid.
			if (metaData == null) {
				mLogger.e("WidgetInstaller parseWidgetInfo error!!! widget info meta data is null!!!");
				return null;
			} else {
				if (!metaData.containsKey(WIDGET_INFO_KEY_ID)) {
					mLogger.e("WidgetInstaller parseWidgetInfo error!!! widget id is invalid!!!");
					return null;
				}
				if (!metaData.containsKey(WIDGET_INFO_KEY_ACTIVATOR)) {
					mLogger.e("WidgetInstaller parseWidgetInfo error!!! widget activator is null!!!");
					return null;
				}
			}

			WidgetImpl widget = new WidgetImpl();
			// widget basic info
			widget.setPackageInfo(packageInfo);
			widget.setLocation(widgetPath);
			widget.setState(2);
			widget.setVersionName(packageInfo.versionName);
			widget.setVersionCode(packageInfo.versionCode);
			// The id must be stored as an integer, since Bundle.getInt yields 0 for a value of
			// another type. The id also names the widget's data directory.
			widget.setWidgetId(metaData.getInt(WIDGET_INFO_KEY_ID));
			widget.setWidgetActivitor(metaData.getString(WIDGET_INFO_KEY_ACTIVATOR));
			if (metaData.containsKey(WIDGET_INFO_KEY_NAME)) {
				widget.setName(metaData.getString(WIDGET_INFO_KEY_NAME));
			}

			// widget support
			if (metaData.containsKey(WIDGET_INFO_KEY_SUPPROT_LETV_DEVICE)) {
				widget.setLetvDevicesSupported(metaData.getBoolean(WIDGET_INFO_KEY_SUPPROT_LETV_DEVICE));
			}
			if (metaData.containsKey(WIDGET_INFO_KEY_SUPPROT_OTHER_DEVICE)) {
				widget.setOtherDevicesSupported(metaData.getBoolean(WIDGET_INFO_KEY_SUPPROT_OTHER_DEVICE));
			}

			// widget requirements
			if (metaData.containsKey(WIDGET_INFO_KEY_MIN_FRAMEWORK_VERSION)) {
				widget.setMinFramworkVersion(metaData.getInt(WIDGET_INFO_KEY_MIN_FRAMEWORK_VERSION));
			}
			if (metaData.containsKey(WIDGET_INFO_KEY_MIN_ANDROID_VERSION)) {
				widget.setMinAndroidVersion(metaData.getInt(WIDGET_INFO_KEY_MIN_ANDROID_VERSION));
			}

			// dependent packages
			if (metaData.containsKey(WIDGET_INFO_KEY_DEPENDENT_PACKAGES)) {
				widget.setDependentPackages(metaData.getString(WIDGET_INFO_KEY_DEPENDENT_PACKAGES));
			}

			// widget env
			widget.setDataDir(mContext.getFilesDir().getAbsolutePath() + File.separator + "plugins_data"
					+ File.separator + String.valueOf(widget.getWidgetId()));

			String dexDirStr = widget.getDexDir();
			File dexDir = new File(dexDirStr);
			// The dex and lib directories are deleted and recreated on every parse, so files left
			// from an earlier copy of the widget never survive into a new load.
			if (dexDir.exists()) {
				delete(dexDir);
			}
			dexDir.mkdirs();

			String libDirStr = widget.getLibDir();
			File libDir = new File(libDirStr);
			if (libDir.exists()) {
				delete(libDir);
			}
			libDir.mkdirs();

			return widget;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Closes both streams, including the caller's input stream, even when reading or writing
	 * fails. createNewFile does nothing if the file already exists.
	 */
	private void copy(InputStream is, File outputFile) throws IOException {
		OutputStream os = null;
		try {
			outputFile.createNewFile();
			os = new BufferedOutputStream(new FileOutputStream(outputFile), 4096);
			int len = 0;
			byte b[] = new byte[4096];
			while ((len = is.read(b)) != -1) {

				os.write(b, 0, len);
			}
		} finally {
			IOUtils.closeStream(is);
			IOUtils.closeStream(os);
		}
	}
}
