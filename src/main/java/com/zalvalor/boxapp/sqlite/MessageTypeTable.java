/*
 * Defines the messageType table: a nullable text message_type key, a required name, an optional
 * image_url and a required integer type. DatabaseHelper calls onCreate when the database is first
 * created and onUpgrade on a version change. The upgrade drops and recreates the table, so every
 * stored message type is lost and must be written again.
 */
package com.zalvalor.boxapp.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class MessageTypeTable {

    public static final String TABLE_NAME   = "messageType";
    public static final String COLUMN_NAME     = "name";
    public static final String COLUMN_MESSAGE_TYPE      = "message_type";
    public static final String COLUMN_IMAGE        = "image_url";
    public static final String COLUMN_TYPE ="type";

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table " +TABLE_NAME +"("+COLUMN_MESSAGE_TYPE+" text, "+COLUMN_NAME+" text not null, "+COLUMN_IMAGE+" text,"
            +COLUMN_TYPE+" integer not null);";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Log.w(MessageTypeTable.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        // The drop runs before the recreate, so the new schema replaces the old one.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }
}
