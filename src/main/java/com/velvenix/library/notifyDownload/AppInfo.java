/*
 * Holds display and version details of an installed app and can launch it by package name.
 */
package com.velvenix.library.notifyDownload;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppInfo{
	// 应用程序的图标
	private Drawable appIcon;
	// 程序名称
	private String appName;
	// 包名
	private String appPackegeName;
	// 版本号
	private String appVersionCode;
	// 版本名
	private String appVersionName;
	/**
	 * Returns false when the package manager has no launch intent for appPackegeName, otherwise
	 * starts that app and returns true.
	 */
	public boolean startCurrentApp(Context mCtx){
		PackageManager packageManager = mCtx.getPackageManager();
		Intent intent = packageManager
				.getLaunchIntentForPackage(appPackegeName);
		if (intent == null) {
			return false;
		} else {
			mCtx.startActivity(intent);
			return true;
		}
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getAppPackegeName() {
		return appPackegeName;
	}
	public void setAppPackegeName(String appPackegeName) {
		this.appPackegeName = appPackegeName;
	}
	public String getAppVersionCode() {
		return appVersionCode;
	}
	public void setAppVersionCode(String appVersionCode) {
		this.appVersionCode = appVersionCode;
	}
	public String getAppVersionName() {
		return appVersionName;
	}
	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}
	public Drawable getAppIcon() {
		return appIcon;
	}
	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}
	
	
}
