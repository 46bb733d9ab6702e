/*
 * Opens the SQLite file that holds the home page icon table and hands table creation and upgrade
 * to HomePageIconTable, so the schema is defined in one place.
 */
package com.zalvalor.boxapp.homepageicon;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper_icon extends SQLiteOpenHelper {  
		 
	
   private  static final String DATABASE_NAME = "qf_homepage_icon.db";  
   /**
    * Raising this number makes onUpgrade run on the next open, which drops and recreates the icon
    * table.
    */
   private static final int DATABASE_VERSION = 1;  
   
   public DatabaseHelper_icon(Context context) {  
       super(context, DATABASE_NAME, null, DATABASE_VERSION);  
   }  
 
   
   @Override
   public void onCreate(SQLiteDatabase db) {
       HomePageIconTable.onCreate(db);  /** 创建首页icon表 */ 
   }
 
   
   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	   HomePageIconTable.onUpgrade(db, oldVersion, newVersion);;      
   } 
 
}
