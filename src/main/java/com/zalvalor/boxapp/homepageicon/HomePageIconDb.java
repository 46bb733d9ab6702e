/*
 * Stores and reads the home page icon list in the database opened by DatabaseHelper_icon. addicon
 * replaces the whole table with a given list inside one transaction, and getHomePageIcon reads
 * every row back as beans. The first database access creates the table through the helper's
 * onCreate.
 */
package com.zalvalor.boxapp.homepageicon;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HomePageIconDb {

	private DatabaseHelper_icon helper; 
	/**
	 * Each method sets this anew from the helper before using it, so it only holds the handle from
	 * the latest call.
	 */
	private SQLiteDatabase db;  
	
	public HomePageIconDb(Context context){  
		helper =new DatabaseHelper_icon(context);  
	}
	/*首页图标添加*/
	 public void addicon(List<HomePageiconBean> list){
			Log.i("addlist", "成功2");
			// The list is logged before the database is opened, so a null list throws here and the
			// table is left unchanged.
			Log.i("addlist", list.toString()+"id");
			db = helper.getWritableDatabase();  
			db.beginTransaction(); // 手动设置开始事务  
			// The delete runs inside the transaction, so a committed call leaves exactly the given
			// rows, and an empty list leaves the table empty.
			db.execSQL("delete from "+HomePageIconTable.TABLE_NAME);//清空表   
		    for (HomePageiconBean u : list) {
		    	//插入数据   
		    	db.execSQL("insert into " + HomePageIconTable.TABLE_NAME + " (type,name,ico,url) values(?,?,?,?)", new Object[] { u.getType(),u.getName(),u.getIco(), u.getUrl() });  
			 }
		     db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚   
			db.endTransaction(); // 处理完成  
			Log.d("HomePageIconDb", "首页icon添加成功");
	 }
	 /*首页图标查询*/
	public List<HomePageiconBean> getHomePageIcon() {
		// Returns every stored icon in the order SQLite yields them, with no filter. An empty
		// table gives an empty list.
		db = helper.getWritableDatabase();// 获取数据库对象  
        String sql = "select * from "+HomePageIconTable.TABLE_NAME;  
        Cursor c = db.rawQuery(sql, null);  
        // 遍历查询好数据库的Cursor对象  
       List<HomePageiconBean> list = new ArrayList<HomePageiconBean>(); 
        while (c.moveToNext()) {  
      	  // Columns are looked up by name, so the column order of select * does not matter. _id is
      	  // not read.
      	  String type = c.getString(c.getColumnIndex(HomePageIconTable.TYPE));
      	  String name = c.getString(c.getColumnIndex(HomePageIconTable.NAME));
      	  String ico = c.getString(c.getColumnIndex(HomePageIconTable.ICO));
      	  String url = c.getString(c.getColumnIndex(HomePageIconTable.URL));
      	  
      	  HomePageiconBean bean=new HomePageiconBean(type, name, ico, url);
            // 向集合中添加实体  
            list.add(bean);  
        }  
        // 记得关闭Cursor对象  
        c.close(); 
		return  list;
	}
	
}
