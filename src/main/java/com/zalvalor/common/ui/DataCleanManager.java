package com.zalvalor.common.ui;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Measures and clears the app's cache folders. Written for this project in place of the missing
 * class.
 */
public class DataCleanManager {

	/**
	 * Total size of the files under dir, as text such as "0B", "12.50KB" or "3.20MB".
	 */
	public static String getCacheSize(File dir) throws Exception {
		return getFormatSize(getFolderSize(dir));
	}

	/**
	 * Deletes file, and everything below it when it is a folder.
	 */
	public static void RecursionDeleteFile(File file) {
		if (file == null || !file.exists())
			return;
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children)
					RecursionDeleteFile(child);
			}
		}
		file.delete();
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists())
			return 0;
		if (!file.isDirectory())
			return file.length();
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children)
				size += getFolderSize(child);
		}
		return size;
	}

	private static String getFormatSize(double size) {
		if (size < 1024)
			return (long) size + "B";
		String[] units = { "KB", "MB", "GB", "TB" };
		int i = -1;
		while (size >= 1024 && i < units.length - 1) {
			size /= 1024;
			i++;
		}
		return new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[i];
	}
}
