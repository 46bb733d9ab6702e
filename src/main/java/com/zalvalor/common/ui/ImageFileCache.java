package com.zalvalor.common.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley image cache that keeps bitmaps in memory and on file (through ImageFileCache1), so
 * images survive a restart of the screen. Written for this project in place of the missing
 * class.
 */
public class ImageFileCache implements ImageLoader.ImageCache {

	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	private final ImageFileCache1 files = new ImageFileCache1();

	public ImageFileCache() {
	}

	@Override
	public Bitmap getBitmap(String url) {
		Bitmap bmp = memory.get(url);
		if (bmp == null) {
			bmp = files.getImage(url);
			if (bmp != null)
				memory.put(url, bmp);
		}
		return bmp;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		memory.put(url, bitmap);
		files.saveBitmap(bitmap, url);
	}
}
