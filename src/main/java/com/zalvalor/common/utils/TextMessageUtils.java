package com.zalvalor.common.utils;

import android.os.Build;

/**
 * Device description sent with a sign-in (devinfo: model, system version, city).
 */
public class TextMessageUtils {

	/** The phone model, e.g. "Pixel 7". */
	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/** The Android version, e.g. "14". */
	public static String getPhoneSystem() {
		return Build.VERSION.RELEASE;
	}
}
