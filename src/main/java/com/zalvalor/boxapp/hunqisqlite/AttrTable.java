/*
 * Holds the attr table's name, column names and create statement. DatabaseHelper calls onCreate
 * and onUpgrade, and HunDataDB uses the constants when it writes, reads and checks the version of
 * rows.
 */
package com.zalvalor.boxapp.hunqisqlite;

import android.database.sqlite.SQLiteDatabase;

public class AttrTable {
	public static final String TABLE_NAME = "attr"; // 表名  
    public static final String _ID = "_id"; // 序号  
    public static final String VER = "ver"; // 版本号
    /**
     * This column is declared not null, so SQLite rejects an insert whose bean has a null
     * vres_name.
     */
    public static final String VERNAME = "vres_name"; // 版本名 
    public static final String ATTRID = "attrid"; // 属性id
    public static final String ITEMID = "itemid"; // 所属物品id
    /**
     * Its value is the column name type, and HunDataDB binds AttrBean.getType into it and reads it
     * back through this constant.
     */
    public static final String TPYE = "type"; // 属性值
    public static final String ATTRTYPE = "attrtype"; // 属性类型id
    public static final String EXPLAIN = "explain"; // 属性描述
    
    
 // 创建属性表  
    private static final String DATABASE_CREATE =  "create table " + TABLE_NAME + "("  
               + _ID + " integer primary key autoincrement, "  
               + VERNAME + " text not null, "+ VER + " integer, "  
               + ATTRID + " integer, "+ ITEMID + " integer, "
               + TPYE + " integer, "+ ATTRTYPE + " integer, "
               + EXPLAIN + " text);"; 
    
    public static void onCreate(SQLiteDatabase database) {  
        database.execSQL(DATABASE_CREATE);  
    }  
  
     
    
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,  
           int newVersion) {     /** 数据库升级还是干掉表然后新建*/ 
        // Drops the table with all its rows, so after a version change the data must be loaded
        // again through addAttr.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);  
        onCreate(database);  
    }  
}
