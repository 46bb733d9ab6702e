/*
 * Wraps four android.util.Log levels behind one static switch that starts off. Each wrapper turns
 * a null message into an empty string, then either logs and returns Log's result or skips logging
 * and returns -1.
 */
package com.zalvalor.boxapp.logcollector.utils;

import android.util.Log;

public class LogHelper {
	/**
	 * Shared by every caller, so setting it true turns on output for all four levels everywhere.
	 */
	public static boolean enableDefaultLog = false;
	private final static int RETURN_NOLOG = -1;
	
	public static int i(String TAG, String msg) {
		if(msg == null)
			msg = "";
		if(enableDefaultLog)
			return Log.i(TAG, msg);
		else
			return RETURN_NOLOG;
	}
	
	public static int d(String TAG, String msg) {
		if(msg == null)
			msg = "";
		if(enableDefaultLog)
			return Log.d(TAG, msg);
		else
			return RETURN_NOLOG;
	}
	
	public static int e(String TAG, String msg) {
		if(msg == null)
			msg = "";
		if(enableDefaultLog)
			return Log.e(TAG, msg);
		else
			return RETURN_NOLOG;
	}
	
	public static int w(String TAG, String msg) {
		if(msg == null)
			msg = "";
		if(enableDefaultLog)
			return Log.w(TAG, msg);
		else
			return RETURN_NOLOG;
	}
}
