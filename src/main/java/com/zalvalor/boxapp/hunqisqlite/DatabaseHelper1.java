/*
 * Opens a separate file, skins_table.db, that holds only the table SkinsTable defines, and passes
 * creation and upgrade to that class.
 */
package com.zalvalor.boxapp.hunqisqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper1 extends SQLiteOpenHelper {  
		 
	
   public  static final String dbName = "skins_table.db";  
   /**
    * Raising this value makes onUpgrade run on the next open of this file only, and
    * qxitem_table.db is not touched.
    */
   private static final int DATABASE_VERSION = 1;  
   
   public DatabaseHelper1(Context context) {  
       super(context, dbName, null, DATABASE_VERSION);  
   }  
 
   
   @Override
   public void onCreate(SQLiteDatabase db) {
       SkinsTable.onCreate(db); 
   }
 
   
   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       SkinsTable.onUpgrade(db, oldVersion, newVersion);
   } 
}
