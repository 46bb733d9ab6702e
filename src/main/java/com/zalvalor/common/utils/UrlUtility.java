package com.zalvalor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * URL and device helpers of the requests.
 */
public class UrlUtility {

	/**
	 * The query parameters of url, decoded (UTF-8), each name with all its values in order: the
	 * URL "...?platform=2&a=1&a=2" gives {platform=[2], a=[1, 2]}. A name without "=" has the
	 * value null.
	 */
	public static Map<String, List<String>> splitQuery(URL url) throws UnsupportedEncodingException {
		Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
		String query = url.getQuery();
		if (query == null || query.length() == 0) {
			return params;
		}
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int idx = pair.indexOf('=');
			String key = URLDecoder.decode(idx > 0 ? pair.substring(0, idx) : pair, "UTF-8");
			String value = idx > 0 && pair.length() > idx + 1
					? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : (idx > 0 ? "" : null);
			List<String> values = params.get(key);
			if (values == null) {
				values = new ArrayList<String>();
				params.put(key, values);
			}
			values.add(value);
		}
		return params;
	}

	/**
	 * An id of this device that stays the same across runs: the system's ANDROID_ID, else one made
	 * once and kept in the preferences.
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			// no system id
		}
		if (id != null && id.length() > 0) {
			return id;
		}
		SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
		id = sp.getString("device_id", "");
		if (id.length() == 0) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("device_id", id).commit();
		}
		return id;
	}

	/**
	 * Whether a network connection is up.
	 */
	public static boolean isOpenNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	/**
	 * The value part of an attribute text, such as "+12" of "攻击力+12" or "5%" of "暴击率5%": the
	 * digits with their sign, point and percent sign. A text without digits comes back as it is.
	 */
	public static String patten(String text) {
		if (text == null) {
			return "";
		}
		String value = text.replaceAll("[^0-9.+%\\-]", "");
		return value.matches(".*[0-9].*") ? value : text;
	}
}
