/*
 * Two-level bitmap memory cache. A size-bounded LruCache holds strong references. Bitmaps it drops
 * move into an access-ordered map of at most 15 soft references. A hit there moves the bitmap back
 * into the LruCache.
 */
package com.velvenix.tools.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description: 图片内存缓存,强引用 LRU 之后是软引用
 */
public class ImageMemoryHelper {

	private static final int SOFT_CACHE_SIZE = 15;		// 软引用容器大小
	private static ImageMemoryHelper imageMemoryHelper;
	/**
	 * Static but replaced in each constructor run. Access order (the true flag) makes the eldest
	 * entry the least recently used.
	 */
	private static LinkedHashMap<String, SoftReference<Bitmap>> mSoftCache;		// 软引用
	private LruCache<String, Bitmap> lruCache;			// 强引用

	private ImageMemoryHelper(Context mContext) {
		int memClass = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// Quarter of the app's memory class, in bytes: memClass 64 gives 16 MB, 16777216 bytes.
		int cacheSize = 1024 * 1024 * memClass / 4;		// 强引用图片缓存块大小
		lruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counts bytes, matching cacheSize. A 1000x1000 ARGB_8888 bitmap costs 4000
				// rowBytes × 1000 = 4000000.
				return value.getRowBytes() * value.getHeight();
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				// 强引用满时转入软引用缓存
				if (oldValue != null) {
					// Runs on eviction, replacement and removal, so every dropped bitmap lands in
					// the soft cache.
					mSoftCache.put(key, new SoftReference<Bitmap>(oldValue));
				}
			}
		};
		mSoftCache = new LinkedHashMap<String, SoftReference<Bitmap>>(SOFT_CACHE_SIZE, 0.75f, true) {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
				// Adding a 16th entry drops the least recently used one.
				return size() > SOFT_CACHE_SIZE;
			}
		};
	}

	public static ImageMemoryHelper getInstance(Context mContext) {
		if (imageMemoryHelper == null) {
			imageMemoryHelper = new ImageMemoryHelper(mContext);
		}
		return imageMemoryHelper;
	}

	/**
	 * 添加图片到缓存
	 */
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// Skips keys already cached in either level; the lookup itself may move a soft-cached
		// bitmap back first.
		if (key != null && bitmap != null && getBitmapFromMemCache(key) == null) {
			synchronized (lruCache) {
				lruCache.put(key, bitmap);
			}
		}
	}

	/**
	 * 从缓存中取出图片
	 */
	public Bitmap getBitmapFromMemCache(String key) {
		if (key == null) {
			return null;
		}
		synchronized (lruCache) {
			Bitmap bitmap = lruCache.get(key);
			if (bitmap != null) {
				return bitmap;
			}
		}
		synchronized (mSoftCache) {
			// Removed from the soft map whether or not the bitmap is still alive, so a cleared
			// reference is discarded here.
			SoftReference<Bitmap> reference = mSoftCache.remove(key);
			Bitmap bitmap = reference == null ? null : reference.get();
			// Putting the bitmap back can evict others from the LruCache, which then pass into the
			// soft map while this lock is held.
			if (bitmap != null) {
				// 将图片移回 LruCache
				lruCache.put(key, bitmap);
			}
			return bitmap;
		}
	}
}
