/*
 * Decodes image bytes into a Bitmap in two passes, first reading only the size and then decoding
 * with a sample size chosen for a 720-pixel-wide display.
 */
package com.velvenix.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class BitmapUtil {
	
	/**
	 * 通过字节数组获得图片
	 * 
	 * @param imageBytes
	 * @return
	 */
	public static Bitmap getBitmapFromBytes(byte[] imageBytes) {
		Bitmap bitmap = null;
		// Null or empty input returns null without decoding.
		if (imageBytes != null && imageBytes.length != 0) {
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// This pass fills only outWidth and outHeight and allocates no pixels.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(imageBytes, 0,
						imageBytes.length, opts);

				opts.inJustDecodeBounds = false;
				// RGB_565 uses two bytes per pixel instead of four and drops alpha.
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				opts.inPurgeable = true;
				// 按 720 宽度计算采样率，取偶数
				opts.inSampleSize = (opts.outWidth / 720 / 2) * 2;
				bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
						imageBytes.length, opts);

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				Log.e("BitmapHelper", "GetBitmapFromBytes OutofMemory" + e.toString());

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("BitmapHelper", "GetBitmapFromBytes Error" + e.toString());
			}
		}
		return bitmap;
	}
}
