/*
 * Starts and tracks downloads shown as ongoing status-bar notifications, then opens or installs
 * each result when it finishes. One shared instance keeps a map from download URL to its
 * ApkDownload record. downLoadFile hands generic files to FileDownLoadTask, while downloadApk and
 * downApk pre-create the target file and hand it to ApkDownLoadTask. The tasks report back through
 * the OnApkDownload callbacks, which look the record up by URL, cancel or replace its
 * notification, and launch a viewer or the package installer. A URL already in the map is opened
 * instead of downloaded again, so each entry is added before its task runs.
 */
package com.velvenix.library.notifyDownload;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.velvenix.R;
import com.velvenix.tools.OpenFiles;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.vudroid.pdfdroid.PdfViewerActivity;

public class ApkDownloadHelper implements OnApkDownload {
	// sp保存的标签
	private static final String APK_DOWNLOAD_CODE = "APK_DOWNLOAD_CODE";
	/**
	 * Shared instance, created lazily by getInstance with the first context passed.
	 */
	private static ApkDownloadHelper mDownloadHelper;
	private Context mContext;
	private NotificationManager mNotifiManager;
	private String rootFile = "";
	/**
	 * Entries are removed by processDownloadState for APKs on success and for every download on
	 * failure; other finished files stay so they can be reopened.
	 */
	private HashMap<String, ApkDownload> mDownloadMap;// 存储下载信息的key 唯一标识 value 下载信息
	private ApkDownloadHelper(Context context) {
		// The application context is kept because the instance outlives any single caller.
		mContext = context.getApplicationContext();
		mNotifiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mDownloadMap = new HashMap<String, ApkDownload>();
		// 创建保存下载apk文件的目录
		initFile();
	}
	/**
	 * Returns the shared instance; the context given on later calls is not used.
	 */
	public static ApkDownloadHelper getInstance(Context context) {
		if (mDownloadHelper == null) {
			mDownloadHelper = new ApkDownloadHelper(context);
		}
		return mDownloadHelper;
	}

	public void downLoadFile(String downloadUrl) {


		// An existing entry means this URL was already started, so the file is opened instead; a
		// null intent from getOpenFileIntent shows the not-found toast.
		if (mDownloadMap.get(downloadUrl) != null) {//  如果下载集合包含  直接打开
			try {
				if (OpenFiles.getOpenFileIntent(mContext,mDownloadMap.get(downloadUrl).getApkFile()) != null) {

					mContext.startActivity(OpenFiles.getOpenFileIntent(mContext,
							mDownloadMap.get(downloadUrl).getApkFile()));

				} else {
					Toast.makeText(mContext, "抱歉，文件不存在或下载地址不正确！",
							Toast.LENGTH_SHORT).show();
				}

			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "抱歉,找不到打开该文件的软件！",
						Toast.LENGTH_SHORT).show();

			}
		} else {

			// 构造notify的viewS
			RemoteViews remoteView = new RemoteViews(mContext.getPackageName(), R.layout.notification_file_download);
			remoteView.setTextViewText(R.id.filedolowad_tvPercent, "已下载:"
					+ "0KB");
			remoteView.setTextViewText(R.id.filedolowad_tvTitle, "正在获取文件名..");
			// 构造notify对象
			Notification notifi = new Notification();
			notifi.contentView = remoteView;
			notifi.when = System.currentTimeMillis();
			notifi.tickerText = "开始下载附件,请稍等...";
			notifi.flags = Notification.FLAG_ONGOING_EVENT;
			notifi.defaults = Notification.DEFAULT_LIGHTS;
			notifi.icon = android.R.drawable.stat_sys_download;

			ApkDownload apkDownload = new ApkDownload();
			apkDownload.setApkName("正在获取文件名..");
			apkDownload
					.setApkDownloadUrl(downloadUrl);
			Log.d("downloadUrl", apkDownload.getApkDownloadUrl());
			// Only the directory is known here; FileDownLoadTask replaces it with the full path
			// once Content-Disposition supplies a file name.
			apkDownload.setApkFile(rootFile);
			// A fresh id per download keeps concurrent notifications from overwriting one another.
			apkDownload.setApkNotifiCode(getDownloadCode());

			mNotifiManager.notify(apkDownload.getApkNotifiCode(), notifi);
			FileDownLoadTask task = new FileDownLoadTask(mNotifiManager,
					notifi, this, apkDownload, mContext);

			// Stored before execute so a repeated call with the same URL opens rather than starts
			// a second task.
			mDownloadMap.put(downloadUrl, apkDownload);
			task.execute(new String[] { "" });
		}
	}


	public void downloadApk(String downloadUrl, String apkName,
			String fileSize) {

		// An existing entry is opened only when apkName lacks ".apk"; APK names always go through
		// downApk, which deletes and re-downloads the file.
		if (mDownloadMap.get(downloadUrl) != null
				&& !apkName.contains(".apk")) {// 如果下载集合包含

			Log.d("url", mDownloadMap.get(downloadUrl).getApkName());
			try {
				mContext.startActivity(OpenFiles.getOpenFileIntent(mContext,
						mDownloadMap.get(downloadUrl).getApkFile()));

			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "抱歉,找不到打开该文件的软件！",
						Toast.LENGTH_SHORT).show();

			}
		} else {

			downApk(downloadUrl, apkName, fileSize);
		}

	}


	public void downApk(final String downloadUrl, final String apkName,
			final String filesize) {
		// Any earlier file with this name is removed and an empty one created; a create failure is
		// only logged and the download still starts.
		final File file = new File(rootFile + "/" + apkName);
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			Log.e("IOException", "文件新建失败");

		}
		// 构造notify的view
		RemoteViews remoteView = new RemoteViews(mContext.getPackageName(), R.layout.notification_download);
		remoteView.setTextViewText(R.id.dolowad_tvPercent, "0%");
		remoteView.setTextViewText(R.id.dolowad_tvTitle, apkName);

		// 构造notify对象
		Notification notifi = new Notification();
		notifi.contentView = remoteView;
		notifi.when = System.currentTimeMillis();
		notifi.tickerText = "开始下载" + apkName;
		notifi.flags = Notification.FLAG_ONGOING_EVENT;
		notifi.defaults = Notification.DEFAULT_LIGHTS;
		notifi.icon = android.R.drawable.stat_sys_download;

		// 首次下载apk 弹出通知栏进行下载通知 进行下载
		ApkDownload apkDownload = new ApkDownload();
		apkDownload.setApkName(apkName);
		apkDownload.setApkDownloadUrl(downloadUrl);
		apkDownload.setFileSize(filesize);
		apkDownload.setApkFile(file.getAbsolutePath());
		apkDownload.setApkNotifiCode(getDownloadCode());

		// 发出Notification
		mNotifiManager.notify(apkDownload.getApkNotifiCode(), notifi);

		ApkDownLoadTask task = new ApkDownLoadTask(mNotifiManager, notifi,
				this, apkDownload);

		// 下载集合文件加入该下载信息 不能重复下载；先于任务加入，任务很快失败时也能找到它
		mDownloadMap.put(downloadUrl, apkDownload);
		task.execute(new String[] { "" });
	}
	// 判断是否为WIFI
	private boolean checkIsWifi() {
		ConnectivityManager conManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		// 判断是否为wifi
		boolean isWifi = networkInfo != null
				&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
		return isWifi;

	}

	/**
	 * Uses external storage unless its state is MEDIA_REMOVED, otherwise the app's private files
	 * directory, and creates the download folder if missing.
	 */
	private void initFile() {
		String sdCardRoot = "";
		if (!android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_REMOVED)) {
			// sd卡可用
			sdCardRoot = Environment.getExternalStorageDirectory().toString();
		} else {
			// 没sd卡
			sdCardRoot = mContext.getFilesDir().toString();

		}
		rootFile = sdCardRoot + "/" + "examplecorp" + "/Dowloads";
		File file = new File(rootFile);
		if (!file.exists()) {
			file.mkdirs();
		}

	}

	/**
	 * Persistent counter: reads the last code (0 if none), stores code+1 with a synchronous commit
	 * and returns it, so the first download gets 1 and ids keep rising across restarts.
	 */
	private int getDownloadCode() {
		SharedPreferences sp = mContext.getSharedPreferences(APK_DOWNLOAD_CODE,
				Context.MODE_PRIVATE);
		int code = sp.getInt(APK_DOWNLOAD_CODE, 0);
		code++;
		sp.edit().putInt(APK_DOWNLOAD_CODE, code).commit();
		return code;
	}

	@Override
	public void onApkDownloadFinish(String dowloadUrl) {
		processDownloadState(dowloadUrl, true);

	}

	@Override
	public void onApkDownloadError(String dowloadUrl) {
		processDownloadState(dowloadUrl, false);
	}

	/**
	 * Shared by both APK callbacks; a URL with no map entry is ignored.
	 */
	private void processDownloadState(String dowloadUrl, boolean isSuccess) {
		ApkDownload apkDownload = mDownloadMap.get(dowloadUrl);
		if (apkDownload != null) {

			if (isSuccess) {// 下载成功
				mNotifiManager.cancel(apkDownload.getApkNotifiCode());
				// A name ending in .apk launches the installer on the file and drops the entry so
				// the next request downloads again; other files are opened and stay in the map.
				if (apkDownload.getApkName().endsWith(".apk")) {
					Intent installIntent = new Intent();
					installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					installIntent.setAction(Intent.ACTION_VIEW);
					installIntent.setDataAndType(Uri.fromFile(new File(
							apkDownload.getApkFile())),
							"application/vnd.android.package-archive");
					mContext.startActivity(installIntent);
					mDownloadMap.remove(dowloadUrl);

				} else {

					if (OpenFiles.getOpenFileIntent(mContext,
							apkDownload.getApkFile()) != null) {
						try {
							mContext.startActivity(OpenFiles.getOpenFileIntent(mContext,apkDownload.getApkFile()));
						} catch (ActivityNotFoundException e) {
							Toast.makeText(mContext, "抱歉,找不到打开该文件的软件！",
									Toast.LENGTH_SHORT).show();

						}
					} else {
						Toast.makeText(mContext, "抱歉，文件不存在或下载地址不正确！",
								Toast.LENGTH_SHORT).show();

					}
				}

			} else {// 下载错误
					// 构造notify对象
				Notification notifi = new Notification();
				notifi.when = System.currentTimeMillis();
				notifi.icon = android.R.drawable.stat_sys_warning;
				notifi.tickerText = apkDownload.getApkName() + "下载失败";
				PendingIntent pi = PendingIntent.getBroadcast(mContext, 3 ,
						new Intent(""), 0);
				notifi.setLatestEventInfo(mContext, apkDownload.getApkName(),
						"下载失败", pi);
				notifi.flags = Notification.FLAG_AUTO_CANCEL;
				notifi.defaults = Notification.DEFAULT_LIGHTS;
				mNotifiManager.notify(apkDownload.getApkNotifiCode(), notifi);
				// 失败的下载不保留，下次点击重新下载
				mDownloadMap.remove(dowloadUrl);
			}
		}
	}
	@Override
	public void onFileDownloadFinish(String dowloadUrl) {
		// Called from FileDownLoadTask.onPostExecute; the entry stays in the map, so later
		// downLoadFile calls for this URL open the saved file.
		ApkDownload apkDownload = mDownloadMap.get(dowloadUrl);
		if (apkDownload != null) {
			mNotifiManager.cancel(apkDownload.getApkNotifiCode());
			try {

				if (OpenFiles.getOpenFileIntent(mContext,
						apkDownload.getApkFile()) != null) {

					mContext.startActivity(OpenFiles.getOpenFileIntent(mContext,
							apkDownload.getApkFile()));
				} else {
					Toast.makeText(mContext, "抱歉，文件不存在或下载地址不正确！",
							Toast.LENGTH_SHORT).show();

				}

			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "抱歉,找不到打开该文件的软件！",
						Toast.LENGTH_SHORT).show();

			}
		}
	}

	/**
	 * Opens the URI in PdfViewerActivity; FLAG_ACTIVITY_NEW_TASK is required because mContext is
	 * the application context, not an activity.
	 */
	protected void showPDFDocument(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		String uriString = uri.toString();
		uriString.substring(uriString.lastIndexOf('.') + 1);

		intent.setClass(mContext, PdfViewerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		mContext.startActivity(intent);
	}

}
