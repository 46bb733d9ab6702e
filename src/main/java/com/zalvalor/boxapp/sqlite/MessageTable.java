/*
 * Holds the column names and create statement for a table named messageType. It has an
 * autoincrement _id, an integer master column and two required text columns, recdata and reqeust.
 * onUpgrade drops the table and recreates it empty, logging a warning under MessageTypeTable's
 * class name.
 */
package com.zalvalor.boxapp.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class MessageTable {

    public static final String TABLE_NAME   = "messageType";
    public static final String _ID          = "_id";
    public static final String COLUMN_MASTER      = "master";
    public static final String RECDATA        = "recdata";
    public static final String REQUESTDATA        ="reqeust";


    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table " +TABLE_NAME +"("+_ID+" integer primary key autoincrement, "+COLUMN_MASTER+" integer, "+RECDATA+" text not null, " +REQUESTDATA+" text not null);";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Log.w(MessageTypeTable.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        // IF EXISTS lets the drop succeed even when the table was never created, so the recreate
        // that follows always runs.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }
}
