/*
 * Opens the qxitem_table.db file and creates or upgrades its five tables by calling each table
 * class in turn. HunDataDB is the code that reads and writes them.
 */
package com.zalvalor.boxapp.hunqisqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {  
		 
	
   public  static final String dbName = "qxitem_table.db";  
   /**
    * Raising this value makes onUpgrade run on the next open, passing the old and new numbers to
    * each of the five table classes.
    */
   private static final int DATABASE_VERSION = 1;  
   
   public DatabaseHelper(Context context) {  
       super(context, dbName, null, DATABASE_VERSION);  
   }  
 
   
   @Override
   public void onCreate(SQLiteDatabase db) {
       HunDataTable.onCreate(db); 
       ItemTypeTable.onCreate(db);
       QualsTable.onCreate(db);
       AttrtypeTable.onCreate(db);
       AttrTable.onCreate(db);
   }
 
   
   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	   HunDataTable.onUpgrade(db, oldVersion, newVersion);
	   ItemTypeTable.onUpgrade(db, oldVersion, newVersion);
	   QualsTable.onUpgrade(db, oldVersion, newVersion);
	   AttrtypeTable.onUpgrade(db, oldVersion, newVersion);
	   AttrTable.onUpgrade(db, oldVersion, newVersion);
      
   } 
}
