package com.velvenix.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Static helpers for font scale, toasts, quick-click checks, URL tests and order-keeping
 * de-duplication.
 */
public class SmartUtil {
	private static final long QUICK_CLICK_TIME = 800;
	private static int lastClickId;
	private static long lastClickTime;

	/** 字体不随系统设置缩放,保持固定布局 */
	@SuppressWarnings("deprecation")
	public static void initFontSize(Context context) {
		Configuration config = context.getResources().getConfiguration();
		// Forces fontScale back to 1.0 on this context's resources, so text ignores the system
		// font-size setting.
		if (config.fontScale != 1.0f) {
			config.fontScale = 1.0f;
			context.getResources().updateConfiguration(config,
					context.getResources().getDisplayMetrics());
		}
	}

	/**
	 * @param gravity -1 为默认位置
	 */
	public static void toast(Context context, int gravity, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		// -1 means keep the default toast position. Any other value is used as the gravity with
		// zero offsets.
		if (gravity != -1) {
			toast.setGravity(gravity, 0, 0);
		}
		toast.show();
	}

	public static void toast(Context context, String msg) {
		toast(context, -1, msg);
	}

	/** 同一控件短时间内重复点击返回 true */
	public static boolean checkQuickClick(View view) {
		long now = System.currentTimeMillis();
		// Same 800 ms window for every view, with one shared record. Views without an id all share
		// id -1 and count as the same view.
		boolean quick = view.getId() == lastClickId
				&& now - lastClickTime < QUICK_CLICK_TIME;
		lastClickId = view.getId();
		lastClickTime = now;
		return quick;
	}

	public static boolean isUrl(String url) {
		return url != null && url.matches("(?i)https?://[^\\s/?#]+[^\\s]*");
	}

	/** 去重,保持原顺序 */
	public static <T> List<T> removeDuplicate(List<T> list) {
		// LinkedHashSet keeps the first occurrence by equals/hashCode: [b, a, b, c] becomes [b, a,
		// c].
		return new ArrayList<T>(new LinkedHashSet<T>(list));
	}
}
