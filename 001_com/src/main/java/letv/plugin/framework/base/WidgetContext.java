package letv.plugin.framework.base;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import letv.plugin.framework.activity.HostActivity;

/**
 * The context a widget runs in: a wrapper over the host's context whose resources and assets come
 * from the widget's APK, whose class loader loads the widget's classes and whose application
 * context is the widget's own Application. WidgetManager builds it when the widget starts.
 */
public class WidgetContext extends ContextThemeWrapper {

    private final Widget mWidget;
    private final Resources mResources;
    private final ClassLoader mClassLoader;
    private Application mApplication;

    public WidgetContext(Context host, Widget widget, Resources resources, ClassLoader classLoader) {
        super(host, widget.getPackageInfo().applicationInfo.theme);
        mWidget = widget;
        mResources = resources;
        mClassLoader = classLoader;
    }

    /**
     * Set by WidgetManager once the widget's Application is made, before it is attached to this
     * context.
     */
    public void setApplication(Application application) {
        mApplication = application;
    }

    @Override
    public Resources getResources() {
        return mResources;
    }

    @Override
    public AssetManager getAssets() {
        return mResources.getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        return mClassLoader;
    }

    @Override
    public Context getApplicationContext() {
        return mApplication;
    }

    /**
     * The widget's Application, the context its components (plugin services) run on.
     */
    public Context getNestedAppContext() {
        return mApplication;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(getHostIntent(intent));
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(getHostIntent(intent), options);
    }

    /**
     * An intent for one of the widget's activities becomes an intent for the host's HostActivity,
     * which runs that activity; any other intent is returned as it is.
     */
    public Intent getHostIntent(Intent intent) {
        ComponentName component = intent.getComponent();
        ActivityInfo[] activities = mWidget.getPackageInfo().activities;
        if (component == null || activities == null) {
            return intent;
        }
        for (ActivityInfo ai : activities) {
            if (ai.name.equals(component.getClassName())) {
                Intent hostIntent = new Intent(intent);
                hostIntent.setComponent(new ComponentName(getBaseContext(), HostActivity.class));
                hostIntent.putExtra("plugin_component_class_name", ai.name);
                hostIntent.putExtra("plugin_widget_id", mWidget.getWidgetId());
                return hostIntent;
            }
        }
        return intent;
    }
}
