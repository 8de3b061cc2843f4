package letv.plugin.framework.core;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import letv.plugin.framework.base.Widget;
import letv.plugin.framework.base.WidgetActivator;
import letv.plugin.framework.base.WidgetContext;
import letv.plugin.framework.log.Logger;

/**
 * Installs the widgets of the host's assets, keeps them by id, and starts them: each started
 * widget gets its WidgetContext, its Application and a call to its activator.
 */
public final class WidgetManager {

	private static final Logger sLogger = new Logger(WidgetManager.class.getSimpleName());

	private static Context sHostContext;
	private static final Map<Integer, Widget> sWidgets = new HashMap<Integer, Widget>();
	private static final Map<Integer, WidgetContext> sWidgetContexts = new HashMap<Integer, WidgetContext>();

	private WidgetManager() {}

	/**
	 * Installs the APKs in the host's assets/plugins. The install folder is wiped first, so the
	 * widgets kept before are dropped and the newly installed ones are kept in their place.
	 */
	public static List<Widget> installAssetsWidgets(Context hostContext) {
		sHostContext = hostContext;
		sWidgets.clear();
		sWidgetContexts.clear();
		List<Widget> widgets = new WidgetInstaller(hostContext).installAssetsWidgets();
		for (Widget widget : widgets) {
			sWidgets.put(widget.getWidgetId(), widget);
		}
		return widgets;
	}

	public static Widget getWidget(int widgetId) {
		return sWidgets.get(widgetId);
	}

	public static WidgetContext getWidgetContext(int widgetId) {
		return sWidgetContexts.get(widgetId);
	}

	/**
	 * Builds the widget's context (its APK's resources, its class loader) and keeps it by id, so
	 * the widget's own start code finds it; then makes the widget's Application from its manifest,
	 * attaches it to that context and creates it; then calls the activator the manifest names.
	 */
	static void startWidget(Widget widget, Bundle extras) throws Exception {
		sLogger.d("startWidget " + widget.getWidgetId());
		ClassLoader classLoader = new WidgetClassLoader(WidgetManager.class.getClassLoader());
		WidgetContext context = new WidgetContext(sHostContext, widget, createResources(widget.getLocation()),
				classLoader);
		sWidgetContexts.put(widget.getWidgetId(), context);

		Application application = (Application) classLoader.loadClass(
				widget.getPackageInfo().applicationInfo.className).newInstance();
		context.setApplication(application);
		Method attachBaseContext = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
		attachBaseContext.setAccessible(true);
		attachBaseContext.invoke(application, context);
		application.onCreate();

		WidgetActivator activator = (WidgetActivator) classLoader.loadClass(widget.getWidgetActivator())
				.newInstance();
		if (extras == null) {
			activator.start(context);
		} else {
			activator.start(context, extras);
		}
	}

	private static Resources createResources(String apkPath) throws Exception {
		AssetManager assets = AssetManager.class.newInstance();
		Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
		addAssetPath.setAccessible(true);
		if ((Integer) addAssetPath.invoke(assets, apkPath) == 0) {
			throw new IllegalStateException("WidgetManager can not load the widget apk " + apkPath);
		}
		Resources hostResources = sHostContext.getResources();
		return new Resources(assets, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
	}
}
