package com.letv.tv.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** QRCode: the pay screens' black-on-white form and refused content. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // QRCode needs no application: the bare one keeps LiveApplication's start-up requests out
public class QRCodeTest {

    /** Reads a QR bitmap back with zxing; inverted when its modules are lighter than the ground. */
    static String decode(Bitmap b, boolean inverted) throws Exception {
        int w = b.getWidth(), h = b.getHeight();
        int[] pixels = new int[w * h];
        b.getPixels(pixels, 0, w, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        if (inverted) {
            source = source.invert();
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void shortFormIsBlackOnWhiteOfTheGivenSize() throws Exception {
        String url = "http://127.0.0.1:18080/pay/qr?order=42";
        Bitmap b = QRCode.encodeAsBitmap(url, 240, 240);
        assertEquals(240, b.getWidth());
        assertEquals(240, b.getHeight());
        assertEquals(Color.WHITE, b.getPixel(0, 0));
        assertEquals(url, decode(b, false));
    }

    @Test
    public void contentZxingRefusesThrowsWriterException() {
        assertThrows(WriterException.class, () -> QRCode.encodeAsBitmap("", 300, 300));
    }
}
