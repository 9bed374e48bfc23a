/*
 * Caches strings in two tiers: an LruCache of strong references limited by total bytes, and a
 * static access-ordered map of at most 15 soft references that receives whatever the LruCache
 * evicts. Lookups try the strong tier, then the soft tier, moving a soft hit back into the strong
 * tier.
 */
package com.velvenix.tools.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description: 文本或网页缓存
 */
public class TextMemoryCache {

	private static final int SOFT_CACHE_SIZE = 15;		// 最近最少使用的容器大小
	private static TextMemoryCache textMemoryHelper;
	private static LinkedHashMap<String, SoftReference<String>> mSoftCache;		// 软引用
	private LruCache<String, String> lruCache;			// 强引用 

	@SuppressWarnings({ "serial", "deprecation" })
	private TextMemoryCache(Context mContext) {
		 
		int memClass = ((ActivityManager) mContext.getSystemService(mContext.ACTIVITY_SERVICE)).getMemoryClass();		 
		// Capacity in bytes is a tenth of the app's per-process memory class; a memory class of 64
		// MB gives 1024*1024*64/10 = 6710886 bytes.
		int cacheSize = 1024 * 1024 * memClass / 10;		//强引用的Text缓存块大小
		lruCache = new LruCache<String, String>(cacheSize) {
			@Override
			protected int sizeOf(String key, String value) {
				// 这个方法会在每次存入缓存的时候调用
				byte[] bt = value.getBytes();
				// Entries are weighed by byte length in the platform default charset.
				return bt.length;
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
				// 当硬引用缓存容量已满时，会使用LRU算法将最近没有被使用的文本转入软引用缓存
				if (evicted && oldValue != null) {
					// Values evicted from the strong cache stay reachable through a soft reference
					// until the GC clears them.
					mSoftCache.put(key, new SoftReference<String>(oldValue));
				}
			}
		};

		/**
		 *  第一个参数：initialCapacity-初始大小
		 *  第二个参数：LOAD_FAKTOR-载入因子
		 *  第三个参数：LRU-最近最少使用为真,插入为假
		 */
		mSoftCache = new LinkedHashMap<String, SoftReference<String>>(SOFT_CACHE_SIZE, 0.75f, true) {
			private static final long serialVersionUID = 6040103833179403725L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<String, SoftReference<String>> eldest) {
				// With access order on, the sixteenth insertion drops the least recently read
				// entry, keeping at most 15 soft references.
				if (size() > SOFT_CACHE_SIZE) {
					return true;
				}
				return false;
			}
		};

	}

	public static TextMemoryCache getInstance(Context mContext) {

		if (textMemoryHelper == null) {
			textMemoryHelper = new TextMemoryCache(mContext);
		}
		return textMemoryHelper;
	}

	/**
	 * 添加文本到缓存
	 * @param key
	 * @param values
	 */
	public void addTextToMemoryCache(String key, String values) {

		// The lookup also promotes a soft-tier hit, so an existing key is never overwritten here;
		// use addTextToCache to replace a value.
		String value = getTextFromMemCache(key);
		if (value == null) {
			lruCache.put(key, values);
		}
	}

	/**
	 * 从缓存中取出文本
	 * @param key
	 * @return
	 */
	public String getTextFromMemCache(String key) {
	    String bitmap = null;
		if (key != null) {
			synchronized (lruCache) {
				bitmap = lruCache.get(key);
				if (bitmap != null) {
					// 如果找到的话，把元素移到linkedhashmap的最前面，从而保证在LRU算法中是最后被删除
					lruCache.remove(key);
					lruCache.put(key, bitmap);
					return bitmap;
				}
			}

			synchronized (mSoftCache) {
				SoftReference<String> bitmapReference = mSoftCache.get(key);
				if (bitmapReference != null) {
					bitmap = bitmapReference.get();
					if (bitmap != null) {
						// 将文本移回LruCache
						lruCache.put(key, bitmap);
						mSoftCache.remove(key);
						return bitmap;
					} else {
						mSoftCache.remove(key);
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * 添加文本到缓存
	 * @param url
	 * @param textStr
	 */
	public void addTextToCache(String url, String textStr) {

		if (textStr != null) {
			synchronized (lruCache) {
				lruCache.put(url, textStr);
			}
		}
	}

	/***
	 * 清空缓存
	 */
	public void clearCache() {
		// Only the soft tier is emptied; texts in lruCache stay readable.
		mSoftCache.clear();
	}
	
}
