/*
 * Stores and reads rows of the messages table, each a MessagesInfo with a row id, message type,
 * user id and text value. Inserting a message also raises the unread count of the matching
 * subscription through SubscribeDAO. The two tables therefore stay in step only for rows added
 * through insert. Reads map rows by column name in copyData, and queryAllCursor returns an open
 * cursor the caller must close.
 */
package com.zalvalor.boxapp.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalvalor.boxapp.Data.MessagesInfo;

import java.util.ArrayList;
import java.util.List;

public class MessagesDAO {

    private DatabaseHelper helper;
    /**
     * Used only by insert to raise the unread counter.
     */
    private SubscribeDAO m_sub_dao;

    public MessagesDAO(Context context) {
        helper = new DatabaseHelper(context);
        m_sub_dao = new SubscribeDAO(context);
    }

    public long insert(MessagesInfo p) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        copyData(values, p);
        // _id is removed so SQLite assigns it through autoincrement, whatever m_id holds.
        values.remove(MessagesTable.COLUMN_ID);
        long id = db.insert(MessagesTable.TABLE_MESSAGE, MessagesTable.COLUMN_MESSAGE_TYPE, values);
        // The subscription is touched only after a successful insert, because insert returns -1 on
        // failure.
        if (id > 0){
            SubscribeDAO.SubscribeInfo sub_info = m_sub_dao.query(p.m_message_type, p.m_user_id);
            // Example: a subscription with 4 unread becomes 5 when a message for its type and user
            // is stored.
            sub_info.m_unread_count ++;
            m_sub_dao.update(sub_info);
        }
        Log.d("MessagesDAO", "insert id --->" + id);
        return id;
    }

    /**
     * The argument is compared with message_type, not _id, so every message of that type is
     * removed.
     */
    public int delete(long id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.delete(MessagesTable.TABLE_MESSAGE,  MessagesTable.COLUMN_MESSAGE_TYPE + "=?",
                new String[] { id + "" });
        Log.i("MessagesDAO", count + "");
        return count;
    }

    public MessagesInfo query(int id){
        SQLiteDatabase db = helper.getReadableDatabase();
        // Looks up by _id and returns null when no row matches.
        Cursor cursor = db.query(MessagesTable.TABLE_MESSAGE, null,
                MessagesTable.COLUMN_ID + "=?",
                new String[] { id + "" }, null, null, null);
        MessagesInfo p = null;
        if(cursor.moveToNext()) {
            p = new MessagesInfo();
            copyData(p, cursor);
        }
        cursor.close();
        return p;
    }

    public List<MessagesInfo> query(int message_type, long user_id){
        SQLiteDatabase db = helper.getReadableDatabase();
        // Both values are bound as strings; the integer affinity of the two columns converts them
        // for the comparison.
        Cursor cursor = db.query(MessagesTable.TABLE_MESSAGE, null,
                MessagesTable.COLUMN_MESSAGE_TYPE + "=? and " + MessagesTable.COLUMN_USER_ID + "=?",
                new String[] { message_type + "", user_id + "" }, null, null, null);
        List<MessagesInfo> data = new ArrayList<MessagesInfo>();
        while (cursor.moveToNext()) {
            MessagesInfo p = new MessagesInfo();
            copyData(p, cursor);
            data.add(p);
        }
        cursor.close();
        return data;
    }


    public List<MessagesInfo> queryAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(MessagesTable.TABLE_MESSAGE, null, null, null,
                null, null, null);
        List<MessagesInfo> data = new ArrayList<MessagesInfo>();
        while (cursor.moveToNext()) {
            MessagesInfo p = new MessagesInfo();
            copyData(p, cursor);
            data.add(p);
        }
        cursor.close();
        return data;
    }

    public Cursor queryAllCursor() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(MessagesTable.TABLE_MESSAGE, null, null, null,
                null, null, null);
        return cursor;
    }

    private void copyData(MessagesInfo p, Cursor cursor) {
        p.m_id = cursor.getInt(cursor.getColumnIndex(MessagesTable.COLUMN_ID));
        p.m_message_type = cursor.getInt(cursor.getColumnIndex(MessagesTable.COLUMN_MESSAGE_TYPE));
        p.m_user_id = cursor.getLong(cursor.getColumnIndex(MessagesTable.COLUMN_USER_ID));
        p.m_value = cursor.getString(cursor.getColumnIndex(MessagesTable.COLUMN_VALUE));
    }

    private ContentValues copyData(ContentValues values, MessagesInfo p) {
        values.put(MessagesTable.COLUMN_ID, p.m_id);
        values.put(MessagesTable.COLUMN_MESSAGE_TYPE, p.m_message_type);
        values.put(MessagesTable.COLUMN_USER_ID, p.m_user_id);
        values.put(MessagesTable.COLUMN_VALUE, p.m_value);
        return values;
    }

    public int getCount() {
        SQLiteDatabase db = helper.getReadableDatabase();
        // COUNT(*) gives one row even when the table is empty, so getInt(0) reads 0 then.
        Cursor cursor = db.query(MessagesTable.TABLE_MESSAGE, new String[] { "COUNT(*)" }, null, null,
                null, null, null);
        cursor.moveToNext();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

}
