package com.zalvalor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text values kept in the app's preference file "preference_utility".
 */
public class PreferenceUtility {
	private static final String PREF_NAME = "preference_utility";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void saveData(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	/**
	 * The value, or "" when none is stored.
	 */
	public static String getStringData(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void clearData(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}
}
