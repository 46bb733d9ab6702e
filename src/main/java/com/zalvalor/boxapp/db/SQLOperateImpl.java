/*
 * Wraps one SQLite database from DatabaseHelper and reads and writes the tables message,
 * newMessage, systemMessage, myfriend and mydevice. Each save method inserts a whole list inside
 * one transaction, so one failing row rolls back the batch. Load methods take one of the SQL
 * strings declared here plus its bound argument, walk the cursor and copy named columns into
 * beans; those that catch errors return null, or 0 for the counts. Some methods hold the static
 * Lock around their work and others don't. update and delete run a caller-supplied statement in
 * their own transaction, and addFriendd nests delete inside its outer one.
 */
package com.zalvalor.boxapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.person.DeviceView;
import com.zalvalor.boxapp.person.MessageView;
import com.zalvalor.boxapp.person.MyPerson;
import com.zalvalor.boxapp.person.SystemMessageView;

import java.util.ArrayList;
import java.util.List;

public class SQLOperateImpl {

	/**
	 * Opened once in the constructor and shared by most methods; update and updateFImage fetch a
	 * writable database from helper into a local that shadows this field.
	 */
	private SQLiteDatabase db;
	private DatabaseHelper helper;
	/**
	 * Static, so every instance synchronizes on the same object, and since it is a string literal,
	 * any other code that locks on the same literal shares it too. Only the methods that wrap
	 * their body in synchronized (Lock) are serialized against each other.
	 */
	public static String Lock="dblock";


	public SQLOperateImpl(Context context) {
		// 获得数据库组件的实例
		
		helper =DatabaseHelper.getInstance(context);
		// The handle is fetched here once and kept, so later calls reuse it rather than asking the
		// helper each time.
		db = helper.getWritableDatabase();// 根据dbHelper获得一个可对数据库进行读/写操作的数据库实例
	}
	
		/**
		 * Placeholders bind in column order: myid, userid, sendertag, msgtime, msgcontentdata,
		 * readtag; _id gets null.
		 */
		public static String INSERT_MESSAGE_SQL = 
						  "INSERT INTO message(_id, myid, userid, sendertag, msgtime, msgcontentdata,readtag)"
						+ "values(null, ?, ?, ?, ?, ?,?)";
		public static String SELECT_MESSAGE_BY_CLASS_SQL = "SELECT * FROM message WHERE userid = ?";
		public static String SELECT_MESSAGE_BY_CLASS_SQL1 = "SELECT * FROM message WHERE myid = ?";
		public static String SELECT_MESSAGE_BY_CLASS_SQL2 = "SELECT * FROM message WHERE readtag = ?";
		
		public static String SELECT_MESSAGE_BY_CLASS__readtag_SQL = "SELECT * FROM message WHERE userid = ?";
		/**
		 * Returns only the userid column, so it suits a reader that asks for nothing but userid.
		 */
		public static String SELECT_NEWMESSAGE_BY_CLASS_SQL = "SELECT DISTINCT userid FROM message WHERE myid = ?";
		/**
		 * DISTINCT over the four selected columns means repeated inserts of the same contact by
		 * saveNewMessageList come back once per distinct combination.
		 */
		public static String SELECT_NEWMESSAGE_SQL = "SELECT DISTINCT userid,friendname,userimuip,usergroup FROM newMessage WHERE myid = ?";
		public static String SELECT_SYSTEMMESSAGE_BY__SQL = "SELECT * FROM systemMessage WHERE myid = ?";
		/**
		 * Its two placeholders bind readtag first and myid second, matching the argument order
		 * that loadSystemMessageNum1 uses.
		 */
		public static String SELECT_SYSTEMMESSAGE_BY__SQL1 = "SELECT * FROM systemMessage WHERE readtag = ? and myid = ?";
		/**
		 * Has no myid filter, so it moves readtag '1' to '2' for every owner's rows; the next
		 * string does the same to '3'.
		 */
		public static String UPDATE_SYSTEMMESSAGE_SQL = "update systemMessage set readtag = '2' where readtag='1'";
		public static String UPDATE_SYSTEMMESSAGE_SQL1 = "update systemMessage set readtag = '3' where readtag='1'";
		public static String SELECT_SYSTEMMESSAGENUM_BY__SQL = "SELECT * FROM systemMessage WHERE readtag = ?";
		public static String SELECT_DEVICE__SQL = "SELECT * FROM mydevice WHERE actid = ?";
		public static String SELECT_DEVICE__SQL1 = "SELECT * FROM mydevice WHERE myid = ?";
		
		/**
		 * Meant for delete(String, String), which binds its second argument as the myid.
		 */
		public static String DELETE_SystemMsg_SQL = "DELETE FROM systemMessage where myid = ?";
		
		

	

	/**
	 * DELETE_USERSF_SQL below has no WHERE clause and empties the whole table; addFriendd uses it
	 * to replace the friend list.
	 */
	public static String DELETE_USERfriend_SQL = "DELETE FROM myfriend where user_id = ?";
	public static String DELETE_USERSF_SQL = "DELETE FROM myfriend";
	
	
	/**
	 * Clears all of myfriend before inserting. That delete runs inside this transaction, so if an
	 * insert then fails, the table keeps the old list.
	 */
	public void addFriendd(final List<MyPerson> myfriend) {
		db.beginTransaction(); // 手动设置开始事务
		// delete() begins and ends its own transaction. Nested inside the outer one, its success
		// mark alone doesn't commit; the rows go only when the outer transaction is marked
		// successful below.
		delete(DELETE_USERSF_SQL);
		try {
			for (MyPerson fd : myfriend) {
				// VALUES is positional, so the six arguments must follow the table's column order
				// after the null for the first column.
				db.execSQL("INSERT INTO myfriend VALUES(null, ?, ?, ?, ?, ?, ?)",
						new Object[] { fd.getMyUserid(), fd.getGroupname(),
								fd.getFrienduserid(), fd.getUsername(),fd.getUserstatus(),fd.getUserip() });
			}
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			// The finally block still ends the transaction without success, so the delete and
			// every insert of this call are rolled back.
			return;
		} finally {
			db.endTransaction(); // 处理完成
		}
	}
	
	public void addFriendd1(final List<MyPerson> myfriend) {
		db.beginTransaction(); // 手动设置开始事务
		try {
			// Unlike addFriendd, nothing is deleted first, so these rows are appended to any
			// friends already stored.
			for (MyPerson fd : myfriend) {
				String sql = "INSERT INTO myfriend(myid, groupname, userid, username, userstatus, userip)" 
					+ "VALUES(?, ?, ?, ?, ?, ?)";
				// Columns are named here, so the first column is left for SQLite to fill rather
				// than passed as null.
				db.execSQL(sql,
						new Object[] { fd.getMyUserid(), fd.getGroupname(),
								fd.getFrienduserid(), fd.getUsername(),fd.getUserstatus(),fd.getUserip() });
			}
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			// Returns without logging; the finally block still runs and rolls back every insert
			// made so far in this call.
			return;
		} finally {
			db.endTransaction(); // 处理完成
		}
	}

	public void saveMessageList(List<MessageView> messageViews) {
		db.beginTransaction();
		try {
			for (MessageView mv : messageViews) {
				// Positional insert of seven columns: null for the first, then myid, userid, send
				// tag, time, content and read tag.
				db.execSQL("INSERT INTO message VALUES(null, ?, ?, ?, ?, ?, ?)",
						new Object[] { mv.getMyId(), mv.getUserid(),
								mv.getSendtag(), mv.getMsgtime(),
								mv.getMsgcontentdata(), mv.getReadtag() });
			}
			db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			Log.d("baocunlema","wanheng?");
		}  catch (Exception e) {
			// The exception is only printed; with no success mark, endTransaction in finally
			// discards the whole batch and the caller is not told.
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	public void saveNewMessageList(List<MessageView> messageViews) {
		synchronized (Lock) {
			
	
		db.beginTransaction();
		try {
			for (MessageView mv : messageViews) {
				// Five values after the null, in the order myid, userid, friend name, IM address
				// and group, which SELECT_NEWMESSAGE_SQL reads back.
				db.execSQL("INSERT INTO newMessage VALUES(null, ?, ?, ?, ?, ?)",
						new Object[] { mv.getMyid(), mv.getUserid(),
								mv.getFriendName(), mv.getUserimuip(),mv.getUsergroup() });
			}
			db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
		} 
		catch(Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		}
	}
	public void saveSystemMessageList(List<SystemMessageView> messageViews) {
		synchronized (Lock) {
			
			
			db.beginTransaction();
			try {
				for (SystemMessageView mv : messageViews) {
					// Thirteen placeholders after the null, bound in the order of the Object
					// array, for fourteen columns in all.
					db.execSQL("INSERT INTO systemMessage VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
							new Object[] { mv.getMyId(), mv.getFriendUserId(),
									mv.getFriendName(), mv.getData(),mv.getByte_bFriendStatus(),mv.getDwUserStatusSrvIP(),mv.getByte_dwFriendProxyIP(),
									mv.getByte_nFriendProxyPort(),mv.getReadtag(),mv.getHead_imgs(),mv.getTime(),mv.getType(),mv.getGroupname()});
				}
				db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
				// endTransaction is called in both the success and catch branches instead of a
				// finally block, so each path closes the transaction itself.
				db.endTransaction();
			} 
			catch(Exception e) {
				e.printStackTrace();
				db.endTransaction();
			}
		}
	}
	public List<LbsMessageRspBean> loadSystemMessageViews(String str, String id) {

		List<LbsMessageRspBean> mv_List;
		Cursor cur = null;
		mv_List = new ArrayList<LbsMessageRspBean>();
		synchronized (Lock) {
			
	
		try {
			LbsMessageRspBean mv_new;
			String[] args = { id };// 设置参数
			// str must select every column read below; getColumnIndex gives -1 for a missing one,
			// the getter then throws, and the catch returns null.
			cur = db.rawQuery(str, args);// 执行查询的sql语句
			while (cur.moveToNext()) {// 将数据按照行一条一条取出
				mv_new = new LbsMessageRspBean();

				int _id = cur.getInt(cur.getColumnIndex("_id"));
				int userid = cur.getInt(cur.getColumnIndex("userid"));
				String friendname = cur.getString(cur
						.getColumnIndex("friendname"));
				String data = cur.getString(cur
						.getColumnIndex("data"));
				byte[] bfriendftatus = cur.getBlob(cur.getColumnIndex("bfriendftatus"));
				byte[] userstatussrvip = cur.getBlob(cur.getColumnIndex("userstatussrvip"));
				byte[] friendproxyip = cur.getBlob(cur.getColumnIndex("friendproxyip"));
				byte[] friendProxyport = cur.getBlob(cur.getColumnIndex("friendProxyport"));
				String readtag = cur.getString(cur
						.getColumnIndex("readtag"));
				String time= cur.getString(cur
						.getColumnIndex("time"));
				String  type= cur.getString(cur
						.getColumnIndex("type"));
				String  head_imgs= cur.getString(cur
						.getColumnIndex("headimgs"));
				String  groupname= cur.getString(cur
						.getColumnIndex("groupname"));
				Log.i("groupnames",String.valueOf(groupname));
				
				mv_new.setChrFriendGroupName(groupname);
				mv_new.setDwUserIDl(userid);
				mv_new.setUserName(friendname);
				mv_new.setData(data);
				mv_new.setByte_bFriendStatus(bfriendftatus);
				mv_new.setDwUserStatusSrvIP(userstatussrvip);
				mv_new.setByte_dwFriendProxyIP(friendproxyip);
				mv_new.setByte_nFriendProxyPort(friendProxyport);
				mv_new.setReadtag(readtag);
				mv_new.setTimeData(time);
				mv_new.setType(type);
				mv_new.setHead_imgs(head_imgs);
				mv_new.set_id(_id);
				mv_List.add(mv_new);
			}
			cur.close();
			// Nulled after closing so the finally block does not close the cursor a second time.
			cur = null;
		} catch (Exception e) {
			if (cur != null) {
				cur.close();
			}
			// null means the query failed, while an empty list means no rows matched.
			return null;
		}finally{
			if(cur != null){
				cur.close();
			}
		}
		return mv_List;
	}
	}
	public int loadSystemMessageNum(String str, String id) {
		int rowCount = 0;
		List<LbsMessageRspBean> mv_List1;
		Cursor cur = null;
		mv_List1 = new ArrayList<LbsMessageRspBean>();
		synchronized (Lock) {
			
	
		try {
			LbsMessageRspBean mv_new;
			String[] args = { id };// 设置参数
			cur = db.rawQuery(str, args);// 执行查询的sql语句
			// Rows are copied into beans that are never returned; only the row count leaves this
			// method.
			while (cur.moveToNext()) {// 将数据按照行一条一条取出
				mv_new = new LbsMessageRspBean();

				int userid = cur.getInt(cur.getColumnIndex("userid"));
				String friendname = cur.getString(cur
						.getColumnIndex("friendname"));
				String data = cur.getString(cur
						.getColumnIndex("data"));
				byte[] bfriendftatus = cur.getBlob(cur.getColumnIndex("bfriendftatus"));
				byte[] userstatussrvip = cur.getBlob(cur.getColumnIndex("userstatussrvip"));
				byte[] friendproxyip = cur.getBlob(cur.getColumnIndex("friendproxyip"));
				byte[] friendProxyport = cur.getBlob(cur.getColumnIndex("friendProxyport"));
				String readtag = cur.getString(cur
						.getColumnIndex("readtag"));
				String time= cur.getString(cur
						.getColumnIndex("time"));
				String  type= cur.getString(cur
						.getColumnIndex("type"));
				
				
				mv_new.setDwUserIDl(userid);
				mv_new.setUserName(friendname);
				mv_new.setData(data);
				mv_new.setByte_bFriendStatus(bfriendftatus);
				mv_new.setDwUserStatusSrvIP(userstatussrvip);
				mv_new.setByte_dwFriendProxyIP(friendproxyip);
				mv_new.setByte_nFriendProxyPort(friendProxyport);
				mv_new.setReadtag(readtag);
				mv_new.setTimeData(time);
				mv_new.setType(type);

				mv_List1.add(mv_new);
			}
			// getCount gives the number of rows in the result, the same for any cursor position;
			// e.g. three unread rows give 3.
			rowCount = cur.getCount();
			cur.close();
		} catch (Exception e) {
			if (cur != null) {
				cur.close();
			}
			// A failure returns 0, which the caller cannot tell apart from no matching rows.
			return 0;
		}finally{
			if(cur != null){
				cur.close();
			}
		}
		return rowCount;
	}
	}
	
	public int loadSystemMessageNum1(String str,String reflag, String id) {
		int rowCount = 0;
		List<LbsMessageRspBean> mv_List1;
		Cursor cur = null;
		mv_List1 = new ArrayList<LbsMessageRspBean>();
		synchronized (Lock) {
			
	
		try {
			LbsMessageRspBean mv_new;
			// Order matters: with SELECT_SYSTEMMESSAGE_BY__SQL1, reflag fills readtag = ? and id
			// fills myid = ?.
			String[] args = { reflag,id };// 设置参数
			cur = db.rawQuery(str, args);// 执行查询的sql语句
			while (cur.moveToNext()) {// 将数据按照行一条一条取出
				mv_new = new LbsMessageRspBean();

				int userid = cur.getInt(cur.getColumnIndex("userid"));
				String friendname = cur.getString(cur
						.getColumnIndex("friendname"));
				String data = cur.getString(cur
						.getColumnIndex("data"));
				byte[] bfriendftatus = cur.getBlob(cur.getColumnIndex("bfriendftatus"));
				byte[] userstatussrvip = cur.getBlob(cur.getColumnIndex("userstatussrvip"));
				byte[] friendproxyip = cur.getBlob(cur.getColumnIndex("friendproxyip"));
				byte[] friendProxyport = cur.getBlob(cur.getColumnIndex("friendProxyport"));
				String readtag = cur.getString(cur
						.getColumnIndex("readtag"));
				String time= cur.getString(cur
						.getColumnIndex("time"));
				String  type= cur.getString(cur
						.getColumnIndex("type"));
				
				
				mv_new.setDwUserIDl(userid);
				mv_new.setUserName(friendname);
				mv_new.setData(data);
				mv_new.setByte_bFriendStatus(bfriendftatus);
				mv_new.setDwUserStatusSrvIP(userstatussrvip);
				mv_new.setByte_dwFriendProxyIP(friendproxyip);
				mv_new.setByte_nFriendProxyPort(friendProxyport);
				mv_new.setReadtag(readtag);
				mv_new.setTimeData(time);
				mv_new.setType(type);

				mv_List1.add(mv_new);
			}
			rowCount = cur.getCount();
			cur.close();
		} catch (Exception e) {
			if (cur != null) {
				cur.close();
			}
			return 0;
		}finally{
			if(cur != null){
				cur.close();
			}
		}
		return rowCount;
	}
	}
	public List<LbsMessageRspBean> loadSystemMessageNumViews(String str, String id) {

		List<LbsMessageRspBean> mv_List;
		Cursor cur = null;
		mv_List = new ArrayList<LbsMessageRspBean>();
		synchronized (Lock) {
			
	
		try {
			LbsMessageRspBean mv_new;
			String[] args = { id };// 设置参数
			cur = db.rawQuery(str, args);// 执行查询的sql语句
			while (cur.moveToNext()) {// 将数据按照行一条一条取出
				mv_new = new LbsMessageRspBean();
				// Only readtag is copied, so every other field of each bean keeps its default.
				String readtag = cur.getString(cur
						.getColumnIndex("readtag"));
				
				mv_new.setReadtag(readtag);
				
				mv_List.add(mv_new);
				
			}
			cur.close();
			cur = null;
		} catch (Exception e) {
			if (cur != null) {
				cur.close();
			}
			return null;
		}finally{
			if(cur != null){
				cur.close();
			}
		}
		return mv_List;
	}
	}
	
	public List<MessageView> loadNewMessageList(String str, String id) {

		List<MessageView> mv_List;
		Cursor cur = null;
		mv_List = new ArrayList<MessageView>();
		synchronized (Lock) {
			
	
		try {
			MessageView mv_new;
			String[] args = { id };// 设置参数
			// The column names read below are exactly those SELECT_NEWMESSAGE_SQL selects.
			cur = db.rawQuery(str, args);// 执行查询的sql语句
			while (cur.moveToNext()) {// 将数据按照行一条一条取出
				mv_new = new MessageView();

				int userid = cur.getInt(cur.getColumnIndex("userid"));
				String friendName = cur.getString(cur
						.getColumnIndex("friendname"));
				int userimip = cur.getInt(cur
						.getColumnIndex("userimuip"));
				String usergroup = cur.getString(cur
						.getColumnIndex("usergroup"));
				
				
				mv_new.setUserid(userid);
				mv_new.setFriendName(friendName);
				mv_new.setUserimuip(userimip);
				mv_new.setUsergroup(usergroup);
				
				mv_List.add(mv_new);
			}
			cur.close();
			cur = null;
		} catch(Exception e) {
			e.printStackTrace();
			if (cur != null) {
				cur.close();
			}
			return null;
		}finally{
			if(cur != null){
				cur.close();
			}
		}
		return mv_List;
	}
	}
	
	public long numbale(String myid) {
		
        
        String[] args = { myid };
        
        // Despite the parameter's name, the argument is bound to readtag, so this counts message
        // rows with that read tag across all owners.
        Cursor cursor = db.rawQuery ("select count(*)from message WHERE readtag = ?",args);
        // count(*) always yields exactly one row, so moveToFirst finds it even when the count is
        // 0.
        cursor.moveToFirst(); //移动到首位 
        Long result = cursor.getLong(0); //获取数据库查询到的第一列值 
       
        
        cursor.close(); //关闭游标 
		return result;
	}

	public List<MessageView> loadMessageList(String str, String id) {
		Cursor cur = null;
		List<MessageView> mv_List;

		mv_List = new ArrayList<MessageView>();
		try {
			MessageView mv;
			String[] args = { id };// 设置参数
			// Takes no lock, unlike most other loads, so it does not wait for the locked saves.
			cur = db.rawQuery(str, args);// 执行查询的sql语句
			while (cur.moveToNext()) {// 将数据按照行一条一条取出
				mv = new MessageView();
				int myid = cur.getInt(cur.getColumnIndex("myid"));
				int userid = cur.getInt(cur.getColumnIndex("userid"));
				String sendertag = cur.getString(cur
						.getColumnIndex("sendertag"));

				String msgtime = cur.getString(cur
						.getColumnIndex("msgtime"));
				byte[] msgcontentdata = cur.getBlob(cur
						.getColumnIndex("msgcontentdata"));
				String readtag = cur.getString(cur
						.getColumnIndex("readtag"));
				

				mv.setUserid(userid);
				mv.setSendtag(sendertag);
				mv.setMsgtime(msgtime);
				// The blob is decoded with the platform default charset; a null blob makes the
				// String constructor throw, and the catch returns null.
				mv.setMsgcontentdata(new String(msgcontentdata));
				mv.setReadtag(readtag);

				mv_List.add(mv);
				Log.d("setReadtag", new String(msgcontentdata).trim()+"\n"+readtag+"\n"+userid+"...");
			}
			cur.close();
			cur = null;
		} catch (Exception e) {
			e.printStackTrace();
			if (cur != null) {
				cur.close();
			}
		
			return null;
		}finally{
			if(cur != null){
				cur.close();
			}
		}
		return mv_List;
	}


	public void update(String updateSql) {
		// Fetches the writable database again into a local rather than using the field.
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction(); // 手动设置开始事务
			// Runs the statement as given with no bound arguments, e.g. UPDATE_SYSTEMMESSAGE_SQL.
			db.execSQL(updateSql);
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			db.endTransaction(); // 处理完成
			Log.e("", "数据已更新成功");
		} catch (SQLException e) {
			e.printStackTrace();
			db.endTransaction(); // 处理完成
			Log.e("", "数据更新失败");
		}
	}
	
	public List<MyPerson> query(String id) {
		ArrayList<MyPerson> persons = new ArrayList<MyPerson>();
		// The cursor comes from queryTheCursor and is closed here once every row is copied.
		Cursor c = queryTheCursor(id);
		while (c.moveToNext()) {
			MyPerson person = new MyPerson();
			person.set_id(c.getInt(c.getColumnIndex("_id")));
			person.setMyUserid(c.getInt(c.getColumnIndex("myid")));
			person.setGroupname(c.getString(c.getColumnIndex("groupname")));
			// The table's userid column is the friend's id, and myid is the owner.
			person.setFrienduserid(c.getInt(c.getColumnIndex("userid")));
			person.setUsername(c.getString(c.getColumnIndex("username")));
			person.setUserstatus(c.getString(c.getColumnIndex("userstatus")));
			person.setUserip(c.getInt(c.getColumnIndex("userip")));
			persons.add(person);
		}
		
		c.close();

		return persons;
	}
	
	public List<MyPerson> queryName(String name) {
		ArrayList<MyPerson> persons = new ArrayList<MyPerson>();
		// Only username is copied into each person; the other fields keep their defaults.
		Cursor c = queryTheCursor1(name);
		while (c.moveToNext()) {
			MyPerson person = new MyPerson();
			person.setUsername(c.getString(c.getColumnIndex("username")));
			persons.add(person);
		}
		
		c.close();

		return persons;
	}
	

	public Cursor queryTheCursor(String id) {
		String[] args = { id };
		// The caller owns the returned cursor and must close it, as query and queryName do.
		Cursor c = db.rawQuery("SELECT * FROM myfriend WHERE myid = ?", args);
		return c;
	}
	public Cursor queryTheCursor1(String name) {
		String[] args = { name };
		Cursor c = db.rawQuery("SELECT * FROM myfriend WHERE username = ?", args);
		return c;
	}
	

	

	public void delete(String deleSQL) {
		try {
			// Called inside addFriendd's transaction, this begin nests; called alone, it commits
			// on its own.
			db.beginTransaction(); // 手动设置开始事务
			db.execSQL(deleSQL);
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			db.endTransaction(); // 处理完成
			Log.e("", "数据已清空成功");
		} catch (SQLException e) {
			e.printStackTrace();
			db.endTransaction(); // 处理完成
			Log.e("", "数据清空失败");
		}
	}
	
	public void delete(String deleSQL,String name) {
		String[] args = { name };
		try {
			db.beginTransaction(); // 手动设置开始事务
			// Binds exactly one argument, so deleSQL must hold one placeholder, e.g.
			// DELETE_SystemMsg_SQL with a myid.
			db.execSQL(deleSQL,args);
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
			db.endTransaction(); // 处理完成
			Log.e("", "数据已清空成功");
		} catch (SQLException e) {
			e.printStackTrace();
			db.endTransaction(); // 处理完成
			Log.e("", "数据清空失败");
		}
	}



	public static void insertInfoSingleTreatment(SQLiteDatabase db) {

	}

	public static void insertInfoSingleIll(SQLiteDatabase db) {

	}
	
	public void saveDevice(List<DeviceView> messageViews) {
		synchronized (Lock) {
		db.beginTransaction();
		try {

			for (DeviceView mv : messageViews) {
				// Three values after the null: owner id, device and actid; loadDevice and
				// loadDevice1 read back actid and myid.
				db.execSQL("INSERT INTO mydevice VALUES(null, ?, ?, ?)",
						new Object[] { mv.getMyid(), mv.getDevice(),
								mv.getActid() });
			}
			// Success is marked after every row is inserted, so a failure partway leaves none of
			// this list stored.
			db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			Log.d("SQLOperateImpl", "设备添加成功");
		}  catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	}
	

	public List<Integer> loadDevice(String str, String id) {
		Cursor cur = null;
		List<Integer> actid_List = null;
		
		
		synchronized (Lock) {

		actid_List = new ArrayList<Integer>();
		try {
			String[] args = { id };// 设置参数
			// Collects the actid column from each row, e.g. SELECT_DEVICE__SQL1 with a myid lists
			// that owner's actids.
			cur = db.rawQuery(str, args);// 执行查询的sql语句
			while (cur.moveToNext()) {// 将数据按照行一条一条取出
				int actid = cur.getInt(cur.getColumnIndex("actid"));
				

				actid_List.add(actid);
			}
			cur.close();
			cur = null;
		} catch (Exception e) {
			if (cur != null) {
				cur.close();
			}
			e.printStackTrace();
			return null;
		}finally{
			if(cur != null){
				cur.close();
			}
		}
		return actid_List;
	}
	}
	
	public List<Integer> loadDevice1(String str, String id) {
		Cursor cur = null;
		List<Integer> myid_List = null;
		
		
		synchronized (Lock) {

		myid_List = new ArrayList<Integer>();
		try {
			String[] args = { id };// 设置参数
			// Collects the myid column, e.g. SELECT_DEVICE__SQL with an actid lists the owners
			// that saved it.
			cur = db.rawQuery(str, args);// 执行查询的sql语句
			while (cur.moveToNext()) {// 将数据按照行一条一条取出
				int myid = cur.getInt(cur.getColumnIndex("myid"));
				

				myid_List.add(myid);
			}
			cur.close();
			cur = null;
		} catch (Exception e) {
			if (cur != null) {
				cur.close();
			}
			return null;
		}finally{
			if(cur != null){
				cur.close();
			}
		}
		return myid_List;
	}
	}
	public void closeDB() {
	}
	
	/**
	 * Sets headimgs on every systemMessage row with this userid, across all owners. The update
	 * runs in its own transaction, and the row count it returns is ignored.
	 */
	public void updateFImage(String byte_img, final int userid) {
		
		// Uses its own writable handle rather than the shared field and takes no lock.
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			
			db.beginTransaction(); // 手动设置开始事务
			ContentValues values=new ContentValues();  
	        values.put("headimgs", byte_img);  
	        // The int id is bound as text, e.g. 42 becomes "42", to match the userid column.
	        db.update("systemMessage", values, "userid=?", new String[]{String.valueOf(userid)});  
	        db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
	        db.endTransaction(); // 处理完成
	        
	        Log.i("headimgsresult", "头像数据已更新成功");
		} catch (Exception e) {
			e.printStackTrace();
			db.endTransaction(); // 处理完成
			Log.i("headimgsresult", "头像数据更新失败");
		}
}
}
