package com.zalvalor.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time texts. The server's times arrive in seconds since 1970 (the "/Date(ms)/" values
 * are cut to seconds by the callers); the local ones are texts in the formats below.
 */
public class TimeUtility {

	/** The current time as "yyyy-MM-dd HH:mm:ss"; getStringToDate reads it back. */
	public static String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The current time as "yyyy-MM-dd HH:mm". */
	public static String getDate1() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** Today as "yyyy-MM-dd"; isToday reads it back. */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * Milliseconds since 1970 of a "yyyy-MM-dd HH:mm:ss" text (as getDate makes), or 0 when it does
	 * not parse.
	 */
	public static long getStringToDate(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * Whether a "yyyy-MM-dd" text (as getCurrentDate makes) is today.
	 */
	public static boolean isToday(String date) {
		return getCurrentDate().equals(date == null ? null : date.trim());
	}

	/** A time in seconds as "yyyy-MM-dd". */
	public static String getDateToString(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000L));
	}

	/** A time in seconds as "yyyy-MM-dd HH:mm". */
	public static String getDateToString1(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000L));
	}

	/** A time in seconds as "MM-dd HH:mm", the date of a list entry. */
	public static String displayTime(long seconds) {
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(seconds * 1000L));
	}
}
