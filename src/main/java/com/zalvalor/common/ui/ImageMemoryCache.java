package com.zalvalor.common.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory level of the image cache: bitmaps by URL in an LRU map sized to a quarter of the app's
 * memory class. Written for this project in place of the missing class.
 */
public class ImageMemoryCache {

	private final LruCache<String, Bitmap> cache;

	public ImageMemoryCache(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int memClass = am != null ? am.getMemoryClass() : 16;
		if (memClass <= 0)
			memClass = 16;
		int size = 1024 * 1024 * memClass / 4;
		cache = new LruCache<String, Bitmap>(size) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public Bitmap getBitmapFromCache(String url) {
		if (url == null)
			return null;
		return cache.get(url);
	}

	public void addBitmapToCache(String url, Bitmap bitmap) {
		if (url != null && bitmap != null)
			cache.put(url, bitmap);
	}
}
