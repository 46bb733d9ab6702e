/*
 * Holds the attrtype table's name, column names and create statement. DatabaseHelper creates and
 * upgrades the table, and HunDataDB fills it through attrtype and reads its ver and name columns.
 */
package com.zalvalor.boxapp.hunqisqlite;

import android.database.sqlite.SQLiteDatabase;

public class AttrtypeTable {
	public static final String TABLE_NAME = "attrtype"; // 表名  
    public static final String _ID = "_id"; // 序号  
    public static final String VER = "ver"; // 版本号
    /**
     * Declared not null, so a row with a null vres_name is rejected.
     */
    public static final String VERNAME = "vres_name"; // 版本名 
    /**
     * id is a plain integer column, separate from the autoincrement _id, so duplicate id values
     * are not prevented.
     */
    public static final String ID = "id"; // 属性类型id
    public static final String NAME = "name"; // 属性类型名
    public static final String VALUETYPE = "valuetype"; // 属性值类型
    
    
    // 创建属性类型表  
    private static final String DATABASE_CREATE =  "create table " + TABLE_NAME + "("  
               + _ID + " integer primary key autoincrement, "  
               + VERNAME + " text not null, "+ VER + " integer, "  
               + ID + " integer, "  
               + NAME + " text, "
               + VALUETYPE + " integer);"; 
    
    public static void onCreate(SQLiteDatabase database) {  
        database.execSQL(DATABASE_CREATE);  
    }  
  
     
    
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,  
           int newVersion) {     /** 数据库升级还是干掉表然后新建*/ 
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);  
        onCreate(database);  
    }  
}
