package com.zalvalor.boxapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvalor.boxapp.msgbean.RecentItem;

import java.util.LinkedList;

/**
 * The recent-chat list: one row per conversation (account, friend) holding its latest message.
 * It opens its own helper, which close() closes.
 */
public class RecentDB {

	private DatabaseHelper helper;

	public RecentDB(Context context) {
		helper = new DatabaseHelper(context);
	}

	/**
	 * Stores item as the latest message of its conversation, replacing the previous one.
	 */
	public void saveRecent(RecentItem item) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("myuserid", item.getMyuserid());
		values.put("userid", item.getUserId());
		values.put("headimg", item.getHeadImg());
		values.put("name", item.getName());
		values.put("message", item.getMessage());
		values.put("newnum", item.getNewNum());
		values.put("time", item.getTime());
		values.put("userip", item.getUserip());
		values.put("userstatus", item.getUserstatus());
		db.insertWithOnConflict("recent", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The conversations of account myId, latest first. Each item's new count adds the unread
	 * messages MessageDB holds for that friend.
	 */
	public LinkedList<RecentItem> getRecentList(String myId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT r.*, (SELECT COUNT(*) FROM chatmsg m WHERE m.myid = r.myuserid "
				+ "AND m.friendid = r.userid AND m.isnew <> 0) AS unread FROM recent r "
				+ "WHERE r.myuserid = ? ORDER BY r.time DESC", new String[] { myId });
		LinkedList<RecentItem> list = new LinkedList<RecentItem>();
		while (c.moveToNext()) {
			list.add(new RecentItem(c.getString(c.getColumnIndex("userid")),
					c.getString(c.getColumnIndex("headimg")),
					c.getString(c.getColumnIndex("name")),
					c.getString(c.getColumnIndex("message")),
					c.getInt(c.getColumnIndex("newnum")) + c.getInt(c.getColumnIndex("unread")),
					c.getLong(c.getColumnIndex("time")),
					c.getString(c.getColumnIndex("userip")),
					c.getString(c.getColumnIndex("userstatus")),
					c.getString(c.getColumnIndex("myuserid"))));
		}
		c.close();
		return list;
	}

	/**
	 * Removes the conversations with this friend.
	 */
	public void delRecent(String friendId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("recent", "userid = ?", new String[] { friendId });
	}

	/**
	 * Records the friend's new online status.
	 */
	public void updateStatus(int userId, String status) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("userstatus", status);
		db.update("recent", values, "userid = ?", new String[] { String.valueOf(userId) });
	}

	/**
	 * Records the friend's new IM status server ip.
	 */
	public void updateIp(String ip, int userId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("userip", ip);
		db.update("recent", values, "userid = ?", new String[] { String.valueOf(userId) });
	}

	public void close() {
		helper.close();
	}
}
