/*
 * Blocks a repeat tap on the same view within one second, using a single static last-click record.
 */
package com.lormero.bpm.utils;

/**
 * 防止重复点击,同一审批不重复提交
 */
public class ButtonOnclickUtil {
	private static final long INTERVAL = 1000;
	private static int lastViewId;
	private static long lastClickTime;

	/** 同一控件在间隔内再次点击返回 true */
	public static boolean isFastDoubleClick(int viewId) {
		long now = System.currentTimeMillis();
		// Example: clicks on the same id at 0 ms and 600 ms make the second fast. A third at 1500
		// ms is compared with 600, 900 ms apart, so it is also fast.
		boolean fast = viewId == lastViewId && now - lastClickTime < INTERVAL;
		lastViewId = viewId;
		lastClickTime = now;
		return fast;
	}
}
