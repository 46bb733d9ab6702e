package com.zalvalor.common.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network level of the image cache: downloads one image. Runs on the caller's thread, so it
 * belongs off the UI thread. Written for this project in place of the missing class.
 */
public class ImageGetFromHttp {

	private static final String TAG = "ImageGetFromHttp";

	/**
	 * The decoded image, or null when the download or the decoding fails.
	 */
	public static Bitmap downloadBitmap(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			in = conn.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Log.w(TAG, "download failed: " + url, e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (conn != null)
				conn.disconnect();
		}
	}
}
