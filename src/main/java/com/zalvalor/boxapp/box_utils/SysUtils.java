package com.zalvalor.boxapp.box_utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.zalvalor.boxapp.db.MessageDB;
import com.zalvalor.boxapp.sqlite.PersonDAO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small helpers of the screens: asset text, cache-busting URLs, long log output, a byte store in
 * the preferences and the unread chat count.
 */
public class SysUtils {

    /**
     * The text (UTF-8) of an asset file, or "" when it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }

    /**
     * url (which ends in "v=") with the current time appended, so that no cache serves an old
     * copy.
     */
    public static String getUrl(String url) {
        return url + System.currentTimeMillis();
    }

    /**
     * Logs text in pieces of at most showCount characters, since logcat cuts long lines.
     */
    public static void showLogCompletion(String log, int showCount, String tag) {
        if (log == null) {
            Log.i(tag, "null");
            return;
        }
        if (showCount <= 0) {
            showCount = log.length() + 1;
        }
        for (int i = 0; i < log.length(); i += showCount) {
            Log.i(tag, log.substring(i, Math.min(log.length(), i + showCount)));
        }
    }

    /**
     * Keeps value (Base64 encoded) in the preferences file named key, under key.
     */
    public static void saveObj(String key, byte[] value, Context context) {
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        sp.edit().putString(key, value == null ? "" : Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    /**
     * Number of unread chat messages of this account.
     */
    public static int getNewMessageAll(Context context, PersonDAO.PersonInfo info) {
        if (info == null) {
            return 0;
        }
        return new MessageDB(context).getNewCountAll(String.valueOf(info.m_user_id));
    }
}
