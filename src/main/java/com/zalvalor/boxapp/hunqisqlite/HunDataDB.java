/*
 * Reads and writes the tables in the database opened by DatabaseHelper. Each add method replaces
 * one table's contents with a list in a single transaction. The query methods run SQL, some of it
 * fixed and some passed in by the caller, and turn cursor rows into beans, maps or single strings.
 * The getVersion methods return a table's stored ver so callers can compare it. Every method opens
 * the database through the same helper, and the first open creates the five tables.
 */
package com.zalvalor.boxapp.hunqisqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HunDataDB {

	/**
	 * The helper is the only state kept across calls. The db field below is reassigned from it at
	 * the start of every method.
	 */
	private DatabaseHelper helper; 
	// 获取SQLiteDatabase实例  
	private SQLiteDatabase db;  
	
	public HunDataDB(Context context){  
		helper =new DatabaseHelper(context);  
	}
	
	/**
	 * 添加魂器数据
	 * @param list
	 */
	 public void addUser(List<HunDataBean> list){  
		// The delete and the inserts share one transaction, so after the commit hunqidataType
		// holds exactly the list's rows, and an empty list leaves it empty.
		db = helper.getWritableDatabase();  
	    db.beginTransaction(); // 手动设置开始事务  
	    db.execSQL("delete from hunqidataType");//清空表   
	    // Values are bound in the same order as the insert's column list, so adding a column means
	    // changing both together.
	    for (HunDataBean u : list) {  
	    	//插入数据   
	    db.execSQL("insert into hunqidataType (vres_name,ver,itemid,item_name,type,subtype,qualid,icon,explain) values(?,?,?,?,?,?,?,?,?)", new Object[] { u.getVres_name(),u.getVer(),u.getItemid(), u.getItem_name(),u.getType(),u.getSubtype(), u.getQualid(),u.getIcon(),u.getExplain() });  
	    }  
		 db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚   
	    db.endTransaction(); // 处理完成  
	}
	 /**
	  * 添加物品类型数据
	  * @param list
	  */
	 public void addItmeType(List<ItmeTypeBean> list){  
			// Replaces itemtype the same way. Each row's ishunqi value, bound from getIshunqi, is
			// what getItemType later filters on.
			db = helper.getWritableDatabase();  
		    db.beginTransaction(); // 手动设置开始事务  
		    db.execSQL("delete from itemtype");//清空表   
		    for (ItmeTypeBean u : list) {  
		    	//插入数据   
		    db.execSQL("insert into itemtype (vres_name,ver,type,subtype,name,ishunqi) values(?,?,?,?,?,?)", new Object[] { u.getVersname(),u.getVers(),u.getType(), u.getSubtype(),u.getName(),u.getIshunqi() });  
		    }  
			 db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚   
		    db.endTransaction(); // 处理完成  
		}
	 
	 /**
	  * Replaces qualsitem with the list. vres_name is taken from getName, and these rows are what
	  * getQuals and getOQuals read back.
	  */
	 public void addQualid(List<QualsBean> list){
			db = helper.getWritableDatabase();  
			db.beginTransaction(); // 手动设置开始事务  
			db.execSQL("delete from qualsitem");//清空表   
		    for (QualsBean u : list) {
		    	//插入数据   
		    	db.execSQL("insert into qualsitem (vres_name,ver,qualid,qualname) values(?,?,?,?)", new Object[] { u.getName(),u.getVer(),u.getQualid(), u.getQualname() });  
			 }
		     db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚   
			db.endTransaction(); // 处理完成  
	 }
	 
	 /**
	  * Replaces attrtype with the list in one transaction. queryAttrType and getVersionArrtype
	  * read these rows.
	  */
	 public void attrtype(List<AttrtypeBean> list){
			db = helper.getWritableDatabase();  
			db.beginTransaction(); // 手动设置开始事务  
			db.execSQL("delete from "+AttrtypeTable.TABLE_NAME);//清空表   
		    for (AttrtypeBean u : list) {
		    	//插入数据   
		    	db.execSQL("insert into " + AttrtypeTable.TABLE_NAME + " (vres_name,ver,id,name,valuetype) values(?,?,?,?,?)", new Object[] { u.getVres_name(),u.getVer(),u.getId(), u.getName(),u.getValuetype() });  
			 }
		     db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚   
			db.endTransaction(); // 处理完成  
	 }

	 /**
	  * Replaces attr with the list in one transaction. A bean with a null vres_name breaks the
	  * table's not null constraint.
	  */
	 public void addAttr(List<AttrBean> list){
			db = helper.getWritableDatabase();  
			db.beginTransaction(); // 手动设置开始事务  
			db.execSQL("delete from "+AttrTable.TABLE_NAME);//清空表   
		    for (AttrBean u : list) {
		    	//插入数据   
		    	db.execSQL("insert into "+AttrTable.TABLE_NAME + " (vres_name,ver,attrid,itemid,type,attrtype,explain) values(?,?,?,?,?,?,?)", new Object[] { u.getVres_name(),u.getVer(),u.getAttrid(), u.getItemid(),u.getType(),u.getAttrtype(),u.getExplain() });  
			 }
		     db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚   
			db.endTransaction(); // 处理完成  
	 }
	 
	    /*
		 * 
		 * 查询魂器数据，跳过魂力，按品质1到4依次排列
		 */  
		public List<HunDataBean> queryuserStatus(String sql,String ishunqi) {  
			// Runs the caller's SQL with ishunqi bound as its only argument, so the query must
			// have exactly one ? placeholder and must return every column read below.
			db = helper.getWritableDatabase();// 获取数据库对象  
	        String[] userFilter = { ishunqi };
	        Cursor c = db.rawQuery(sql, userFilter);	
	       List<HunDataBean> list1 = new ArrayList<HunDataBean>(); 
	       List<HunDataBean> list2 = new ArrayList<HunDataBean>(); 
	       List<HunDataBean> list3 = new ArrayList<HunDataBean>(); 
	       List<HunDataBean> list4 = new ArrayList<HunDataBean>(); 
	        while (c.moveToNext()) {  
	      	  HunDataBean bean = new HunDataBean();
	      	 // item_name must be non-null in every returned row, since equals is called on it.
	      	 if(!c.getString(c.getColumnIndex("item_name")).equals("魂力")){
	      	    // A row whose qualid is none of 1 to 4 goes into no list and is dropped, and the
	      	    // bean made for it is discarded.
	      	    if(c.getInt(c.getColumnIndex("qualid"))==1){
	      	          bean.setVres_name(c.getString(c.getColumnIndex("vres_name")));
	    	          bean.setVer(c.getInt(c.getColumnIndex("ver")));
	    	          bean.setItemid(c.getInt(c.getColumnIndex("itemid")));
	    	          bean.setItem_name(c.getString(c.getColumnIndex("item_name")));
		              bean.setType(c.getInt(c.getColumnIndex("type")));
		              bean.setSubtype(c.getInt(c.getColumnIndex("subtype")));
		              bean.setQualid(c.getInt(c.getColumnIndex("qualid")));
		              bean.setIcon(c.getString(c.getColumnIndex("icon")));
		              bean.setExplain(c.getString(c.getColumnIndex("explain")));
		              list1.add(bean);
	      	    }else if(c.getInt(c.getColumnIndex("qualid"))==2){
	      	          bean.setVres_name(c.getString(c.getColumnIndex("vres_name")));
	    	          bean.setVer(c.getInt(c.getColumnIndex("ver")));
	    	          bean.setItemid(c.getInt(c.getColumnIndex("itemid")));
	    	          bean.setItem_name(c.getString(c.getColumnIndex("item_name")));
		              bean.setType(c.getInt(c.getColumnIndex("type")));
		              bean.setSubtype(c.getInt(c.getColumnIndex("subtype")));
		              bean.setQualid(c.getInt(c.getColumnIndex("qualid")));
		              bean.setIcon(c.getString(c.getColumnIndex("icon")));
		              bean.setExplain(c.getString(c.getColumnIndex("explain")));
		              list2.add(bean);
	      	    }else if(c.getInt(c.getColumnIndex("qualid"))==3){
	      	          bean.setVres_name(c.getString(c.getColumnIndex("vres_name")));
	    	          bean.setVer(c.getInt(c.getColumnIndex("ver")));
	    	          bean.setItemid(c.getInt(c.getColumnIndex("itemid")));
	    	          bean.setItem_name(c.getString(c.getColumnIndex("item_name")));
		              bean.setType(c.getInt(c.getColumnIndex("type")));
		              bean.setSubtype(c.getInt(c.getColumnIndex("subtype")));
		              bean.setQualid(c.getInt(c.getColumnIndex("qualid")));
		              bean.setIcon(c.getString(c.getColumnIndex("icon")));
		              bean.setExplain(c.getString(c.getColumnIndex("explain")));
		              list3.add(bean);
	      	    }else if(c.getInt(c.getColumnIndex("qualid"))==4){
	      	          bean.setVres_name(c.getString(c.getColumnIndex("vres_name")));
	    	          bean.setVer(c.getInt(c.getColumnIndex("ver")));
	    	          bean.setItemid(c.getInt(c.getColumnIndex("itemid")));
	    	          bean.setItem_name(c.getString(c.getColumnIndex("item_name")));
		              bean.setType(c.getInt(c.getColumnIndex("type")));
		              bean.setSubtype(c.getInt(c.getColumnIndex("subtype")));
		              bean.setQualid(c.getInt(c.getColumnIndex("qualid")));
		              bean.setIcon(c.getString(c.getColumnIndex("icon")));
		              bean.setExplain(c.getString(c.getColumnIndex("explain")));
		              list4.add(bean);
	      	    }
	      	  }
	        }  
	        // Appending keeps cursor order within each quality. For example, rows with qualids 3,
	        // 1, 2, 1 come back as 1, 1, 2, 3.
	        list1.addAll(list2);
	        list1.addAll(list3);
	        list1.addAll(list4);
	        Log.d("list.size", list1.size()+"");
	        c.close(); 
			return  list1;
		}
		
		/**
		 * Binds ishunqi to the caller's single ? placeholder, and the query must return type,
		 * attrid, itemid, attrtype and explain. vres_name and ver are not read, so those bean
		 * fields keep null and 0.
		 */
		public List<AttrBean> queryAttr(String sql,String ishunqi) {  
			db = helper.getWritableDatabase();// 获取数据库对象  
	        String[] userFilter = { ishunqi };
	        Cursor c = db.rawQuery(sql, userFilter);	
	       List<AttrBean> list = new ArrayList<AttrBean>();
	        while (c.moveToNext()) {  
	      	  AttrBean bean = new AttrBean();
	      	  bean.setType(c.getInt(c.getColumnIndex(AttrTable.TPYE)));
	      	  bean.setAttrid(c.getInt(c.getColumnIndex(AttrTable.ATTRID)));
	      	  bean.setItemid(c.getInt(c.getColumnIndex(AttrTable.ITEMID)));
	      	  bean.setAttrtype(c.getInt(c.getColumnIndex(AttrTable.ATTRTYPE)));
	      	  bean.setExplain(c.getString(c.getColumnIndex(AttrTable.EXPLAIN)));
	      	  list.add(bean);
	        }  
	        c.close(); 
			return  list;
		}
		
		/**
		 * Returns the name column of the last row the cursor yields, or an empty string when
		 * nothing matches. The caller's SQL needs exactly one ? placeholder.
		 */
		public String queryAttrType(String sql,String ishunqi) {  
			db = helper.getWritableDatabase();// 获取数据库对象  
	        String[] userFilter = { ishunqi };
	        Cursor c = db.rawQuery(sql, userFilter);	
	       String exString = "";
	        while (c.moveToNext()) {  
	      	  exString = c.getString(c.getColumnIndex(AttrtypeTable.NAME));
	        }  
	        c.close(); 
			return  exString;
		}
		
		/**
		 * Binds name to the caller's single placeholder and turns every returned row into a full
		 * bean, with none of the filtering or reordering that queryuserStatus does.
		 */
		public List<HunDataBean> queryName(String sql,String name) {  
			db = helper.getWritableDatabase();// 获取数据库对象  
	        String[] userFilter = { name };
	        Cursor c = db.rawQuery(sql, userFilter);	
	       List<HunDataBean> list = new ArrayList<HunDataBean>();
	        while (c.moveToNext()) {  
	      	  HunDataBean bean=new HunDataBean();
      	    bean.setVres_name(c.getString(c.getColumnIndex("vres_name")));
	          bean.setVer(c.getInt(c.getColumnIndex("ver")));
	          bean.setItemid(c.getInt(c.getColumnIndex("itemid")));
	          bean.setItem_name(c.getString(c.getColumnIndex("item_name")));
          bean.setType(c.getInt(c.getColumnIndex("type")));
          bean.setSubtype(c.getInt(c.getColumnIndex("subtype")));
          bean.setQualid(c.getInt(c.getColumnIndex("qualid")));
          bean.setIcon(c.getString(c.getColumnIndex("icon")));
          bean.setExplain(c.getString(c.getColumnIndex("explain")));

	          list.add(bean);
	        }  
	        c.close(); 
			return  list;
		}
		
		
		  /**
		   * 
		   * 获取物品类型
		   */
		  
		   public List<Map<String, Object>> getItemType(String ishunqi) {
		         // Returns maps with name, type and subtype keys. A fixed entry with empty type
		         // and subtype is added before the rows, so it leads the list even when no row
		         // matches. type and subtype are read with getString, so callers receive them as
		         // strings, the same as the leading entry's values.
		         db = helper.getWritableDatabase();
		          
		          
		         String sql= "SELECT * FROM itemtype WHERE ishunqi= ?";
		         String[] userFilter = { ishunqi };
		         Cursor c = db.rawQuery(sql, userFilter);
		         List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		         Map<String, Object> map1 = new HashMap<String, Object>();
		           	  map1.put("name", "全部");
		           	  map1.put("type", "");
		           	  map1.put("subtype", "");
			          list.add(map1);
		         while (c.moveToNext()) {
		        	  Map<String, Object> map = new HashMap<String, Object>();
		        	  map.put("name", c.getString(c.getColumnIndex("name")));
		        	  map.put("type", c.getString(c.getColumnIndex("type")));
		        	  map.put("subtype", c.getString(c.getColumnIndex("subtype")));
		        	 
		              list.add(map);
		         }
		         c.close(); 
		          return list;
		   }
		   
		   
		   /**
		    * Runs the caller's SQL with no arguments and returns the name column of the last row,
		    * or an empty string for no rows. The SQL must select a column called name.
		    */
		   public String getquery(String sql) {
		       db = helper.getWritableDatabase();
		       Cursor c = db.rawQuery(sql, null);
		       String itemtype_name = "";
		       while (c.moveToNext()) {
		      	  itemtype_name = c.getString(c.getColumnIndex("name"));
		           
		       }  
		       c.close();
		        return itemtype_name;
		 }
		   
		   /**
		    * Works like getquery but reads the explain column, so the SQL must select it.
		    */
		   public String getLY(String sql) {
			     db = helper.getWritableDatabase();
			     Cursor c = db.rawQuery(sql, null);
			     String itemtype_name = "";
			     while (c.moveToNext()) {
			    	 itemtype_name = c.getString(c.getColumnIndex("explain"));
			         
			     }  
			     c.close();
		        return itemtype_name;
		 }
		   
		   /**
		    * 
		    * 获取品质列表
		    */
		   @SuppressWarnings("static-access")
		public List<Map<String, Object>> getQuals(){
		           // Leads with a fixed entry whose qualid is an empty string, while each row's
		           // qualid is stored as an Integer. Callers reading the qualid key must handle
		           // both types.
		           db = helper.getWritableDatabase();
		           String sql= "SELECT * FROM qualsitem";
		           Cursor c = db.rawQuery(sql, null);
		          List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		          Map<String, Object> map1 = new HashMap<String, Object>();
		          		map1.put("name", "全部");
		          		map1.put("qualid", "");
		           		list.add(map1);
		           while (c.moveToNext()) {
		        	  Map<String, Object> bean= new HashMap<String, Object>();
		        	  bean.put("name",  c.getString(c.getColumnIndex("qualname")));
		        	  bean.put("qualid",  c.getInt(c.getColumnIndex("qualid")));
		          	  list.add(bean);
		           }
		           c.close();
		           return  list;
		   }
		   
		  /**
		   * 
		   *    获取单个品质名
		   */
		   @SuppressWarnings("static-access")
		public String getOQuals(String qualid){
		           // Binds qualid as text to the placeholder. If several rows share that qualid,
		           // the last one's qualname is returned, and no match gives an empty string.
		           db = helper.getWritableDatabase();
		           String sql= "SELECT qualname FROM qualsitem where qualid= ?";   
		           Cursor c = db.rawQuery(sql, new String[] {qualid});
		           String qualid_name = "";
		           while (c.moveToNext()) {
		        	   qualid_name =  c.getString(c.getColumnIndex("qualname"));
		           }
		           c.close();
		           return  qualid_name;
		   }
		   
		   /**
		    * 
		    * 获取魂器版本号
		    */
		   public int getVersion(){
		           // Scans every row and keeps the ver of the last row the cursor yields, not the
		           // largest. An empty table gives 1. For example, rows read with ver 2 then 5
		           // return 5, and rows read with 5 then 2 return 2.
		           db = helper.getWritableDatabase();
		           String sql= "SELECT * FROM hunqidataType";
		           Cursor c = db.rawQuery(sql, null);
		           int version = 1;
		           while (c.moveToNext()) {
		        	   version=  c.getInt(c.getColumnIndex("ver"));
		           }
		           Log.d("version", version+"");
		           c.close();
		      return  version;
		   }
		   
		   /**
		    * 获取物品版本号
		    * @return
		    */
		   public int getVersionType(){
			   // Does the same scan as getVersion over itemtype: it returns the last row's ver, or
			   // 1 when the table is empty.
			   db = helper.getWritableDatabase();
			   String sql= "SELECT * FROM itemtype";
			   Cursor c = db.rawQuery(sql, null);
			   int version = 1;
			   while (c.moveToNext()) {
				    version=  c.getInt(c.getColumnIndex("ver"));
		         }
			   c.close();
			   return version;
		   }
		   
		   /**
		    * 获取品质版本号
		    * @return
		    */
		   public int getVersionQuals(){
			   // Does the same scan over qualsitem, returning 1 when the table has no rows.
			   db = helper.getWritableDatabase();
			   String sql= "SELECT * FROM qualsitem";
			   Cursor c = db.rawQuery(sql, null);
			   int version = 1;
			   while (c.moveToNext()) {
				    version=  c.getInt(c.getColumnIndex("ver"));
		         }
			   c.close();
			   return version;
		   }
		   //获取属性type版本号
		   public int getVersionArrtype(){
			   // Does the same scan over attrtype, reading the column named by AttrtypeTable.VER.
			   db = helper.getWritableDatabase();
			   String sql= "SELECT * FROM " + AttrtypeTable.TABLE_NAME;
			   Cursor c = db.rawQuery(sql, null);
			   int version = 1;
			   while (c.moveToNext()) {
				    version=  c.getInt(c.getColumnIndex(AttrtypeTable.VER));
		         }
			   c.close();
			   return version;
		   }
		   
		   //获取属性版本号
		   public int getVersionArr(){
			   // Does the same scan over attr, reading the column named by AttrTable.VER. It
			   // returns 1 until addAttr has stored at least one row.
			   db = helper.getWritableDatabase();
			   String sql= "SELECT * FROM " + AttrTable.TABLE_NAME;
			   Cursor c = db.rawQuery(sql, null);
			   int version = 1;
			   while (c.moveToNext()) {
				   version=  c.getInt(c.getColumnIndex(AttrTable.VER));
		         }
			   c.close();
			   return version;
		   }


		   
}
