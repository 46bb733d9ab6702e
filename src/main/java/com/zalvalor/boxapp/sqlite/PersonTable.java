/*
 * Gives PersonDAO and SubscribeDAO the person table's name and column names, and creates the table
 * from one SQL statement. onUpgrade drops the table and then calls onCreate, so a new install and
 * an upgraded one end with the same empty schema.
 */
package com.zalvalor.boxapp.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * The local account table. Each signed-in account is one row; the row whose master column is 1 is
 * the current account (see PersonDAO.getMaster). messages.user_id refers to user_id here.
 */
public class PersonTable {

    public static final String TABLE_NAME = "person";
    /**
     * Autoincrement key. PersonDAO sorts by it descending, so the most recently stored account
     * comes first. A re-inserted account gets a new, larger _id because CONFLICT_REPLACE deletes
     * the old row before inserting.
     */
    public static final String COLUMN_ID = "_id";
    /**
     * Unique, so PersonDAO.insert replaces the account stored under the same user id instead of
     * adding a second row.
     */
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NAME_BASE64 = "name_base64";
    public static final String COLUMN_ST = "st";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_TONGBAO = "tongbao";
    public static final String COLUMN_QX_GOLD = "qx_gold";
    public static final String COLUMN_QX_HUNYU = "qx_hunyu";
    public static final String COLUMN_QFVIP = "qfvip";
    public static final String COLUMN_MOBILE_PHOTO = "mobile_photo";
    public static final String COLUMN_IS_MOBILE_PHOTO = "is_mobile_photo";
    public static final String COLUMN_DATE_STR = "date_str";
    public static final String COLUMN_PLATFORM = "platform";
    /**
     * PersonDAO.insert sets this to 0 on every row before writing 1 on the new row, so at most one
     * row holds 1. PersonDAO.update never writes this column.
     */
    public static final String COLUMN_MASTER = "master";

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table " + TABLE_NAME + "("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_USER_ID + " integer not null unique, "
            + COLUMN_NAME + " text, "
            + COLUMN_NAME_BASE64 + " text, "
            + COLUMN_ST + " text, "
            + COLUMN_IMAGE_URL + " text, "
            + COLUMN_TONGBAO + " text, "
            + COLUMN_QX_GOLD + " text, "
            + COLUMN_QX_HUNYU + " text, "
            + COLUMN_QFVIP + " integer not null default 0, "
            + COLUMN_MOBILE_PHOTO + " text, "
            + COLUMN_IS_MOBILE_PHOTO + " text, "
            + COLUMN_DATE_STR + " text, "
            + COLUMN_PLATFORM + " integer not null default 0, "
            + COLUMN_MASTER + " integer not null default 0);";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    /**
     * Any version change drops person and rebuilds it empty, so every account must sign in again.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Log.w(PersonTable.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        // IF EXISTS stops the drop from failing when the table was never created.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }
}
