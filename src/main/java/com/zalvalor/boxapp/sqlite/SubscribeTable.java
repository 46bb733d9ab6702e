package com.zalvalor.boxapp.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * The subscriptions of each account: one row per (message_type, user_id), with the number of
 * messages of that type the user has not read yet.
 */
public class SubscribeTable {

    public static final String TABLE_NAME = "subscribe";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_MESSAGE_TYPE = "message_type";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_UNREAD_COUNT = "unread_count";

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table " + TABLE_NAME + "("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_MESSAGE_TYPE + " integer not null, "
            + COLUMN_USER_ID + " integer not null, "
            + COLUMN_UNREAD_COUNT + " integer not null default 0, "
            + "unique (" + COLUMN_MESSAGE_TYPE + ", " + COLUMN_USER_ID + "));";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    /**
     * Any version change drops subscribe and rebuilds it empty.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Log.w(SubscribeTable.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }
}
