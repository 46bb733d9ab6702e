package com.zalvalor.common.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File level of the image cache: one PNG per URL in the "ImageFileCache" folder of the app's
 * cache dir (java.io.tmpdir, which Android points at the app's cache dir). Written for this
 * project in place of the missing class.
 */
public class ImageFileCache1 {

	private final File dir;

	public ImageFileCache1() {
		dir = new File(System.getProperty("java.io.tmpdir"), "ImageFileCache");
	}

	/**
	 * The bitmap saved for url, or null when there is none.
	 */
	public Bitmap getImage(String url) {
		if (url == null)
			return null;
		File f = file(url);
		if (!f.exists())
			return null;
		Bitmap bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
		if (bmp == null)
			f.delete();
		return bmp;
	}

	public void saveBitmap(Bitmap bitmap, String url) {
		if (bitmap == null || url == null)
			return;
		dir.mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file(url));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private File file(String url) {
		return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".png");
	}
}
