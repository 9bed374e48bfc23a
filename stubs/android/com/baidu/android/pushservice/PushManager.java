package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu's push service, which no registry serves: it logs the call and binds nothing.
 */
public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		Log.i("PushManager", "startWork(" + loginType + ", " + apiKey + "): push stand-in, nothing bound");
	}
}
