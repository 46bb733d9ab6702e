package com.zalvalor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

/**
 * The "LocalStorage" bridge of the web views: a key/value store for the pages that outlives the
 * page (pages call LocalStorage.getItem(key) and so on), kept in the preference file
 * "LocalStorage".
 */
public class LocalStorageJavaScriptInterface {
	private SharedPreferences mPrefs;

	public LocalStorageJavaScriptInterface(Context context) {
		mPrefs = context.getSharedPreferences("LocalStorage", Context.MODE_PRIVATE);
	}

	/**
	 * The value stored under key, or null when there is none.
	 */
	@JavascriptInterface
	public String getItem(String key) {
		return key == null ? null : mPrefs.getString(key, null);
	}

	@JavascriptInterface
	public void setItem(String key, String value) {
		if (key != null) {
			mPrefs.edit().putString(key, value).commit();
		}
	}

	@JavascriptInterface
	public void removeItem(String key) {
		if (key != null) {
			mPrefs.edit().remove(key).commit();
		}
	}

	@JavascriptInterface
	public void clear() {
		mPrefs.edit().clear().commit();
	}
}
