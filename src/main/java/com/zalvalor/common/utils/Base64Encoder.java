package com.zalvalor.common.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Standard Base64 (one line, with padding) of a text's UTF-8 bytes.
 */
public class Base64Encoder {

	public static String encode(String s) {
		if (s == null) {
			return null;
		}
		try {
			return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
		}
	}
}
