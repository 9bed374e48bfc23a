/*
 * Builds an ACTION_VIEW intent for a local file, picking the MIME type from the file name's
 * ending.
 */
package com.velvenix.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvenix.R;

import java.io.File;

/**
 * 按文件后缀构造打开文件的 Intent
 */
public class OpenFiles {

	/**
	 * ENDINGS and TYPES are parallel arrays: ending list i maps to TYPES[i], so both must keep the
	 * same order and length.
	 */
	private static final int[] ENDINGS = { R.array.fileEndingImage,
			R.array.fileEndingAudio, R.array.fileEndingVideo,
			R.array.fileEndingPackage, R.array.fileEndingWebText,
			R.array.fileEndingText, R.array.fileEndingWord,
			R.array.fileEndingExcel, R.array.fileEndingPPT,
			R.array.fileEndingPdf };
	private static final String[] TYPES = { "image/*", "audio/*", "video/*",
			"application/vnd.android.package-archive", "text/html",
			"text/plain", "application/msword", "application/vnd.ms-excel",
			"application/vnd.ms-powerpoint", "application/pdf" };

	/**
	 * @return 文件不存在时返回 null
	 */
	public static Intent getOpenFileIntent(Context context, String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		// The name is lowercased but the resource endings are not, so endings must be written in
		// lowercase to match.
		String name = file.getName().toLowerCase();
		String type = "*/*";
		for (int i = 0; i < ENDINGS.length && "*/*".equals(type); i++) {
			for (String ending : context.getResources().getStringArray(ENDINGS[i])) {
				if (name.endsWith(ending)) {
					type = TYPES[i];
					break;
				}
			}
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Lets the intent start from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type);
		return intent;
	}
}
