/*
 * Defines the icon table's name, its column names and its create statement, and rebuilds the table
 * on upgrade.
 */
package com.zalvalor.boxapp.homepageicon;

import android.database.sqlite.SQLiteDatabase;

public class HomePageIconTable {
	public static final String TABLE_NAME = "homepageicon"; // 表名  
    /**
     * SQLite fills _id, because the inserts in HomePageIconDb list only type, name, ico and url.
     */
    public static final String _ID = "_id"; // 序号   
    public static final String TYPE = "type"; // 首页icon_type
    public static final String NAME = "name"; // 首页icon_name
    public static final String ICO = "ico"; // 首页icon_ico
    public static final String URL = "url"; // 首页icon_url
    
	 
    // 创建首页icon表  
    private static final String DATABASE_CREATE =  "create table " + TABLE_NAME + "("  
               + _ID + " integer primary key autoincrement, "   
               + TYPE + " text, "  
               + NAME + " text, "
               + ICO + " text, "
               + URL + " text);";
 
   public static void onCreate(SQLiteDatabase database) {  
       database.execSQL(DATABASE_CREATE);  
   }  
 
    
   
   public static void onUpgrade(SQLiteDatabase database, int oldVersion,  
          int newVersion) {     /** 数据库升级还是干掉表然后新建*/ 
       // Every stored icon is lost on upgrade, so the list has to be written again with addicon.
       database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);  
       onCreate(database);  
   } 
}
