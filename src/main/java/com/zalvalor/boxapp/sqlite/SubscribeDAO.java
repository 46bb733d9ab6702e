package com.zalvalor.boxapp.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO over the subscribe table: which message types (see MessageTypeDAO) each account subscribes
 * to, and how many messages of each it has not read. Rows are keyed by (message type, user id).
 */
public class SubscribeDAO {

    private final static String Tag = "SubscribeDAO";

    private DatabaseHelper helper;

    public SubscribeDAO(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * The subscription of this user to this type, or null when the user does not subscribe to it.
     */
    public SubscribeInfo query(int message_type, long user_id) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(SubscribeTable.TABLE_NAME, null,
                SubscribeTable.COLUMN_MESSAGE_TYPE + "=? and " + SubscribeTable.COLUMN_USER_ID + "=?",
                new String[] { String.valueOf(message_type), String.valueOf(user_id) },
                null, null, null);
        SubscribeInfo p = null;
        if (cursor.moveToNext()) {
            p = new SubscribeInfo(0, 0);
            copyData(p, cursor);
        }
        cursor.close();
        return p;
    }

    /**
     * Every subscription of this user, in the order they were stored.
     */
    public List<SubscribeInfo> query(long user_id) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(SubscribeTable.TABLE_NAME, null,
                SubscribeTable.COLUMN_USER_ID + "=?",
                new String[] { String.valueOf(user_id) }, null, null, SubscribeTable.COLUMN_ID);
        List<SubscribeInfo> data = new ArrayList<SubscribeInfo>();
        while (cursor.moveToNext()) {
            SubscribeInfo p = new SubscribeInfo(0, 0);
            copyData(p, cursor);
            data.add(p);
        }
        cursor.close();
        return data;
    }

    /**
     * Returns the row id, or -1 when the row could not be stored (for example when it exists).
     */
    public long insert(SubscribeInfo p) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        copyData(values, p);
        long id = db.insert(SubscribeTable.TABLE_NAME, null, values);
        Log.d(Tag, "insert id --->" + id);
        return id;
    }

    /**
     * Writes the unread count of the row matching p's type and user. Returns the number of rows
     * changed.
     */
    public int update(SubscribeInfo p) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        copyData(values, p);
        return db.update(SubscribeTable.TABLE_NAME, values,
                SubscribeTable.COLUMN_MESSAGE_TYPE + "=? and " + SubscribeTable.COLUMN_USER_ID + "=?",
                new String[] { String.valueOf(p.m_message_type), String.valueOf(p.m_user_id) });
    }

    public int delete(int message_type, long user_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.delete(SubscribeTable.TABLE_NAME,
                SubscribeTable.COLUMN_MESSAGE_TYPE + "=? and " + SubscribeTable.COLUMN_USER_ID + "=?",
                new String[] { String.valueOf(message_type), String.valueOf(user_id) });
        Log.i(Tag, count + "");
        return count;
    }

    /**
     * Sets the unread count of this type to 0 for the master account (the same account
     * PersonDAO.getMaster returns).
     */
    public int clearMasterUnreadCount(int message_type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SubscribeTable.COLUMN_UNREAD_COUNT, 0);
        return db.update(SubscribeTable.TABLE_NAME, values,
                SubscribeTable.COLUMN_MESSAGE_TYPE + "=? and " + SubscribeTable.COLUMN_USER_ID
                        + " in (select " + PersonTable.COLUMN_USER_ID + " from " + PersonTable.TABLE_NAME
                        + " order by " + PersonTable.COLUMN_MASTER + " desc, " + PersonTable.COLUMN_ID
                        + " desc limit 1)",
                new String[] { String.valueOf(message_type) });
    }

    /**
     * The unread messages of this user over every subscribed type whose category (the type
     * column of messageType, e.g. MessageTypeDAO.MSG_TYPE_SUBSCRIBE) is cate.
     */
    public int queryUnreadCountByCate(long user_id, int cate) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select sum(" + SubscribeTable.COLUMN_UNREAD_COUNT + ") from "
                + SubscribeTable.TABLE_NAME + " where " + SubscribeTable.COLUMN_USER_ID + "=? and "
                + SubscribeTable.COLUMN_MESSAGE_TYPE + " in (select cast("
                + MessageTypeTable.COLUMN_MESSAGE_TYPE + " as integer) from "
                + MessageTypeTable.TABLE_NAME + " where " + MessageTypeTable.COLUMN_TYPE + "=?)",
                new String[] { String.valueOf(user_id), String.valueOf(cate) });
        int count = 0;
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    private void copyData(SubscribeInfo p, Cursor cursor) {
        p.m_message_type = cursor.getInt(cursor.getColumnIndex(SubscribeTable.COLUMN_MESSAGE_TYPE));
        p.m_user_id = cursor.getLong(cursor.getColumnIndex(SubscribeTable.COLUMN_USER_ID));
        p.m_unread_count = cursor.getInt(cursor.getColumnIndex(SubscribeTable.COLUMN_UNREAD_COUNT));
    }

    private ContentValues copyData(ContentValues values, SubscribeInfo p) {
        values.put(SubscribeTable.COLUMN_MESSAGE_TYPE, p.m_message_type);
        values.put(SubscribeTable.COLUMN_USER_ID, p.m_user_id);
        values.put(SubscribeTable.COLUMN_UNREAD_COUNT, p.m_unread_count);
        return values;
    }

    /**
     * Row of subscribe. A new one has no unread messages.
     */
    public static class SubscribeInfo {
        public int m_message_type;
        public long m_user_id;
        public int m_unread_count;

        public SubscribeInfo(int message_type, long user_id) {
            m_message_type = message_type;
            m_user_id = user_id;
            m_unread_count = 0;
        }

        @Override
        public String toString() {
            return "SubscribeInfo{" +
                    "m_message_type=" + m_message_type +
                    ", m_user_id=" + m_user_id +
                    ", m_unread_count=" + m_unread_count +
                    '}';
        }
    }
}
