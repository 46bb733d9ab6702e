/*
 * Defines the skinmine SQLite table that SkinsDb fills and queries, with one column per stored
 * SkinsBean field and static create and upgrade hooks.
 */
package com.zalvalor.boxapp.hunqisqlite;

import android.database.sqlite.SQLiteDatabase;

public class SkinsTable {

  public static final String TABLE_NAME = "skinmine";
  public static final String _ID = "_id";
  public static final String SID = "sId";
  public static final String SITEMID = "sItemId";
  public static final String SNAME = "sName";
  public static final String SHID = "sHid";
  public static final String SHNAME = "sHname";
  public static final String SIMG = "sImg";
  /**
   * Declared text though SkinsDb writes an int; text affinity stores the value as text, and
   * Cursor.getInt converts it back when read.
   */
  public static final String DISABLETIME = "disableTime";

  /**
   * Database creation SQL statement
   */
  private static final String DATABASE_CREATE = "create table "
      + TABLE_NAME + "(" + _ID + " integer primary key autoincrement, " +
      SID + " integer, " +
      SITEMID + " integer, " +
      SNAME + " text not null, " +
      SHID + " integer, " +
      SHNAME + " text not null, " +
      SIMG + " text not null, " +
      DISABLETIME + " text"
      + ");";

  public static void onCreate(SQLiteDatabase db) {
    db.execSQL(DATABASE_CREATE);
  }

  /**
   * The table stays empty after an upgrade until addUser writes it again.
   */
  public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    onCreate(db);
  }
}
