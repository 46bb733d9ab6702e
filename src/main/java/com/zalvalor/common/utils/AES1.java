package com.zalvalor.common.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding) of a short text, such as a password, with a 16-character key the
 * caller passes. The cipher text travels as lowercase hex, so it can go into a URL as it is.
 */
public class AES1 {

	/**
	 * Hex cipher text of src, or null when the key is not 16 characters.
	 */
	public static String Encrypt(String src, String key) throws Exception {
		if (src == null || key == null || key.length() != 16) {
			return null;
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return toHex(cipher.doFinal(src.getBytes("UTF-8")));
	}

	/**
	 * The text of a hex cipher text made by Encrypt with the same key, or null when the key is not
	 * 16 characters or src is not such a cipher text.
	 */
	public static String Decrypt(String src, String key) throws Exception {
		if (src == null || key == null || key.length() != 16) {
			return null;
		}
		byte[] encrypted = fromHex(src);
		if (encrypted == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			return new String(cipher.doFinal(encrypted), "UTF-8");
		} catch (java.security.GeneralSecurityException e) {
			return null;
		}
	}

	private static String toHex(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte x : b) {
			sb.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
		}
		return sb.toString();
	}

	private static byte[] fromHex(String s) {
		if (s.length() == 0 || s.length() % 2 != 0) {
			return null;
		}
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			int hi = Character.digit(s.charAt(2 * i), 16);
			int lo = Character.digit(s.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				return null;
			}
			b[i] = (byte) ((hi << 4) | lo);
		}
		return b;
	}
}
