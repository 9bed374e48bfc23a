/*
 * Disk cache storing bitmaps as PNG files named by url hash code, in a "reserve" or "temp"
 * subfolder under the store path. getFile builds the path for both reads and writes, and returns
 * null when there is no store path or no url.
 */
package com.velvenix.tools.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvenix.Utils;
import com.velvenix.tools.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * @Description: 图片文件缓存,保留的图片与临时图片分目录存放
 */
public class ImageFileCache {
	private static final String RESERVE_DIR = "reserve";
	private static final String TEMP_DIR = "temp";
	private static ImageFileCache imageFileCache;

	/**
	 * Lazily created single instance; the class has no constructor and holds no state besides it.
	 */
	public static ImageFileCache getInstance() {
		if (imageFileCache == null) {
			imageFileCache = new ImageFileCache();
		}
		return imageFileCache;
	}

	/**
	 * @return 缓存的图片,没有时返回 null
	 */
	public Bitmap getImage(String url, boolean isReserve) {
		File file = getFile(url, isReserve);
		if (file == null || !file.exists()) {
			return null;
		}
		// decodeFile returns null if the file cannot be decoded.
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	public void saveBitmap(Bitmap bitmap, String url, boolean isReserve) {
		File file = getFile(url, isReserve);
		if (bitmap == null || file == null) {
			return;
		}
		// Creates the reserve or temp folder before the first write.
		file.getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality value 100 is ignored.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A write that fails partway leaves a damaged file, so it is deleted rather than read
			// back later.
			file.delete();
		}
	}

	private File getFile(String url, boolean isReserve) {
		String root = FileUtil.getStorePath();
		if (root == null || url == null) {
			return null;
		}
		// The same url always maps to the same file name; a negative hash code gives a name
		// starting with "-".
		String name = String.valueOf(url.hashCode()) + ".cache";
		return new File(root + "/" + Utils.ROOT_FILE_NAME + "/"
				+ (isReserve ? RESERVE_DIR : TEMP_DIR), name);
	}
}
