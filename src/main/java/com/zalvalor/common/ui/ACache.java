package com.zalvalor.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Small key/value file cache kept in the "ACache" folder of the app's cache dir: one file per
 * key, holding the text of a string, a JSON object or a JSON array. Written for this project in
 * place of the missing class; only the members the screens call.
 */
public class ACache {

	private static final Map<String, ACache> instances = new HashMap<String, ACache>();

	private final File cacheDir;

	private ACache(File dir) {
		cacheDir = dir;
	}

	/**
	 * One instance per cache folder; every caller of the same app shares it.
	 */
	public static synchronized ACache get(Context ctx) {
		File dir = new File(ctx.getCacheDir(), "ACache");
		String key = dir.getAbsolutePath();
		ACache cache = instances.get(key);
		if (cache == null) {
			cache = new ACache(dir);
			instances.put(key, cache);
		}
		return cache;
	}

	/**
	 * True when the device has an active network that is available.
	 */
	public static boolean isOpenNetwork(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	public void put(String key, String value) {
		if (value == null) {
			remove(key);
			return;
		}
		write(key, value.getBytes(StandardCharsets.UTF_8));
	}

	public void put(String key, JSONObject value) {
		put(key, value == null ? null : value.toString());
	}

	public void put(String key, JSONArray value) {
		put(key, value == null ? null : value.toString());
	}

	/**
	 * Null when the key was never put or its file was cleared.
	 */
	public String getAsString(String key) {
		byte[] data = read(key);
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	public JSONObject getAsJSONObject(String key) {
		String s = getAsString(key);
		if (s == null)
			return null;
		try {
			return new JSONObject(s);
		} catch (Exception e) {
			return null;
		}
	}

	public JSONArray getAsJSONArray(String key) {
		String s = getAsString(key);
		if (s == null)
			return null;
		try {
			return new JSONArray(s);
		} catch (Exception e) {
			return null;
		}
	}

	public Bitmap getAsBitmap(String key) {
		File f = file(key);
		if (!f.exists())
			return null;
		return BitmapFactory.decodeFile(f.getAbsolutePath());
	}

	private synchronized boolean remove(String key) {
		return file(key).delete();
	}

	private File file(String key) {
		try {
			return new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return new File(cacheDir, String.valueOf(key.hashCode()));
		}
	}

	private synchronized void write(String key, byte[] data) {
		// The folder may have been removed by the cache cleaning in the settings.
		cacheDir.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file(key));
			out.write(data);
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

	private synchronized byte[] read(String key) {
		File f = file(key);
		if (!f.exists())
			return null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(f);
			byte[] data = new byte[(int) f.length()];
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0)
					break;
				off += n;
			}
			return data;
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
