/*
 * Defines the hunqidataType SQLite table: public column-name constants for building SQL, a private
 * create statement, and static create and upgrade hooks that run against an open SQLiteDatabase.
 */
package com.zalvalor.boxapp.hunqisqlite;

import android.database.sqlite.SQLiteDatabase;

public class HunDataTable {

  public static final String TABLE_NAME = "hunqidataType";
  public static final String _ID = "_id";
  public static final String VERNAME = "vres_name";
  public static final String VER = "ver";//版本号
  public static final String ITEMID = "itemid";//物品编号
  public static final String ITEMNAME = "item_name";//物品名称
  public static final String TYPE = "type";
  public static final String SUBTYPE = "subtype";
  public static final String QUALID = "qualid";//品质
  public static final String ICON = "icon";
  public static final String EXPLAIN = "explain";

  /**
   * Database creation SQL statement
   */
  private static final String DATABASE_CREATE = "create table "
      + TABLE_NAME + "(" + _ID + " integer primary key autoincrement, " +
      VERNAME + " text not null, " +
      VER + " integer, " +
      ITEMID + " integer, " +
      ITEMNAME + " text not null, " +
      TYPE + " integer, " +
      SUBTYPE + " integer, " +
      QUALID + " integer, " +
      ICON + " text, " +
      EXPLAIN + " text"
      + ");";

  /**
   * Throws if the table already exists, because the statement has no IF NOT EXISTS, so call it
   * only on a new database or after a drop.
   */
  public static void onCreate(SQLiteDatabase db) {
    db.execSQL(DATABASE_CREATE);
  }

  /**
   * Drops the table and creates it again empty whatever the two version numbers are, so every
   * stored row is lost on any upgrade.
   */
  public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    onCreate(db);
  }
}
