package com.zalvalor.boxapp.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * DAO over the person table, the accounts signed in on this device. The master is the account in
 * use: insert makes the inserted account the master. When no row is marked (the master was
 * deleted while others remain), the most recently inserted account stands in for it, so getMaster
 * is non-null whenever getCount is not 0.
 */
public class PersonDAO {

    private final static String Tag = "PersonDAO";

    private DatabaseHelper helper;

    public PersonDAO(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * The current account, or null when no account is stored (signed out).
     */
    public PersonInfo getMaster() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(PersonTable.TABLE_NAME, null, null, null, null, null,
                PersonTable.COLUMN_MASTER + " desc, " + PersonTable.COLUMN_ID + " desc", "1");
        PersonInfo p = null;
        if (cursor.moveToNext()) {
            p = new PersonInfo(0, "");
            copyData(p, cursor);
        }
        cursor.close();
        return p;
    }

    /**
     * The stored account with this user id, or null when there is none.
     */
    public PersonInfo getUserInfo1(long user_id) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(PersonTable.TABLE_NAME, null,
                PersonTable.COLUMN_USER_ID + "=?",
                new String[] { String.valueOf(user_id) }, null, null, null);
        PersonInfo p = null;
        if (cursor.moveToNext()) {
            p = new PersonInfo(0, "");
            copyData(p, cursor);
        }
        cursor.close();
        return p;
    }

    /**
     * Accounts of one platform, for a list: the cursor has _id (the user id, as CursorAdapter
     * needs an _id column), user_id and name. The caller owns the cursor and must close it.
     */
    public Cursor queryUserByPlatform(int platform) {
        SQLiteDatabase db = helper.getReadableDatabase();
        return db.query(PersonTable.TABLE_NAME,
                new String[] { PersonTable.COLUMN_USER_ID + " as " + PersonTable.COLUMN_ID,
                        PersonTable.COLUMN_USER_ID, PersonTable.COLUMN_NAME },
                PersonTable.COLUMN_PLATFORM + "=?",
                new String[] { String.valueOf(platform) }, null, null,
                PersonTable.COLUMN_ID + " desc");
    }

    /**
     * Stores the account (replacing a stored one with the same user id) and makes it the master.
     * Returns the row id, or -1 on failure.
     */
    public long insert(PersonInfo p) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = -1;
        db.beginTransaction();
        try {
            ContentValues clear = new ContentValues();
            clear.put(PersonTable.COLUMN_MASTER, 0);
            db.update(PersonTable.TABLE_NAME, clear, null, null);
            ContentValues values = new ContentValues();
            copyData(values, p);
            values.put(PersonTable.COLUMN_MASTER, 1);
            id = db.insertWithOnConflict(PersonTable.TABLE_NAME, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (id >= 0) {
                db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
        }
        Log.d(Tag, "insert id --->" + id);
        return id;
    }

    /**
     * Writes every field of p to the row with p.m_user_id. Returns the number of rows changed, 0
     * when the account is not stored.
     */
    public int update(PersonInfo p) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        copyData(values, p);
        return db.update(PersonTable.TABLE_NAME, values, PersonTable.COLUMN_USER_ID + "=?",
                new String[] { String.valueOf(p.m_user_id) });
    }

    /**
     * Removes the account with this user id (sign-out). Returns the number of rows removed.
     */
    public int delete(long user_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.delete(PersonTable.TABLE_NAME, PersonTable.COLUMN_USER_ID + "=?",
                new String[] { String.valueOf(user_id) });
        Log.i(Tag, "delete " + user_id + ": " + count);
        return count;
    }

    /**
     * Removes every stored account.
     */
    public int deleteAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.delete(PersonTable.TABLE_NAME, null, null);
        Log.i(Tag, "deleteAll: " + count);
        return count;
    }

    /**
     * COUNT(*) always yields one row, even on an empty table.
     */
    public int getCount() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(PersonTable.TABLE_NAME, new String[] { "COUNT(*)" }, null, null,
                null, null, null);
        cursor.moveToNext();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    private void copyData(PersonInfo p, Cursor cursor) {
        p.m_user_id = cursor.getLong(cursor.getColumnIndex(PersonTable.COLUMN_USER_ID));
        p.m_user_name = text(cursor, PersonTable.COLUMN_NAME);
        p.m_user_name_base64 = text(cursor, PersonTable.COLUMN_NAME_BASE64);
        p.m_st = text(cursor, PersonTable.COLUMN_ST);
        p.m_image_url = text(cursor, PersonTable.COLUMN_IMAGE_URL);
        p.m_tongbao = text(cursor, PersonTable.COLUMN_TONGBAO);
        p.m_qx_gold = text(cursor, PersonTable.COLUMN_QX_GOLD);
        p.m_qx_hunyu = text(cursor, PersonTable.COLUMN_QX_HUNYU);
        p.m_qfvip = cursor.getInt(cursor.getColumnIndex(PersonTable.COLUMN_QFVIP));
        p.mobilePhoto = text(cursor, PersonTable.COLUMN_MOBILE_PHOTO);
        p.isMobilePhoto = text(cursor, PersonTable.COLUMN_IS_MOBILE_PHOTO);
        // dateStr keeps null when none is stored; readers test it against null.
        p.dateStr = cursor.getString(cursor.getColumnIndex(PersonTable.COLUMN_DATE_STR));
        p.m_platform = (short) cursor.getInt(cursor.getColumnIndex(PersonTable.COLUMN_PLATFORM));
    }

    private static String text(Cursor cursor, String column) {
        String s = cursor.getString(cursor.getColumnIndex(column));
        return s == null ? "" : s;
    }

    private ContentValues copyData(ContentValues values, PersonInfo p) {
        values.put(PersonTable.COLUMN_USER_ID, p.m_user_id);
        values.put(PersonTable.COLUMN_NAME, p.m_user_name);
        values.put(PersonTable.COLUMN_NAME_BASE64, p.m_user_name_base64);
        values.put(PersonTable.COLUMN_ST, p.m_st);
        values.put(PersonTable.COLUMN_IMAGE_URL, p.m_image_url);
        values.put(PersonTable.COLUMN_TONGBAO, p.m_tongbao);
        values.put(PersonTable.COLUMN_QX_GOLD, p.m_qx_gold);
        values.put(PersonTable.COLUMN_QX_HUNYU, p.m_qx_hunyu);
        values.put(PersonTable.COLUMN_QFVIP, p.m_qfvip);
        values.put(PersonTable.COLUMN_MOBILE_PHOTO, p.mobilePhoto);
        values.put(PersonTable.COLUMN_IS_MOBILE_PHOTO, p.isMobilePhoto);
        values.put(PersonTable.COLUMN_DATE_STR, p.dateStr);
        values.put(PersonTable.COLUMN_PLATFORM, p.m_platform);
        return values;
    }

    /**
     * One account. The text fields start as empty strings, except dateStr, which stays null until
     * set.
     */
    public static class PersonInfo {
        public long m_user_id;
        public String m_user_name;
        /** The user name as the sign-in service returns it, Base64 encoded. */
        public String m_user_name_base64 = "";
        /** The session ticket (Base64) of the sign-in. */
        public String m_st = "";
        public String m_image_url = "";
        public String m_tongbao = "";
        public String m_qx_gold = "";
        public String m_qx_hunyu = "";
        public int m_qfvip;
        public String mobilePhoto = "";
        /** "true" or "false", as the server sends IsBindMobile. */
        public String isMobilePhoto = "";
        public String dateStr;
        public short m_platform;

        public PersonInfo(long id, String name) {
            m_user_id = id;
            m_user_name = name;
        }

        public PersonInfo(long id, String name, short platform) {
            m_user_id = id;
            m_user_name = name;
            m_platform = platform;
        }

        @Override
        public String toString() {
            return "PersonInfo{" +
                    "m_user_id=" + m_user_id +
                    ", m_user_name='" + m_user_name + '\'' +
                    ", m_user_name_base64='" + m_user_name_base64 + '\'' +
                    ", m_st='" + m_st + '\'' +
                    ", m_image_url='" + m_image_url + '\'' +
                    ", m_qfvip=" + m_qfvip +
                    ", m_platform=" + m_platform +
                    '}';
        }
    }
}
