/*
 * Robolectric tests of WidgetManager.installAssetsWidgets and Widget.start on two paths: a context
 * whose assets hold only an unreadable plugin file, and the first widget installed from the test
 * application's own assets, with its application class name replaced before start. The first test
 * builds its asset source on disk, mounts it into a fresh AssetManager through reflection and
 * hands it in through a ContextWrapper; the second records the type of every event the widget
 * sends.
 */
package letv.plugin.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import letv.plugin.framework.base.Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the demo's screen tests do not reach: a file in the assets that is no APK, a widget whose start fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void noWidgetForAFileInAssetsThatIsNoApk() throws Exception {
        // AssetManager reads an asset path as a zip laid out like an APK, so the entry under
        // assets/ is found as plugins/broken.apk.
        File zip = File.createTempFile("assets", ".zip");
        zip.deleteOnExit();
        // Closing the stream writes the zip's central directory, and the AssetManager below can
        // only read the archive once this block has ended.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("assets/plugins/broken.apk"));
            out.write("not an apk".getBytes());
        }
        // addAssetPath is not public API, so it is called by reflection on a new AssetManager that
        // holds no other path.
        AssetManager assets = AssetManager.class.newInstance();
        AssetManager.class.getDeclaredMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
        assertTrue(WidgetManager.installAssetsWidgets(withAssets(assets)).isEmpty());
    }

    /**
     * Every call except getAssets goes on to the test application.
     */
    private ContextWrapper withAssets(final AssetManager assets) {
        return new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void widgetWhoseStartFailsSendsTheFailEvent() throws Exception {
        // Needs at least one widget in the application's assets, or get(0) throws.
        Widget widget = WidgetManager.installAssetsWidgets(app).get(0);
        widget.getPackageInfo().applicationInfo.className = "com.letv.livesdk.NoSuchApplication";
        final List<Integer> events = new ArrayList<Integer>();
        // Registered before start, so each event that start sends is recorded by type, in arrival
        // order.
        widget.addWidgetEventListener(event -> events.add(event.getType()));

        widget.start();

        // Exactly two events, 256 then 512; an extra, missing or reordered event fails the test.
        assertEquals(List.of(256, 512), events);
    }
}
