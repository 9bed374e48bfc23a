/*
 * Reads the push-bind flag from private shared preferences. It is false until that key has been
 * written.
 */
package com.lormero.bpm;

import android.content.Context;

/**
 * 推送绑定状态
 */
public class PushUtils {
	private static final String PRENAME = "jereH-prefrence";
	private static final String BIND = "pushBind";

	/** 推送是否已绑定(绑定成功时写入首选项) */
	public static boolean hasBind(Context context) {
		return context.getSharedPreferences(PRENAME, Context.MODE_PRIVATE)
				.getBoolean(BIND, false);
	}
}
