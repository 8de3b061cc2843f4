/*
 * Encodes a fixed string into a 300 by 300 bitmap with QRCode.encodeAsBitmap and saves it as
 * qrcode.example.png at the root of external storage. It then shows the bitmap in place of the
 * activity_main layout.
 */
package com.letv.tv.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		FileOutputStream fout = null;
		Bitmap bmp = null;
		try {
			try {
				bmp = QRCode.encodeAsBitmap(
						"b9a5be5bigX4zQWb4m2m2fPaBixpm1LU5zj9QyEm1vVznBykm1g4F4qNCm1rnrnsTLUS1dkNphfCnGA2CY80HX4IMMw",
						-1, 0xff52caff, 300, 300);
				if (bmp != null) {
					File mgDir = null;
					mgDir = Environment.getExternalStorageDirectory();
					File testFile = new File(mgDir, "qrcode.example.png");
					// Any exception while encoding or writing is printed and swallowed; the
					// finally block closes the stream whenever it was opened.
					fout = new FileOutputStream(testFile);
					// PNG is lossless, so Android ignores the quality argument 0.
					bmp.compress(Bitmap.CompressFormat.PNG, 0, fout);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (Exception e) {
				}
			}
		}
		// The image is shown whenever encoding produced a bitmap, even if saving it failed.
		if (bmp != null) {
			ImageView iv = new ImageView(this);
			iv.setImageBitmap(bmp);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			this.setContentView(iv, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
}
