package com.letv.tv.plugin;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Draws text as a QR code bitmap. The encoding is zxing's; each dark module takes color1 and
 * the rest (light modules and the quiet zone) color2.
 */
public class QRCode {

	/** Black modules on white. */
	public static Bitmap encodeAsBitmap(String content, int width, int height) throws WriterException {
		return encodeAsBitmap(content, 0xff000000, 0xffffffff, width, height);
	}

	public static Bitmap encodeAsBitmap(String content, int color1, int color2, int width, int height)
			throws WriterException {
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
		} catch (IllegalArgumentException e) {
			// zxing refuses empty content and negative sizes this way; callers catch WriterException.
			throw new WriterException(e);
		}
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				pixels[y * w + x] = matrix.get(x, y) ? color1 : color2;
			}
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}
}
