/*
 * Data holder for one APK download: its name, its source URL and the target file path. It also
 * carries the notification id used for its progress, and an optional size string that
 * ApkDownLoadTask parses as a long in place of the response length.
 */
package com.velvenix.library.notifyDownload;

public class ApkDownload
{
	private String apkName;
	private String fileSize;
	private String apkDownloadUrl;
	private int apkNotifiCode;
	private String apkFile;
	
	public String getApkName()
	{
		return apkName;
	}
	
	public void setApkName(String apkName)
	{
		this.apkName = apkName;
	}
	
	public String getApkDownloadUrl()
	{
		return apkDownloadUrl;
	}
	
	public void setApkDownloadUrl(String apkDownloadUrl)
	{
		this.apkDownloadUrl = apkDownloadUrl;
	}
	
	public int getApkNotifiCode()
	{
		return apkNotifiCode;
	}
	
	public void setApkNotifiCode(int apkNotifiCode)
	{
		this.apkNotifiCode = apkNotifiCode;
	}
	
	public String getApkFile()
	{
		return apkFile;
	}
	
	public void setApkFile(String apkFile)
	{
		this.apkFile = apkFile;
	}
	
	public String getFileSize()
	{
		return fileSize;
	}
	
	public void setFileSize(String fileSize)
	{
		this.fileSize = fileSize;
	}
}
