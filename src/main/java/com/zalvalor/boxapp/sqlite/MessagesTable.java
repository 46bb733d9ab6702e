/*
 * Defines the messages table: an autoincrement _id, required integer message_type and user_id
 * columns, and a nullable text value. The foreign keys point to messageType(message_type) and
 * person(user_id). SQLite checks them only when foreign key enforcement is turned on for the
 * connection. onUpgrade drops and recreates the table, which discards every stored message.
 */
package com.zalvalor.boxapp.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class MessagesTable {

    public static final String TABLE_MESSAGE = "messages";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_MESSAGE_TYPE = "message_type";
    public static final String COLUMN_VALUE = "value";

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table " + TABLE_MESSAGE + "(" + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_MESSAGE_TYPE + " integer not null," + COLUMN_USER_ID + " integer not null,"+ COLUMN_VALUE + " text, foreign key ("+COLUMN_MESSAGE_TYPE + ") references "+ MessageTypeTable.TABLE_NAME + "("+MessageTypeTable.COLUMN_MESSAGE_TYPE + "),"
            + "foreign key (" + COLUMN_USER_ID + ") references person(user_id));";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Log.w(MessagesTable.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        // Dropping first means the create that follows always builds the current schema.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE);
        onCreate(database);
    }
}
