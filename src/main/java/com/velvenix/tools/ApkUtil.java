/*
 * Reads app metadata into AppInfo objects, both from an APK file on disk and from installed
 * packages, and checks whether a package is installed. For an archive, getAppinfoFromApkfile gets
 * the package details from PackageManager and resolves the label and icon ids against a separate
 * Resources that getResources builds over the archive by reflection. getAllApps instead lets
 * PackageManager load labels and icons of installed packages directly. The methods share no state,
 * and downloading is handed to ApkDownloadHelper.
 */
package com.velvenix.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import com.velvenix.library.notifyDownload.ApkDownloadHelper;
import com.velvenix.library.notifyDownload.AppInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ApkUtil {
	private static final String TAG = "ApkHelper";
	
    /**
     * Returns null instead of throwing for any failure, such as a missing or unparseable file, a
     * null PackageInfo, or a label or icon id that the archive's resources cannot resolve.
     */
    public static AppInfo getAppinfoFromApkfile(String apkFilePath,Context context) {
		AppInfo appInfo = null;
		try {
			appInfo = new AppInfo();
			Resources res = getResources(context, apkFilePath);
			PackageInfo packinfo = context.getPackageManager()
					.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
			
			// labelRes and icon are resource ids inside the archive, so they are looked up in the
			// archive-backed Resources, not in the calling app's. A label given as a literal has
			// labelRes 0, which makes getString throw, so the whole result is then null.
			appInfo.setAppName(res.getString(packinfo.applicationInfo.labelRes));
			appInfo.setAppPackegeName(packinfo.packageName);
			// The integer code is stored as its decimal text, e.g. 42 becomes "42".
			appInfo.setAppVersionCode(String.valueOf(packinfo.versionCode));
			appInfo.setAppVersionName(packinfo.versionName);
			appInfo.setAppIcon(res.getDrawable(packinfo.applicationInfo.icon));
		} catch (Exception e) {
			// The partly filled object is dropped, so callers only ever see a complete AppInfo or
			// null.
			appInfo = null;
			// Falls back to toString() when the exception has no message, as a bare
			// NullPointerException does.
			Log.i(TAG, "解析apk信息出错：" + (e.getMessage() == null ? e.toString() : e.getMessage()));
		}
		return appInfo;
	}

	/**
	 * 通过反射创建 AssetManager 加载 apk 文件，构造对应的 Resources
	 */
	private static Resources getResources(Context context, String apkFilePath)
			throws Exception {
		// AssetManager's no-argument constructor and addAssetPath are not public SDK API, so both
		// are reached through reflection.
		String PATH_AssetManager = "android.content.res.AssetManager";
		Class<?> assetMagCls = Class.forName(PATH_AssetManager);
		Constructor<?> assetMagCt = assetMagCls.getConstructor((Class[]) null);
		Object assetMag = assetMagCt.newInstance((Object[]) null);
		Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod(
				"addAssetPath", new Class[] { String.class });
		// Registering the archive path is what makes the archive's resource table readable through
		// this AssetManager.
		assetMag_addAssetPathMtd.invoke(assetMag, new Object[] { apkFilePath });
		Class<Resources> resCls = Resources.class;
		Resources res = context.getResources();
		// The constructor is found from the runtime classes of the three arguments. The current
		// display metrics and configuration are reused so that density and locale qualifiers pick
		// the same variants as for the running app.
		Constructor<Resources> resCt = resCls.getConstructor(new Class[] {
				assetMag.getClass(), res.getDisplayMetrics().getClass(),
				res.getConfiguration().getClass() });
		res = resCt.newInstance(new Object[] { assetMag, res.getDisplayMetrics(),
				res.getConfiguration() });
		return res;
	}
	
	/**
	 * 判断包名所对应的应用程序是否已安装
	 */
	public static boolean isAppInstalled(String packageName,Context context)
	{
		PackageInfo packageInfo = null;
		try {
			// Flag 0 asks for no extra data. An unknown package throws NameNotFoundException,
			// which is turned into a false result.
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		
		if(packageInfo != null)
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
	

    /**
     * 获得已安装的非系统程序
     *
     */
    public static List<AppInfo> getAllApps(Context context) {        
        List<AppInfo> appInfoList = new ArrayList<AppInfo>();               
        // Flag 0 is enough here because only the basic fields and applicationInfo are read.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        
        if(packageInfoList!=null)
        {
        	for(PackageInfo packageInfo:packageInfoList){
        		// Packages carrying the FLAG_SYSTEM bit are skipped, so the list holds only the
        		// other installed packages.
        		if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
        			AppInfo appInfo = new AppInfo();  
        			// loadLabel and loadIcon resolve the installed package's own resources, so no
        			// reflection is needed here.
        			appInfo.setAppName(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
        			appInfo.setAppPackegeName(packageInfo.packageName);
        			appInfo.setAppVersionCode(String.valueOf(packageInfo.versionCode));
        			appInfo.setAppVersionName(packageInfo.versionName);
        			appInfo.setAppIcon(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
        			appInfoList.add(appInfo); 
        		}
        		
        	}
        }
        else
        {
        	// A null package list still yields an empty list, never null.
        	return appInfoList;
        } 
        
        return appInfoList;
    }  
	

    /** 
     * 下载apk文件
	 * 
     * @param context 上下文
     * @param url 下载路径
     * @param descrip  下载描述信息
     * @param apkName 保存的apk名称
     */
	public static void downLoadApkfile(Context context,String url,String descrip,String apkName)
	{
		// Only url and apkName are passed on, with null as the third argument, to the shared
		// ApkDownloadHelper instance for this context.
		ApkDownloadHelper.getInstance(context).downloadApk(url, apkName,null);
	}
    
}
