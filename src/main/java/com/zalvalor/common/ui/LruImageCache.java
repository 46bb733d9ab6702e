package com.zalvalor.common.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * App-wide Volley image cache in memory: one LRU map of bitmaps, sized to an eighth of the heap,
 * shared by every adapter through {@link #instance()}. Written for this project in place of the
 * missing class.
 */
public class LruImageCache implements ImageLoader.ImageCache {

	private static LruImageCache instance;

	private final LruCache<String, Bitmap> cache;

	private LruImageCache() {
		int size = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		cache = new LruCache<String, Bitmap>(size) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static synchronized LruImageCache instance() {
		if (instance == null)
			instance = new LruImageCache();
		return instance;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
