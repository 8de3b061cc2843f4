package letv.plugin.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.letv.tv.statistic.utils.StaticVarStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import letv.plugin.framework.activity.HostActivity;
import letv.plugin.framework.base.Widget;
import letv.plugin.framework.base.WidgetContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The demo installs the SDK APK of its assets as widget 1 and gives it its own context. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void installsTheSdkFromAssetsAndKeepsItById() {
        List<Widget> widgets = WidgetManager.installAssetsWidgets(app);

        assertEquals(1, widgets.size());
        Widget widget = WidgetManager.getWidget(1);
        assertSame(widgets.get(0), widget);
        assertEquals("livesdk", widget.getName());
        assertEquals("com.letv.plugin.activator.LetvLiveActivator", widget.getWidgetActivator());
        assertEquals("com.letv.livesdk.LiveApplication", widget.getPackageInfo().applicationInfo.className);
        assertTrue(new File(widget.getLocation()).isFile());
    }

    @Test
    public void noWidgetWithoutAnApkInAssetsOrForAFileThatIsNoApk() throws Exception {
        WidgetManager.installAssetsWidgets(app);
        assertTrue(WidgetManager.installAssetsWidgets(withAssets(Resources.getSystem().getAssets())).isEmpty());
        assertNull(WidgetManager.getWidget(1));

        File zip = File.createTempFile("assets", ".zip");
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("assets/plugins/broken.apk"));
            out.write("not an apk".getBytes());
        }
        AssetManager assets = AssetManager.class.newInstance();
        AssetManager.class.getDeclaredMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
        assertTrue(WidgetManager.installAssetsWidgets(withAssets(assets)).isEmpty());
    }

    private ContextWrapper withAssets(final AssetManager assets) {
        return new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void startedWidgetHasTheResourcesAndClassesOfItsApk() throws Exception {
        WidgetManager.installAssetsWidgets(app);
        WidgetManager.getWidget(1).start();
        WidgetContext context = WidgetManager.getWidgetContext(1);

        assertEquals("live_sdk", context.getString(com.letv.livesdk.R.string.app_name));
        assertEquals("liveDemo", app.getString(com.letv.tv.live.R.string.app_name));

        ClassLoader classLoader = context.getClassLoader();
        Class<?> storage = classLoader.loadClass(StaticVarStorage.class.getName());
        assertNotSame(StaticVarStorage.class, storage);
        StaticVarStorage.setuType("host");
        assertNull(storage.getMethod("getuType").invoke(null));
        assertSame(WidgetContext.class, classLoader.loadClass(WidgetContext.class.getName()));
        assertSame(Application.class, classLoader.loadClass(Application.class.getName()));
    }

    @Test
    public void widgetActivityStartsThroughHostActivity() throws Exception {
        WidgetManager.installAssetsWidgets(app);
        WidgetManager.getWidget(1).start();
        WidgetContext context = WidgetManager.getWidgetContext(1);

        context.startActivity(new Intent().setClassName(context, "com.letv.pay.view.activity.PayResultActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.letv.pay.view.activity.PayResultActivity",
                started.getStringExtra("plugin_component_class_name"));
        assertEquals(1, started.getIntExtra("plugin_widget_id", -1));

        context.startActivity(new Intent().setClassName(context, "com.letv.tv.live.activity.WelcomeActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.letv.tv.live.activity.WelcomeActivity", started.getComponent().getClassName());
        assertFalse(started.hasExtra("plugin_widget_id"));
    }

    @Test
    public void widgetWhoseStartFailsSendsTheFailEvent() throws Exception {
        Widget widget = WidgetManager.installAssetsWidgets(app).get(0);
        widget.getPackageInfo().applicationInfo.className = "com.letv.livesdk.NoSuchApplication";
        final List<Integer> events = new ArrayList<Integer>();
        widget.addWidgetEventListener(event -> events.add(event.getType()));

        widget.start();

        assertEquals(List.of(256, 512), events);
    }
}
