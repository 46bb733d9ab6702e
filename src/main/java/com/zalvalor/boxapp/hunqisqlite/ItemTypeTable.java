/*
 * Defines the itemtype SQLite table with its column-name constants, a private create statement and
 * static create and upgrade hooks.
 */
package com.zalvalor.boxapp.hunqisqlite;

import android.database.sqlite.SQLiteDatabase;

public class ItemTypeTable {

  public static final String TABLE_NAME = "itemtype";
  public static final String _ID = "_id";
  public static final String VERNAME = "vres_name";
  public static final String VER = "ver";//版本号
  public static final String TYPE = "type";
  public static final String SUBTYPE = "subtype";
  public static final String NAME = "name";
  public static final String ISHUNQI = "ishunqi";

  /**
   * Database creation SQL statement
   */
  private static final String DATABASE_CREATE = "create table "
      + TABLE_NAME + "(" + _ID + " integer primary key autoincrement, " +
      VERNAME + " text not null, " +
      VER + " integer, " +
      TYPE + " integer, " +
      SUBTYPE + " integer, " +
      NAME + " text, " +
      ISHUNQI + " integer"
      + ");";

  /**
   * Throws if itemtype already exists; only vres_name is declared not null, so every other column
   * may hold NULL.
   */
  public static void onCreate(SQLiteDatabase db) {
    db.execSQL(DATABASE_CREATE);
  }

  /**
   * Both version numbers are ignored; the drop and re-create leave the table empty.
   */
  public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    onCreate(db);
  }
}
