/*
 * Contract of an installed plugin widget: its lifecycle calls, its package and manifest data, the
 * device and version limits it declares, its directories, and listeners for its events.
 */
package letv.plugin.framework.base;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import letv.plugin.framework.core.manifest.WidgetLightManifest;
import letv.plugin.framework.listener.WidgetEventListener;

/**
 * An installed widget (a plugin APK).
 */
public interface Widget {

    int getState();

    /**
     * Start can throw; LetvLiveSdkManager catches that and marks the SDK failed.
     */
    void start() throws Exception;

    void start(Bundle extras) throws Exception;

    void stop();

    void update();

    void uninstall();

    String getName();

    String getVersionName();

    int getVersionCode();

    String getLocation();

    PackageInfo getPackageInfo();

    WidgetLightManifest getLightManifest();

    boolean hasLightManifest();

    String getWidgetActivator();

    int getWidgetId();

    boolean isLetvDevicesSupported();

    boolean isOtherDevicesSupported();

    /**
     * LetvLiveSdkManager registers here before start and waits for the started or failed event to
     * learn the outcome.
     */
    void addWidgetEventListener(WidgetEventListener l);

    void removeWidgetEventListener(WidgetEventListener l);

    int getMinFrameworkVersion();

    int getMinAndroidVersion();

    String getDexDir();

    String getLibDir();

    String getDataDir();

    String[] getDependentPackages();
}
