/*
 * Helpers for the external storage root path and for human-readable byte counts.
 */
package com.velvenix.tools;

import android.os.Environment;

import java.text.DecimalFormat;

public class FileUtil {
	/**
	 * Returns null when external storage is not mounted, so callers must check before building
	 * paths.
	 */
	public static String getStorePath() {
		String sdStatus = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(sdStatus)) {
			return null;
		} else {
			return Environment.getExternalStorageDirectory().getAbsolutePath
					();
		}
	}
	/**
	 * 传递的长度为B，根据大小返回相应的单位
	 * @param fileSize B
	 * @return
	 */
	public static String getFormatFileSize(long fileSize){
		// "#.00" forces two decimals, e.g. 1536 bytes gives "1.50K" and 512 gives "512.00B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = ""; 
		  // Zero bytes gives an empty string, not "0B".
		  if (fileSize == 0) {
			  fileSizeString ="";
		  } else if (fileSize < 1024) {
			  fileSizeString = df.format((double) fileSize) + "B"; 
		  } else if (fileSize < 1048576) { 
		    fileSizeString = df.format((double) fileSize / 1024) + "K"; 
		  } else if (fileSize < 1073741824) { 
		    fileSizeString = df.format((double) fileSize / 1048576) + "M"; 
		  } else { 
		    fileSizeString = df.format((double) fileSize / 1073741824) + "G"; 
		  } 
		return fileSizeString;
	}
}
