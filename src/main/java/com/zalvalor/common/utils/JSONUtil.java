package com.zalvalor.common.utils;

import org.json.JSONObject;

/**
 * Reads a field of a JSON object with a default for a missing, null or mistyped value.
 */
public class JSONUtil {

	public static String getString(JSONObject obj, String key, String def) {
		if (obj == null || !obj.has(key) || obj.isNull(key)) {
			return def;
		}
		return obj.optString(key, def);
	}

	public static long getLong(JSONObject obj, String key, long def) {
		if (obj == null || !obj.has(key) || obj.isNull(key)) {
			return def;
		}
		return obj.optLong(key, def);
	}

	public static boolean getBoolean(JSONObject obj, String key, boolean def) {
		if (obj == null || !obj.has(key) || obj.isNull(key)) {
			return def;
		}
		return obj.optBoolean(key, def);
	}
}
