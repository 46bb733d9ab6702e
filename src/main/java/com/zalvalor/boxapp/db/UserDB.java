/*
 * Keeps contact records in a SQLite table named user, reached through one UserDBHelper. Each
 * method asks the helper for a database, runs raw SQL or a ContentValues update, and copies cursor
 * columns into User objects or plain strings. Rows are tied to an owning account by myuserid and
 * to a contact by userId. Bulk loads either replace the whole table or append to it. Single-field
 * lookups return the value from the last matching row, or an empty string when no row matches.
 */
package com.zalvalor.boxapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalvalor.boxapp.msgbean.User;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UserDB {

	/**
	 * Every method gets its database from this helper. Methods close their own cursors, but none
	 * closes the database.
	 */
	private UserDBHelper helper;

	public UserDB(Context context) {
		helper = new UserDBHelper(context);
	}

	/**
	 * Returns null when no row has this userId, and addUser(User) relies on that to detect a new
	 * contact. When a row exists, the nick column fills the user name and channelId fills the
	 * status.
	 */
	public User selectInfo(String userId) {
		User u = new User();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from user where userId=?", new String[]{""+userId});
		if(c.moveToFirst()){
			u.setUserName(c.getString(c.getColumnIndex("nick")));
			u.setUserstatus(c.getString(c.getColumnIndex("channelId")));
			u.setGroup(c.getString(c.getColumnIndex("_group")));
			c.close();
		}else{
			c.close();
			u =null;
		}
		return u;
	}
	//增加联系人模块
	public void addUser(List<User> list) {
		// The table is cleared first, so afterwards it holds exactly this list. An empty list
		// leaves the table empty. Each row is inserted as its own statement, with no surrounding
		// transaction.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from user");
		for (User u : list) {
			db.execSQL(
					"insert into user (myuserid,userId,username,img,userip,userstatus,_group) values(?,?,?,?,?,?,?)",
					new Object[] { u.getMyuserid(),u.getUserId(), u.getUserName(), u.getHeadIcon(),u.getUserip(),
							 u.getUserstatus(), u.getGroup() });
		}
	}

	/**
	 * Appends rows without clearing the table or checking userId, so calling it twice with the
	 * same list stores every user twice.
	 */
	public void addUser1(List<User> list) {
		SQLiteDatabase db = helper.getWritableDatabase();

		for (User u : list) {
			db.execSQL(
					"insert into user (myuserid,userId,username,img,userip,userstatus,_group) values(?,?,?,?,?,?,?)",
					new Object[] { u.getMyuserid(),u.getUserId(), u.getUserName(), u.getHeadIcon(),u.getUserip(),u.getUserstatus(), u.getGroup() });
		}
	}
    /**
     * Only the user name is filled on each returned User. No match gives an empty list, not null.
     */
    public List<User> queryName(String userName){
		ArrayList<User> persons = new ArrayList<User>();
		Cursor c = queryTheCursor(userName);
		while (c.moveToNext()) {
			User person = new User();
			person.setUserName(c.getString(c.getColumnIndex("username")));
			persons.add(person);
		}
		c.close();
		return persons;
	}
	/**
	 * If several rows share the userId, the loop overwrites byte_image each time, so the last
	 * row's img wins.
	 */
	public String queryImage(String userid){
		List<byte[]> images = new ArrayList<byte[]>();
		String byte_image = "";
		Cursor c = queryTheCursor1(userid);
		while (c.moveToNext()) {
			byte_image = c.getString(c.getColumnIndex("img"));
		}
		c.close();
		return byte_image;
	}
	/**
	 * Gives the username of the last row matching userid, or "" when there is none.
	 */
	public String queryuserName(String userid){
		String userName = "";
		Cursor c = queryTheCursor2(userid);
		while (c.moveToNext()) {
			userName = c.getString(c.getColumnIndex("username"));
		}
		c.close();
		return userName;
	}
	public String queryuserImip(String userid){
		String userip = "";
		Cursor c = queryTheCursor2(userid);
		while (c.moveToNext()) {
			userip = c.getString(c.getColumnIndex("userip"));
		}
		c.close();
		return userip;
	}
	public String queryuserStatus(String userid){
		String userstatus = "";
		Cursor c = queryTheCursor2(userid);
		while (c.moveToNext()) {
			userstatus = c.getString(c.getColumnIndex("userstatus"));
		}
		c.close();
		return userstatus;
	}
	/**
	 * The caller owns the returned cursor and must close it, as the queryuser* methods do after
	 * reading.
	 */
	public Cursor queryTheCursor2(String userid){
		SQLiteDatabase db = helper.getWritableDatabase();
		String[] userFilter = new String[]{userid};
		Cursor c = db.rawQuery("SELECT * FROM user WHERE userId = ?", userFilter);
		return c;
	}
	public Cursor queryTheCursor1(String userid){
		SQLiteDatabase db = helper.getWritableDatabase();
		String[] userFilter = new String[]{userid};
		Cursor c = db.rawQuery("SELECT * FROM user WHERE userId = ?", userFilter);
		return c;
	}

	/**
	 * Matches on username, so several contacts with the same name all come back. The caller must
	 * close the cursor.
	 */
	public Cursor queryTheCursor(String userName){
		SQLiteDatabase db = helper.getWritableDatabase();
		String[] userFilter = new String[]{userName};
		Cursor c = db.rawQuery("SELECT * FROM user WHERE username = ?", userFilter);
		return c;
	}

	/**
	 * Inserts only when selectInfo finds no row for the userId, so a repeated call does nothing.
	 * The user name is written into both nick and channelId.
	 */
	public void addUser(User u) {
		if(selectInfo(u.getUserId())==null){
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(
				"insert into user (userId,nick,img,channelId,_group) values(?,?,?,?,?)",
				new Object[] { u.getUserId(), u.getUserName(), u.getHeadIcon(), u.getUserName(), u.getGroup() });
		}
	}
	/**
	 * Reads only the first row for myUserId. When nothing matches it returns an empty User rather
	 * than null, unlike selectInfo.
	 */
	public User getUser(String myUserId){
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.rawQuery("select * from user where myuserid=?", new String[]{myUserId});
		User u = new User();
		if(c.moveToNext()){
			u.setUserId(c.getString(c.getColumnIndex("userId")));
			u.setUserName(c.getString(c.getColumnIndex("username")));
			u.setUserip(c.getString(c.getColumnIndex("userip")));
			u.setUserstatus(c.getString(c.getColumnIndex("userstatus")));
		}
		c.close();
		return u;
	}
	/**
	 * An empty list leaves the table untouched. Otherwise the whole table is cleared and the list
	 * is written, since addUser(list) empties the table again before inserting.
	 */
	public void updateUser(List<User> list) {
		if (list.size() > 0) {
			delete();
			addUser(list);
		}
	}

	/**
	 * Builds one fully populated User per row owned by myUserId, in cursor order. It returns an
	 * empty list when the account has no contacts.
	 */
	public List<User> getaddUser(String myUserId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		List<User> list = new LinkedList<User>();
		Cursor c = db.rawQuery("select * from user where myuserid=?",  new String[]{myUserId});
		while (c.moveToNext()) {
			User u = new User();
			u.setUserId(c.getString(c.getColumnIndex("userId")));
			u.setUserName(c.getString(c.getColumnIndex("username")));
			u.setHeadIcon(c.getString(c.getColumnIndex("img")));
			u.setUserip(c.getString(c.getColumnIndex("userip")));
			u.setUserstatus(c.getString(c.getColumnIndex("userstatus")));
			u.setGroup(c.getString(c.getColumnIndex("_group")));
			list.add(u);
		}
		c.close();
		return list;
	}




	public String selectUserName(String userId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String userName = "";
		Cursor c = db
				.rawQuery("select * from user where userId=?", new String[]{userId});
		while(c.moveToNext()){
			userName = c.getString(c.getColumnIndex("username"));
		}
		c.close();
		return userName;
	}

	/**
	 * Collects only the userId column for every row owned by myUserId.
	 */
	public List<String> getListUserId(String myUserId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		List<String> list = new LinkedList<String>();
		Cursor c = db.rawQuery("select * from user where myuserid=?", new String[]{myUserId});

		while (c.moveToNext()) {
			String userId = c.getString(c.getColumnIndex("userId"));
			list.add(userId);
		}
		c.close();
		return list;
	}
	public String getimip(String userId){
		SQLiteDatabase db = helper.getWritableDatabase();
		String userip="";
		Cursor c = db
				.rawQuery("select * from user where userId=?", new String[]{userId});
		while(c.moveToNext()){
			userip = c.getString(c.getColumnIndex("userip"));
		}
		c.close();
		return userip;
	}
	public void update(byte[] byte_img){
		SQLiteDatabase db = helper.getWritableDatabase();
		// The statement has no WHERE clause, so every row in the table gets this img value.
		db.execSQL("update user set img=?", new Object[] { byte_img });
	}
	/**
	 * moveToLast picks the final row in query order. An empty table yields a blank User rather
	 * than null.
	 */
	public User getLastUser() {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.rawQuery("select * from user", null);
		User u = new User();
		if (c.moveToLast()) {
			u.setUserId(c.getString(c.getColumnIndex("userId")));
			u.setUserName(c.getString(c.getColumnIndex("nick")));
			u.setUserName(c.getString(c.getColumnIndex("channelId")));
			u.setGroup(c.getString(c.getColumnIndex("_group")));
		}
		c.close();
		return u;
	}

	public void delUser(User u) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from user where userId=?", new Object[] { u.getUserId() });
	}

	/**
	 * Removes every row for every account.
	 */
	public void delete() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from user");
	}
	public void delete(String userid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from user where userId=?", new Object[] { userid });
	}
	/**
	 * The int id is turned into a string to match the userid column. An update that matches no row
	 * does not throw, so the success message is logged either way. Failures are logged and
	 * swallowed, never passed to the caller.
	 */
	public void updateFImage(String byte_img, int userId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("img", byte_img);
			db.update("user", values, "userid=?", new String[] { String.valueOf(userId) });
			Log.e("", "头像数据已更新成功");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("", "头像数据更新失败");
		}
	}
	/**
	 * Works like updateFImage, but writes userstatus for the row with this userId.
	 */
	public void updateStatus(int userId,String status){
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("userstatus", status);
			db.update("user",values, "userid=?", new String[]{String.valueOf(userId)});
			Log.e("", "状态数据已更新成功");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("", "状态数据更新失败");
		}
	}
	/**
	 * Works like updateFImage, but writes userip for the row with this userId.
	 */
	public void updateIp(String imip,int userId){
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("userip", imip);
			db.update("user",values, "userid=?", new String[]{String.valueOf(userId)});
			Log.e("", "IP数据已更新成功");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("", "IP数据更新失败");
		}
	}

}
