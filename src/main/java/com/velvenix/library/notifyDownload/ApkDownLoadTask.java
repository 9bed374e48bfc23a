/*
 * Downloads an APK in the background to the file path held by an ApkDownload. doInBackground
 * streams the response to disk and returns that path, or null on a non-200 status or any
 * exception. Progress goes into the given notification, and onPostExecute reports finish only for
 * a non-null path. Error callbacks run on the background thread, while progress and finish run on
 * the UI thread.
 */
package com.velvenix.library.notifyDownload;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.AsyncTask;

import com.velvenix.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownLoadTask extends AsyncTask<String, Float, String>
{
	private ApkDownload apkDownload;
	private OnApkDownload onApkDownload;
	private Notification notification;
	private NotificationManager notifiManager;
	/**
	 * Last whole percent drawn into the notification, starting at 0.
	 */
	private int last;
	
	public ApkDownLoadTask(NotificationManager notifiManager, Notification notification, OnApkDownload onApkDownload, ApkDownload apkDownload)
	{
		this.notification = notification;
		this.onApkDownload = onApkDownload;
		this.apkDownload = apkDownload;
		this.notifiManager = notifiManager;
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		HttpURLConnection conn;
		String apkFile = null;
		try
		{
			URL url = new URL(apkDownload.getApkDownloadUrl());
			conn = (HttpURLConnection) url.openConnection();
			// Identity encoding keeps the body uncompressed, so the bytes read line up with the
			// content length used for the percentage.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.connect();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				InputStream is = conn.getInputStream();
				OutputStream os = new FileOutputStream(apkDownload.getApkFile());
				byte[] bytes = new byte[1024];
				int buffer = 0;
				int nowlength = 0;
				long length = 0;
				// A size set on the ApkDownload wins over the header. An unknown header length of
				// -1 leaves length not positive, so no progress is published.
				if (apkDownload.getFileSize() != null)
				{
					length = Long.parseLong(apkDownload.getFileSize());
				} else
				{
					length = conn.getContentLength();
				}
				while ((buffer = is.read(bytes)) != -1)
				{
					os.write(bytes, 0, buffer);
					nowlength += buffer;
					if (length > 0)
					{
						publishProgress(((float) nowlength / length) * 100.0F);
					}
					os.flush();
				}
				os.close();
				is.close();
				apkFile = apkDownload.getApkFile();
			} else
			{
				onApkDownload.onApkDownloadError(apkDownload.getApkDownloadUrl());
			}
		} catch (Exception e)
		{
			onApkDownload.onApkDownloadError(apkDownload.getApkDownloadUrl());
		}
		return apkFile;
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		if (result != null)
		{
			onApkDownload.onApkDownloadFinish(apkDownload.getApkDownloadUrl());
		}
	}
	
	// 更新进度条
	@Override
	protected void onProgressUpdate(Float... values)
	{
		// Percents are truncated, e.g. 512 of 2048 bytes gives 25.0, which becomes 25. The
		// notification is redrawn only when the whole number changes, so reads within one percent
		// skip notify.
		int now = (int) (values[0] * 1);
		if (now != last)
		{
			notification.contentView.setTextViewText(R.id.dolowad_tvPercent, now + "%");
			notification.contentView.setProgressBar(R.id.download_proBar,
					100,
					now,
					false);
			notifiManager.notify(apkDownload.getApkNotifiCode(), notification);
			last = now;
		}
	}
}
