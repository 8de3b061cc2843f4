/*
 * Writes a small PNG to the activity's cache directory and asks ImageCacheUtils to show it in an
 * ImageView. It then waits for the asynchronous load and checks that cancel clears the view.
 */
package com.letv.core.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.letv.core.app.LetvCoreApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** An image file is shown in its view by the image loader the core app starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LetvCoreApp.class)
public class ImageCacheUtilsTest {

    /**
     * Returns null when the view shows nothing, or shows a drawable that is not a BitmapDrawable;
     * the wait loop treats both as not yet loaded.
     */
    private static Bitmap shownBitmap(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    public void imageFileIsShownInTheView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "poster.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);

        ImageCacheUtils.showImage(file, view);
        // Waits up to 250 rounds of 20 ms, about five seconds. Idling the main looper runs any
        // display work posted to it. On timeout shownBitmap stays null, and the next line fails
        // with a NullPointerException.
        for (int i = 0; i < 250 && shownBitmap(view) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A width of 8 matches the 8×6 bitmap written above.
        assertEquals(8, shownBitmap(view).getWidth());

        ImageCacheUtils.cancel(view);
        assertNull(shownBitmap(view));
    }
}
