package com.velvenix.library.notifyDownload;

/**
 * Callbacks keyed by download URL; ApkDownloadHelper implements them, and FileDownLoadTask calls
 * onFileDownloadFinish or onApkDownloadError.
 */
public interface OnApkDownload {
	/**
	 * 当apk下载完毕后触发。
	 */
	public void onApkDownloadFinish(String dowloadUrl);
	/**
	 * 当apk下载错误后触发。
	 */
	public void onApkDownloadError(String dowloadUrl);
	
	/**
	 * 当文件下载完毕后执行。
	 */
	public void onFileDownloadFinish(String dowloadUrl);
}
