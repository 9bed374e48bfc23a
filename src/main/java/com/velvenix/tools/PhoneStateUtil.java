/*
 * Reads screen, network, GPS, device and app details and keeps some of them in the private
 * preferences file PREFERENCE_NAME. loadPhoneSate writes once: a JSON string under PHONESTATE plus
 * the screen height and width as ints. Later calls see SCREEN_HEIGHT and write nothing.
 * getPhoneHeightSaved and getPhoneWidthSaved read those ints back and return 0 until that write
 * has committed. The other methods query system services live each time.
 */
package com.velvenix.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.velvenix.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneStateUtil {
	public static final String PREFERENCE_NAME = "ralberioPhoneStateUtil";
	/**
	 * 获取终端信息提前保存起来，以备后用
	 * @param activity
	 * @return
	 */
	public static boolean loadPhoneSate(Activity activity){
		boolean flag = false;
		SharedPreferences preference = activity.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// The stored height is the marker that the save happened, so the values are captured once
		// and not refreshed on later calls.
		if (preference.contains(Utils.PhoneState.SCREEN_HEIGHT)) {
			flag = true;
		} else {
			JSONObject bodyObj = new JSONObject();
			try {
				// JSONObject.put with a null value removes the key, so a null device id leaves
				// TERMINAL_KEY out of the JSON.
				bodyObj.put(Utils.PhoneState.SCREEN_HEIGHT, getPhoneHeight(activity));
				bodyObj.put(Utils.PhoneState.SCREEN_WIDTH, getPhoneWidth(activity));
				bodyObj.put(Utils.PhoneState.TERMINAL_NAME, android.os.Build.MODEL);
				bodyObj.put(Utils.PhoneState.TERMINAL_KEY, getImsi(activity));
				bodyObj.put(Utils.PhoneState.TERMINAL_SYSTEMCODE, android.os.Build.VERSION.RELEASE);
				bodyObj.put(Utils.PhoneState.APP_VERSION, getAppVersionName(activity));
			} catch (JSONException e) {
				// A JSON error returns false without writing, so the next call tries again.
				return flag;
			}
			// commit writes synchronously and returns whether it succeeded, which becomes the
			// method's result.
			flag = preference.edit().putString(Utils.PhoneState.PHONESTATE, bodyObj.toString())
					.putInt(Utils.PhoneState.SCREEN_HEIGHT, getPhoneHeight(activity))
					.putInt(Utils.PhoneState.SCREEN_WIDTH, getPhoneWidth(activity))
					.commit();
		}
		return flag;
	}
	/**
	 * 获得手机屏幕高度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getPhoneHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	
	
	/**
	 * 传activity
	 * 获取保存的手机屏幕高度(单位为像素)
	 * @return
	 */
	public static int getPhoneHeightSaved(Activity activity) {
		SharedPreferences preference = activity.getSharedPreferences(
				PhoneStateUtil.PREFERENCE_NAME, Context.MODE_PRIVATE);
		// 0 means loadPhoneSate has not stored a value yet.
		return preference.getInt(Utils.PhoneState.SCREEN_HEIGHT, 0);
	}

	/**
	 * 获得手机屏幕宽度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getPhoneWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	/**
	 * 传Context
	 * 获取保存的手机宽度（像素）
	 * @return	
	 */
	public static int getPhoneWidthSaved(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				PhoneStateUtil.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return preference.getInt(Utils.PhoneState.SCREEN_WIDTH, 0);
	}

	
	/**
	 * 获取手机分辩率，返回xxx*xxx
	 * @param activity
	 * @return
	 */
	public static String getTernimalResolution(Activity activity) {
		
		// Width comes first, e.g. "1080*1920".
		return new StringBuilder(String.valueOf(getPhoneWidth(activity))).append("*").append(getPhoneHeight(activity)).toString();
	}

	
	/**
	 * 判断网络是否连接
	 * @param context
	 * @return
	 */
	public static boolean isNetWorkConected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// No active network (null) or one that is not available counts as disconnected.
		if (net != null && net.isAvailable()) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取GPS定位是否打开
	 * @param context
	 * @return
	 */
	public static final boolean isGPSOpened(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked; network-based location is not considered.
		boolean open = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return open;
	}
	
	/**
	 * 获取硬件标示
	 * @param context
	 * @return
	 */
	public static  String getImsi(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		try {	
			// getDeviceId can return null, which is passed on as is. An exception such as a
			// missing permission yields "" instead.
			String imsi = tm.getDeviceId();
			return imsi;
		} catch (Exception exception) {
			Log.w("PhoneStateUtil", "获取硬件标示错误");
			exception.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 获取App当前版本名称
	 * @param ctx 上下文对象
	 * @return
	 */
	public static String getAppVersionName(Context ctx) {
		String versionName = "";
		try {	
			PackageManager pm = ctx.getPackageManager();
		    PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
		    versionName = pi.versionName;
		    // A null or empty version name gives ""; so does any exception, through the initial
		    // value.
		    if (versionName == null || versionName.length() <= 0) {
		    	return "";
		    }
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}
}
