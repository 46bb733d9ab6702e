/*
 * Reads and writes rows of the messageType table, turning each row into a MessageTypeInfo with a
 * name, a message_type key, an integer type and an image URL. The two copyData overloads hold the
 * only column mapping, so reads and writes stay symmetric. Single-row lookup, update and
 * delete(int) select rows by the message_type text column, and queryByType filters on the integer
 * type column. delete and delete1 empty the whole table in a transaction. Every method closes its
 * cursor before returning except queryAllCursor.
 */
package com.zalvalor.boxapp.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MessageTypeDAO {
    //消息类型:0为系统消息，1为订阅消息，2为新闻消息，3为视频消息
    public static final int MSG_TYPE_SYSTEM = 0;
    public static final int MSG_TYPE_SUBSCRIBE = 1;
    public static final int MSG_TYPE_XINWEN = 2;
    public static final int MSG_TYPE_VIDEO = 3;

    private final static String Tag = "MessageTypeDAO";

    /**
     * Each DAO makes its own helper; every method gets a database from it when called.
     */
    private DatabaseHelper helper;

    public MessageTypeDAO(Context context) {
        helper = new DatabaseHelper(context);
    }

    public List<MessageTypeInfo> queryAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(MessageTypeTable.TABLE_NAME, null, null, null,
                null, null, null);

        List<MessageTypeInfo> data = new ArrayList<MessageTypeInfo>();
        while (cursor.moveToNext()) {
            // The placeholder values are overwritten by copyData.
            MessageTypeInfo p = new MessageTypeInfo("",0);
            copyData(p, cursor);
            data.add(p);
        }
        cursor.close();
        return data;
    }

    public List<MessageTypeInfo> queryByType(int type) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(MessageTypeTable.TABLE_NAME, null,
                MessageTypeTable.COLUMN_TYPE + "=?",
                new String[] { type + "" }, null, null, null);
        List<MessageTypeInfo> data = new ArrayList<MessageTypeInfo>();
        while (cursor.moveToNext()) {
            MessageTypeInfo p = new MessageTypeInfo("",0);
            copyData(p, cursor);
            data.add(p);
        }
        cursor.close();
        return data;
    }

    public MessageTypeInfo query(int message_type){
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(MessageTypeTable.TABLE_NAME, null,
                MessageTypeTable.COLUMN_MESSAGE_TYPE + "=?",
                new String[] { message_type + "" }, null, null, null);
        MessageTypeInfo p = null;
        // Only the first matching row is returned; null when no row matches.
        if(cursor.moveToNext()) {
            p = new MessageTypeInfo("",0);
            copyData(p, cursor);
        }
        cursor.close();
        return p;
    }

    /**
     * The cursor is returned open; the caller must close it.
     */
    public Cursor queryAllCursor() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(MessageTypeTable.TABLE_NAME, null, null, null,
                null, null, null);
        return cursor;
    }

    public long insert(MessageTypeInfo p) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        copyData(values, p);
        // Naming message_type as the null-column hack lets an empty ContentValues still insert;
        // insert returns -1 on failure.
        long id = db.insert(MessageTypeTable.TABLE_NAME, MessageTypeTable.COLUMN_MESSAGE_TYPE,values);
        Log.d(Tag, "insert id --->" + id);
        return id;
    }

    /**
     * The argument is matched against message_type, not a row id; the result is the number of rows
     * deleted.
     */
    public int delete(int id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.delete(MessageTypeTable.TABLE_NAME,  MessageTypeTable.COLUMN_MESSAGE_TYPE + "=?",
                new String[] { id + "" });
        Log.i(Tag, count + "");
        return count;
    }

    public void delete1() {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            String delInfoSql = "DELETE FROM messageType";
            db.execSQL(delInfoSql);
            // Marking success before endTransaction commits the delete; on SQLException the catch
            // ends the transaction unmarked, which rolls it back.
            db.setTransactionSuccessful();
            db.endTransaction();
            Log.e("", "数据已清空成功");

        } catch (SQLException e) {
            e.printStackTrace();
            db.endTransaction();
            Log.e("", "数据清空失败");
        }
    }

    public int update(MessageTypeInfo p) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        copyData(values, p);
        // Rows are matched on m_message_type; the result is 0 when none match.
        int count = db.update(MessageTypeTable.TABLE_NAME, values, MessageTypeTable.COLUMN_MESSAGE_TYPE + "=?", new String[]{p.m_message_type + ""});
        return count;
    }

    public long replace(MessageTypeInfo p){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        copyData(values, p);
        // messageType has no unique constraint, so replace finds no conflict, adds a row and
        // returns its row id, or -1 on failure.
        long row_id = db.replace(MessageTypeTable.TABLE_NAME, MessageTypeTable.COLUMN_MESSAGE_TYPE, values);
        return row_id;
    }

    /**
     * Clears every row; if the delete throws, the transaction rolls back and nothing is removed.
     */
    public void delete() {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            String delInfoSql = "DELETE FROM messageType";
            db.execSQL(delInfoSql);
            db.setTransactionSuccessful();
            db.endTransaction();
            Log.e("", "数据已清空成功");

        } catch (SQLException e) {
            e.printStackTrace();
            db.endTransaction();
            Log.e("", "数据清空失败");
        }
    }

    private void copyData(MessageTypeInfo p, Cursor cursor) {
        // Each value is found by column name, so column order in the schema does not matter.
        p.m_name = cursor.getString(cursor.getColumnIndex(MessageTypeTable.COLUMN_NAME));
        p.m_message_type = cursor.getString(cursor.getColumnIndex(MessageTypeTable.COLUMN_MESSAGE_TYPE));
        p.m_type = cursor.getInt(cursor.getColumnIndex(MessageTypeTable.COLUMN_TYPE));
        p.m_image_url = cursor.getString(cursor.getColumnIndex(MessageTypeTable.COLUMN_IMAGE));
    }

    private ContentValues copyData(ContentValues values, MessageTypeInfo p) {
        values.put(MessageTypeTable.COLUMN_NAME, p.m_name);
        values.put(MessageTypeTable.COLUMN_MESSAGE_TYPE, p.m_message_type);
        values.put(MessageTypeTable.COLUMN_TYPE, p.m_type);
        values.put(MessageTypeTable.COLUMN_IMAGE, p.m_image_url);
        return values;
    }

    public int getCount() {
        SQLiteDatabase db = helper.getReadableDatabase();
        // COUNT(*) yields exactly one row even for an empty table, so moveToNext succeeds and the
        // count is then 0.
        Cursor cursor = db.query(MessageTypeTable.TABLE_NAME, new String[] { "COUNT(*)" }, null, null,
                null, null, null);
        cursor.moveToNext();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    public static class MessageTypeInfo {
        public String m_name;
        public String m_message_type;
        public String m_image_url;
        //0为系统消息，1为订阅消息，2为新闻消息，3为视频消息
        public int m_type;

        /**
         * The two-argument form sets the name and image URL to empty strings.
         */
        public MessageTypeInfo(String message_type, int type) {
            init("", message_type, type, "");
        }

        public MessageTypeInfo(String name, String message_type, int type, String image_src) {
            init(name, message_type, type, image_src);
        }

        private void init(String name, String message_type, int type, String image_src){
            m_name = name;
            m_message_type = message_type;
            m_type = type;
            m_image_url = image_src;
        }

        @Override
        public String toString() {
            return "MessageTypeInfo{" +
                    "m_name='" + m_name + '\'' +
                    ", m_message_type='" + m_message_type + '\'' +
                    ", m_image_url='" + m_image_url + '\'' +
                    ", m_type=" + m_type +
                    '}';
        }
    }
}
