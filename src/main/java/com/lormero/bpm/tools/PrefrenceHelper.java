/*
 * Wraps one private SharedPreferences file, named by PRENAME, that holds login state, saved
 * credentials, server address, checkbox flags, department, avatar image and a file size string.
 * Each method opens that file again and reads or writes a single key. Saves commit synchronously,
 * and some return commit's result. Two helpers unrelated to storage check for a Wi-Fi connection
 * and whether a package is installed.
 */
package com.lormero.bpm.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.ralberio.bpm.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class PrefrenceHelper {
	private static final String PRENAME = "jereH-prefrence";
	private static final String USER_NAME = "userName";
	private static final String USER_PWD = "userPWd";
	private static final String SERVER_ULR = "serverUrl";
	private static final String ISLOGIN = "islogin";
	public static final String ISCHECKED = "ischeck";
	public static final String ISAUTOLOGIN = "isautologin";

	/** 设置和获取是否已经登陆 **/
	public static void saveIsLogin(Context context, boolean isLogin) {
		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		sp.edit().putBoolean(ISLOGIN, isLogin).commit();
	}

	public static boolean getIsLoginState(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		return sp.getBoolean(ISLOGIN, false);
	}

	/**
	 * Reads any string key from the same file, with an empty default. Passing ISLOGIN would throw
	 * ClassCastException, because saveIsLogin stores a boolean under it.
	 */
	public static String getIsLogin(Context context, String IsLogin) {
		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		return sp.getString(IsLogin, "");
	}

	/** 设置和获取 服务地址 **/
	public static boolean saveHttpServerUrl(Context context, String url) {
		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		return sp.edit().putString(SERVER_ULR, url).commit();
	}

	public static String getHttpServerUrl(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		//设置默认服务地址
		String str="http://server.example/mobile/cxf/jaxrs";
      // Returns the built-in address until saveHttpServerUrl has stored a value.
      return sp.getString(SERVER_ULR,str );
	}

	/** 保存用户信息 **/
	public static boolean savaUser(Context context, String userName, String pwd) {
		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		// These are two separate commits. If the first fails, && skips the second and false is
		// returned. If only the second fails, the name is already stored.
		return sp.edit().putString(USER_NAME, userName).commit()
				&& sp.edit().putString(USER_PWD, pwd).commit();
	}

	public static String getUserName(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		return sp.getString(USER_NAME, "");
	}

	public static String getUserPwd(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		return sp.getString(USER_PWD, "");
	}
    /**
     * 保存是否记住密码
     */
	public static void saveIsCheckedState(Context context, boolean isChecked) {
		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		sp.edit().putBoolean(ISCHECKED, isChecked).commit();
	}

	public static boolean getIsCheckedState(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		return sp.getBoolean(ISCHECKED, false);
	}
	/**
	 * 保存是否自动登陆
	 */
	public static void saveIsAutoLoginState(Context context, boolean isAutoLogin) {
		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		sp.edit().putBoolean(ISAUTOLOGIN, isAutoLogin).commit();
	}

	public static boolean getAutoLoginState(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		return sp.getBoolean(ISAUTOLOGIN, false);
	}

	// 保存部门名称
	public static boolean saveUserDept(Context context, String deptName) {

		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		return sp.edit().putString("deptname", deptName).commit();
	}

	public static String getUserDept(Context context) {

		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		return sp.getString("deptname", "");
	}
  
	// 保存头像
	public static void saveUserHeadIco(Context context,Bitmap bitmap) {
		SharedPreferences mySharedPreferences=context.getSharedPreferences(PRENAME, 
				Context.MODE_PRIVATE); 
	if (bitmap!=null){  
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Preferences hold only primitives and strings, so the PNG bytes are stored as Base64
		// text. PNG is lossless, so the quality value 50 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
		String imageBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
		mySharedPreferences.edit().putString("userHeadIco",  imageBase64).commit();  
		}else{
			// Putting null removes the key, so getUserHeadIco then shows the default icon.
			mySharedPreferences.edit().putString("userHeadIco",null).commit();
		}
	}

	public static void getUserHeadIco(Context context,ImageView imageView) {
		SharedPreferences mySharedPreferences=context.getSharedPreferences(PRENAME, 
				Context.MODE_PRIVATE);
		String imageBase64 = mySharedPreferences.getString("userHeadIco", null);  
		if(imageBase64!=null){
			// Reverses saveUserHeadIco: the Base64 text becomes PNG bytes, which are decoded into
			// a Drawable for the view.
			byte[] base64Bytes=Base64.decodeBase64(imageBase64.getBytes());
			ByteArrayInputStream bais =new ByteArrayInputStream(base64Bytes);
			imageView.setImageDrawable(Drawable.createFromStream(new ByteArrayInputStream(base64Bytes), "userHeadIco"));
		}else{
			// When no avatar is stored, the bundled default head icon is shown.
			imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.userhead_ico));
		}
	}
	
	/**判断是否为wifi上网**/
	public static boolean checkIsWifi(Context mContext) {
		ConnectivityManager conManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		// Returns false when there is no active network, since getActiveNetworkInfo then returns
		// null.
		return (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}
	/**
	 * @return 判读应用程序是否安装
	 */
	public static boolean isonAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		// Flag 0 requests basic package info only. The names are copied into a list and searched
		// linearly.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}
	
	
	// 保存内存卡各文件夹文件大小
	public static boolean saveFileSize(Context context, String size) {
		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		return sp.edit().putString("filesize", size).commit();
	}
	
	/**
	 * Returns an empty string when nothing has been saved.
	 */
	public static  String  getFileSize(Context context){
		SharedPreferences sp = context.getSharedPreferences(PRENAME,
				Context.MODE_PRIVATE);
		return sp.getString("filesize", "");
		
		
	}
}
