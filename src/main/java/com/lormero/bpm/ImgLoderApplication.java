/*
 * Holds one application-wide instance, starts the universal image loader with its default
 * configuration, and keeps a list of open activities. Callers register screens with addActivity
 * and close them later with exitOne or exitAll.
 */
package com.lormero.bpm;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用入口:初始化图片加载,记录打开的界面
 */
public class ImgLoderApplication extends Application {
	/**
	 * Set in onCreate, so getInstance returns null until the application has been created.
	 */
	private static ImgLoderApplication instance;
	/**
	 * Entries stay until exitOne or exitAll removes them. An activity added twice is held twice.
	 */
	private List<Activity> activityList = new ArrayList<Activity>();

	public static ImgLoderApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(getApplicationContext()));
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭与该界面同类的所有界面 */
	public void exitOne(Activity activity) {
		Iterator<Activity> it = activityList.iterator();
		while (it.hasNext()) {
			Activity open = it.next();
			// Matches the exact runtime class, so subclasses are not closed. Iterator.remove keeps
			// the loop free of ConcurrentModificationException.
			if (open.getClass() == activity.getClass()) {
				open.finish();
				it.remove();
			}
		}
	}

	/** 关闭所有界面 */
	public void exitAll() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
