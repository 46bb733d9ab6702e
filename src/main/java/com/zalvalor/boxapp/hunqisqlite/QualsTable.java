/*
 * Defines the qualsitem SQLite table, with qualid and qualname stored beside vres_name and ver,
 * plus column constants and static create and upgrade hooks.
 */
package com.zalvalor.boxapp.hunqisqlite;

import android.database.sqlite.SQLiteDatabase;

public class QualsTable {

  public static final String TABLE_NAME = "qualsitem";
  public static final String _ID = "_id";
  public static final String VERNAME = "vres_name";
  public static final String VER = "ver";//版本号
  public static final String QUALID = "qualid";//品质
  public static final String QUALNAME = "qualname";//品质名称

  /**
   * Database creation SQL statement
   */
  private static final String DATABASE_CREATE = "create table "
      + TABLE_NAME + "(" + _ID + " integer primary key autoincrement, " +
      VERNAME + " text not null, " +
      VER + " integer, " +
      QUALID + " integer, " +
      QUALNAME + " text"
      + ");";

  /**
   * Throws if qualsitem already exists, since the create statement has no IF NOT EXISTS.
   */
  public static void onCreate(SQLiteDatabase db) {
    db.execSQL(DATABASE_CREATE);
  }

  /**
   * Any upgrade discards all rows: the table is dropped and created again empty.
   */
  public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    onCreate(db);
  }
}
