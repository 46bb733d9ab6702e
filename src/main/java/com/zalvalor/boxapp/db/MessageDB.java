package com.zalvalor.boxapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalvalor.boxapp.msgbean.MessageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Local chat history. Each message is kept twice, as the callers file it:
 * saveMsg(friendId, item) files it in the conversation with friendId of the account item.ownerId
 * (table chatmsg, read back by getMsg), and saveMsgAll(myId, item) files the account-wide copy
 * under myId with the friend in item.ownerId (table chatmsgall, counted by getNewCountAll).
 */
public class MessageDB {
	/** Messages per page of getMsg. */
	private static final int PAGE_SIZE = 15;

	private DatabaseHelper helper;

	public MessageDB(Context context) {
		helper = DatabaseHelper.getInstance(context);
	}

	public void saveMsg(String friendId, MessageItem item) {
		insert("chatmsg", item.getOwnerId(), friendId, item);
	}

	public void saveMsgAll(String myId, MessageItem item) {
		insert("chatmsgall", myId, item.getOwnerId(), item);
	}

	private void insert(String table, String myId, String friendId, MessageItem item) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("myid", myId);
		values.put("friendid", friendId);
		values.put("msgtype", item.getMsgType());
		values.put("name", item.getName());
		values.put("time", item.getTime());
		values.put("message", item.getMessage());
		values.put("headimg", item.getHeadImg());
		values.put("iscome", item.isComMsg() ? 1 : 0);
		values.put("isnew", item.getIsNew());
		db.insert(table, null, values);
	}

	/**
	 * One page of the conversation with friendId of account myId, oldest first. Page 0 holds the
	 * latest messages, page 1 the ones before them, and so on; a page past the start is empty.
	 */
	public List<MessageItem> getMsg(String friendId, int page, String myId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM chatmsg WHERE friendid = ? AND myid = ? ORDER BY _id DESC LIMIT ? OFFSET ?",
				new String[] { friendId, myId, String.valueOf(PAGE_SIZE), String.valueOf(page * PAGE_SIZE) });
		List<MessageItem> list = new ArrayList<MessageItem>();
		while (c.moveToNext()) {
			list.add(new MessageItem(c.getInt(c.getColumnIndex("msgtype")),
					nonNull(c.getString(c.getColumnIndex("name"))),
					c.getLong(c.getColumnIndex("time")),
					nonNull(c.getString(c.getColumnIndex("message"))),
					c.getString(c.getColumnIndex("headimg")),
					c.getInt(c.getColumnIndex("iscome")) != 0,
					c.getInt(c.getColumnIndex("isnew")),
					c.getString(c.getColumnIndex("myid"))));
		}
		c.close();
		Collections.reverse(list);
		return list;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Marks every message of the conversation with friendId as read.
	 */
	public void clearNewCount(String friendId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("isnew", 0);
		db.update("chatmsg", values, "friendid = ?", new String[] { friendId });
		db.update("chatmsgall", values, "friendid = ?", new String[] { friendId });
	}

	/**
	 * Number of unread messages of account myId over all its conversations.
	 */
	public int getNewCountAll(String myId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM chatmsgall WHERE myid = ? AND isnew <> 0",
				new String[] { myId });
		int count = 0;
		if (c.moveToFirst()) {
			count = c.getInt(0);
		}
		c.close();
		return count;
	}

	/**
	 * Deletes the whole conversation between account myId and friendId.
	 */
	public void delRecent(String myId, String friendId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String[] args = { myId, friendId };
		db.delete("chatmsg", "myid = ? AND friendid = ?", args);
		db.delete("chatmsgall", "myid = ? AND friendid = ?", args);
	}
}
