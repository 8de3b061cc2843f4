/*
 * Holds one widget's metadata, which the installer fills through the setters, and starts or stops
 * the widget by handing itself to WidgetManager. The start path checks the thread, then reports
 * progress to registered listeners through WidgetEvent codes. The dex and lib directories are
 * derived lazily from the data directory, so setDataDir has to run before getDexDir or getLibDir
 * is first called.
 */
package letv.plugin.framework.core;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import letv.plugin.framework.base.Widget;
import letv.plugin.framework.core.manifest.WidgetLightManifest;
import letv.plugin.framework.event.WidgetEvent;
import letv.plugin.framework.listener.WidgetEventListener;
import letv.plugin.framework.log.Logger;
import letv.plugin.framework.utils.StringUtils;

final class WidgetImpl implements Widget {

	/**
	 * Splits the dependentPackages string in setDependentPackages, e.g. "a.b;c.d" becomes {"a.b",
	 * "c.d"}.
	 */
	private static final String DEPENDENT_PACKAGE_SEPARATOR = ";";
	// widget basic
	private int mState;
	private String mName = "";
	private int mWidgetId;
	private String mVersionName;
	private int mVersionCode;
	private String mLocation;
	private PackageInfo mPackageInfo;
	private String mActivator;
	/**
	 * A null value means the widget has no light manifest, which is exactly what hasLightManifest
	 * tests.
	 */
	private WidgetLightManifest lightManifest;

	// support
	private boolean mLetvDeviceSuppoted = true;
	/**
	 * Both support flags stay true unless a setter turns them off.
	 */
	private boolean mOtherDeviceSuppoted = true;

	// requirements
	private int mMinFrameworkVersion = 1;
	/**
	 * Both minimum versions default to 1 when no setter changes them.
	 */
	private int mMinAndroidVersion = 1;

	// env
	private String mDexDir;
	/**
	 * mDexDir and mLibDir are caches filled on first access from mDataDir; later changes to
	 * mDataDir do not update them once they hold a value.
	 */
	private String mLibDir;
	private String mDataDir;
	/**
	 * format: package names separated by ';'
	 */
	private String[] mDependentPackages;

	private final Logger mLogger = new Logger(WidgetImpl.class.getName());
	/**
	 * Listeners are called in the order they were added; add ignores duplicates.
	 */
	private final List<WidgetEventListener> mEventListeners = new ArrayList<WidgetEventListener>();

	public WidgetImpl() {
	}

	@Override
	public int getState() {
		return mState;
	}

	public void setState(int state) {
		mState = state;
	}

	@Override
	public void start() throws Exception {
		start(null);
	}

	@Override
	public void start(Bundle extras) throws Exception {
		// Calling from any thread other than the main looper sends event 512 and then throws, so
		// the caller always sees this failure.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mLogger.e("WidgetImpl start error! Please start widget in main looper!");
			notifyListeners(new WidgetEvent(512, this));
			throw new RuntimeException(
					"WidgetImpl start error! Starting widget in wrong thread! Please check and ensure widget is started in ui thread!!!");
		}

		try {
			// Event 256 is sent before the manager call and 1024 after it succeeds. An exception
			// from WidgetManager.startWidget sends 512 instead and is only logged, so the method
			// still returns normally.
			notifyListeners(new WidgetEvent(256, this));
			WidgetManager.startWidget(this, extras);
			notifyListeners(new WidgetEvent(1024, this));
		} catch (Exception e) {
			notifyListeners(new WidgetEvent(512, this));
			mLogger.e("WidgetImpl start exception!");
			e.printStackTrace();
		}
	}

	@Override
	public void stop() {
		try {
			// Stopping sends no events, and any exception is logged rather than propagated.
			WidgetManager.stopWidget(this);
		} catch (Exception e) {
			mLogger.e("WidgetImpl stop exception!");
			e.printStackTrace();
		}
	}

	/**
	 * update and uninstall have empty bodies here.
	 */
	@Override
	public void update() {
	}

	@Override
	public void uninstall() {
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public String getVersionName() {
		return mVersionName;
	}

	@Override
	public int getVersionCode() {
		return mVersionCode;
	}

	@Override
	public String getLocation() {
		return mLocation;
	}

	@Override
	public PackageInfo getPackageInfo() {
		return mPackageInfo;
	}

	@Override
	public WidgetLightManifest getLightManifest() {
		return lightManifest;
	}

	@Override
	public boolean hasLightManifest() {
		return lightManifest != null;
	}

	public void setLightManifest(WidgetLightManifest manifest) {
		lightManifest = manifest;
	}

	public void setPackageInfo(PackageInfo packageInfo) {
		mPackageInfo = packageInfo;
	}

	public void setWidgetId(int widgetId) {
		mWidgetId = widgetId;
	}

	@Override
	public String getWidgetActivator() {
		return mActivator;
	}

	/**
	 * Sets the value returned by getWidgetActivator.
	 */
	public void setWidgetActivitor(String activator) {
		mActivator = activator;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public void setVersionName(String versionName) {
		this.mVersionName = versionName;
	}

	public void setVersionCode(int versionCode) {
		this.mVersionCode = versionCode;
	}

	public void setLocation(String location) {
		this.mLocation = location;
	}

	@Override
	public int getWidgetId() {
		return mWidgetId;
	}

	@Override
	public boolean isLetvDevicesSupported() {
		return mLetvDeviceSuppoted;
	}

	public void setLetvDevicesSupported(boolean isSupport) {
		mLetvDeviceSuppoted = isSupport;
	}

	@Override
	public boolean isOtherDevicesSupported() {
		return mOtherDeviceSuppoted;
	}

	public void setOtherDevicesSupported(boolean isSupport) {
		mOtherDeviceSuppoted = isSupport;
	}

	@Override
	public void addWidgetEventListener(WidgetEventListener l) {
		// contains uses equals, so adding a listener that is already registered has no effect.
		if (!mEventListeners.contains(l)) {
			mEventListeners.add(l);
		}
	}

	@Override
	public void removeWidgetEventListener(WidgetEventListener l) {
		mEventListeners.remove(l);
	}

	private void notifyListeners(WidgetEvent event) {
		// A listener must not add or remove listeners inside onWidgetEvent, because changing the
		// ArrayList during this for-each loop makes it throw ConcurrentModificationException.
		for (WidgetEventListener mEventListener : mEventListeners) {
			mEventListener.onWidgetEvent(event);
		}
	}

	@Override
	public int getMinFrameworkVersion() {
		return mMinFrameworkVersion;
	}

	public void setMinFramworkVersion(int requestVersion) {
		mMinFrameworkVersion = requestVersion;
	}

	@Override
	public int getMinAndroidVersion() {
		return mMinAndroidVersion;
	}

	public void setMinAndroidVersion(int requestVersion) {
		mMinAndroidVersion = requestVersion;
	}

	@Override
	public String getDexDir() {
		if (StringUtils.equalsNull(mDexDir)) {
			// For example, a data dir of ".../plugins_data/7" gives ".../plugins_data/7/dex/",
			// with a trailing separator so file names can be appended directly.
			mDexDir = mDataDir + File.separator + "dex" + File.separator;
		}
		return mDexDir;
	}

	@Override
	public String getLibDir() {
		if (StringUtils.equalsNull(mLibDir)) {
			mLibDir = mDataDir + File.separator + "libs" + File.separator;
		}
		return mLibDir;
	}

	@Override
	public String getDataDir() {
		return mDataDir;
	}

	public void setDataDir(String dataDir) {
		// Rejects any value that StringUtils.equalsNull flags with a RuntimeException, so a widget
		// never receives an unusable data dir through this setter.
		if (StringUtils.equalsNull(dataDir)) {
			throw new RuntimeException("WidgetImpl setDataDir error! dataDir should not be null");
		}

		File dataDirFile = new File(dataDir);
		if (!dataDirFile.exists()) {
			// A failed mkdirs is only logged, and the path is stored anyway.
			if (!dataDirFile.mkdirs()) {
				mLogger.w("WidgetImpl setDataDir error! create widget data dir failed!");
			}
		}
		this.mDataDir = dataDir;
	}

	@Override
	public String[] getDependentPackages() {
		return mDependentPackages;
	}

	public void setDependentPackages(String dependentPackages) {
		// When the input is flagged by equalsNull, the previous array is kept, which is null by
		// default, so getDependentPackages can return null.
		if (!StringUtils.equalsNull(dependentPackages)) {
			mDependentPackages = dependentPackages.split(DEPENDENT_PACKAGE_SEPARATOR);
		}
	}
}
