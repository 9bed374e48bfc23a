/*
 * Provides thin static wrappers over the shared Universal Image Loader singleton. The loadImage
 * overloads display an image into a view asynchronously, optionally with display options, a
 * completion listener and a progress listener. downImage fetches a Bitmap synchronously on the
 * calling thread. The singleton must be initialized before any call.
 */
package com.lormero.bpm.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ImageLoadUtil {
    public static void loadImage(final String url,final ImageView imageView) {
    	ImageLoader.getInstance().displayImage(url, imageView);
    }
    public static void loadImage(final String url,final ImageView imageView,final DisplayImageOptions o) {
    	ImageLoader.getInstance().displayImage(url, imageView,o);
    }
    public static void loadImage(final String imgUrl, final ImageView imageView,
			final DisplayImageOptions o, final ImageLoadingListener listener) {
    	ImageLoader.getInstance().displayImage(imgUrl, imageView, o, listener);
    }
    public static void loadImage(final String url,
			final ImageView imageView, final DisplayImageOptions o,
			final ImageLoadingListener listener,
			final ImageLoadingProgressListener progressListener) {
    	ImageLoader.getInstance().displayImage(url, imageView, o, listener, progressListener);
    }
    public static Bitmap downImage(final String url,final DisplayImageOptions o) {
    	// Blocks until loading finishes and returns null if it fails, so it belongs off the main
    	// thread.
    	Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url, o);
		return bitmap;
    }
    public static Bitmap downImage(final String url) {
    	Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
		return bitmap;
    }
}
