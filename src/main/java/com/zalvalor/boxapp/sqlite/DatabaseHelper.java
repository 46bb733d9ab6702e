/*
 * Opens the qf_table.db SQLite database and hands schema work to four table classes. On first
 * creation each class creates its table; on a version change each one runs its own upgrade.
 * Raising DATABASE_VERSION above 24 makes onUpgrade run for all four the next time the database
 * opens.
 */
package com.zalvalor.boxapp.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "qf_table.db";
    private static final int DATABASE_VERSION = 24;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        PersonTable.onCreate(db);
        MessageTypeTable.onCreate(db);
        SubscribeTable.onCreate(db);
        MessagesTable.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        PersonTable.onUpgrade(db, oldVersion, newVersion);
        MessageTypeTable.onUpgrade(db, oldVersion, newVersion);
        SubscribeTable.onUpgrade(db, oldVersion, newVersion);
        MessagesTable.onUpgrade(db, oldVersion, newVersion);
    }

}
