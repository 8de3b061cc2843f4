package com.letv.tv.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stub.StubServer;

/** The SDK's QR screen, in the SDK's app (LiveApplication): encodes its fixed text, saves it as a PNG and shows it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static StubServer stub;

    /** Up before the application starts, which asks the stand-in at once. */
    @BeforeClass
    public static void startStub() throws Exception {
        stub = StubServer.startDefault();
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    private static final String TEXT =
            "b9a5be5bigX4zQWb4m2m2fPaBixpm1LU5zj9QyEm1vVznBykm1g4F4qNCm1rnrnsTLUS1dkNphfCnGA2CY80HX4IMMw";

    private static Bitmap shownImage(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap();
    }

    @Test
    public void startedSavesTheQrCodeAndShowsIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        File png = new File(Environment.getExternalStorageDirectory(), "qrcode.example.png");
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        // white modules on light blue: lighter than the ground, so read inverted
        assertEquals(TEXT, QRCodeTest.decode(saved, true));
        Bitmap shown = shownImage(activity);
        assertEquals(300, shown.getWidth());
        assertEquals(TEXT, QRCodeTest.decode(shown, true));
    }

    @Test
    public void failedSaveIsCaughtAndTheQrCodeStillShows() throws Exception {
        // a directory where the PNG goes makes opening the file fail
        assertTrue(new File(Environment.getExternalStorageDirectory(), "qrcode.example.png").mkdirs());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals(TEXT, QRCodeTest.decode(shownImage(activity), true));
    }
}
