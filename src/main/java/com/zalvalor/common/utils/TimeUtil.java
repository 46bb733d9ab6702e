package com.zalvalor.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time text for the device list.
 */
public class TimeUtil {

	/**
	 * A time in seconds since 1970 as "yyyy-MM-dd HH:mm".
	 */
	public static String getDateToString1(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000L));
	}
}
