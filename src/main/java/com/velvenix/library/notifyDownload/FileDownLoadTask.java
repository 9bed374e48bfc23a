/*
 * Downloads an arbitrary file in the background, taking its name from the response's
 * Content-Disposition header and showing the bytes received in a notification. doInBackground
 * fetches the URL from the shared ApkDownload record, rewrites its file path from the directory to
 * directory/filename, and streams the body there. onProgressUpdate refreshes the notification
 * text, and onPostExecute reports success to the OnApkDownload listener keyed by URL. A non-200
 * status or an exception goes to onApkDownloadError instead.
 */
package com.velvenix.library.notifyDownload;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.velvenix.R;
import com.velvenix.tools.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileDownLoadTask extends AsyncTask<String, Float, String> {

	private NotificationManager notifiManager;
	private Notification notification;
	private OnApkDownload onApkDownload;
	private ApkDownload apkDownload;
	/**
	 * Byte count at the last notification refresh; starts at 0.
	 */
	private float last;
	private Context context;
	public FileDownLoadTask(NotificationManager notifiManager,
			Notification notification, OnApkDownload onApkDownload,
			ApkDownload apkDownload, Context context) {
		super();
		this.notification = notification;
		this.onApkDownload = onApkDownload;
		this.apkDownload = apkDownload;
		this.notifiManager = notifiManager;
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		String apkFilePath = null;
		try {
			Log.d("下载附件地址", apkDownload.getApkDownloadUrl());
			HttpGet request = new HttpGet(apkDownload.getApkDownloadUrl());
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(request);
			// Only status 200 counts as success; any other status falls through to the error
			// callback below.
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();
				// Each getFileName call re-reads the header and also sets the notification title.
				if (getFileName(response) != null
						&& !"".equals(getFileName(response))) {
					Log.d("文件ming", getFileName(response));

					// 只取文件名部分，防止服务器返回的名称跳出下载目录
					String filePath = getFilePath(apkDownload.getApkFile(),
							new File(getFileName(response)).getName());

					// Written back into the shared record so the helper opens this exact file in
					// onFileDownloadFinish.
					apkDownload.setApkFile(filePath);

					OutputStream os = new FileOutputStream(
							apkDownload.getApkFile());
					byte[] bytes = new byte[1024];
					int finish = 0;
					int nowlength = 0;
					response.getEntity().getContentLength();
					while ((finish = is.read(bytes)) != -1) {
						os.write(bytes, 0, finish);
						nowlength += finish;
						// Reports the running total in bytes, not a percentage; the content length
						// is not used.
						publishProgress((float) nowlength);
						os.flush();

					}
					os.close();
					is.close();
				} else {
					Toast.makeText(context, "文件不存在或下载地址不正确！",
							Toast.LENGTH_LONG).show();
					// Returning null makes onPostExecute skip the finish callback; no error
					// callback is made on this path.
					return null;
				}
				return apkDownload.getApkFile();
			}
			onApkDownload.onApkDownloadError(apkDownload.getApkDownloadUrl());
		} catch (Exception e) {
			onApkDownload.onApkDownloadError(apkDownload.getApkDownloadUrl());
		}

		return apkFilePath;
	}

	/**
	 * 下载完成后逻辑
	 */
	@Override
	protected void onPostExecute(String result) {
		if (result != null) {

			onApkDownload.onFileDownloadFinish(apkDownload.getApkDownloadUrl());

		}
	}

	/**
	 * 更新下载进度
	 */
	@Override
	protected void onProgressUpdate(Float... values) {

		float now = values[0];

		// Refreshes only after more than 1000 new bytes: with 1024-byte reads, now=1024 refreshes
		// (1024-0>1000), while a later 500-byte read at now=1524 waits (500 is not over 1000).
		if (now - last > 1000) {

			notification.contentView.setTextViewText(R.id.filedolowad_tvPercent,
					"已下载:"
							+ FileUtil.getFormatFileSize((long) now));
			notifiManager.notify(apkDownload.getApkNotifiCode(), notification);
			last = now;
		}

	}

	/**
	 * 获取Response Header 中的文件名称
	 */
	private String getFileName(HttpResponse response) {

		Log.d("rsponse", response.toString());
		Header contentHeader = response.getFirstHeader("Content-Disposition");

		String filename = null;
		if (contentHeader != null) {
			HeaderElement[] values = contentHeader.getElements();
			// Only a header with exactly one element is parsed; a missing filename parameter or a
			// failed UTF-8 URL decode leaves the result null.
			if (values.length == 1) {
				NameValuePair param = values[0].getParameterByName("filename");
				if (param != null) {
					try {
						filename = URLDecoder.decode(
								param.getValue(), "utf-8");
					} catch (Exception e) {
						e.printStackTrace();

					}

				}
			}
		}

		if (filename != null) {

			notification.contentView.setTextViewText(R.id.filedolowad_tvTitle,
					filename);
		}

		return filename;
	}
	// 创建下载文件地址--相同文件删除后再重新创建
	public static String getFilePath(String rootFile, String fileName) {
		final File file = new File(rootFile + "/" + fileName);
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			Log.e("IOException", "文件新建失败");

		}
		return file.getAbsolutePath();
	}
}
