package com.zalvalor.boxapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The IM database: the tables SQLOperateImpl reads and writes by position (message, newMessage,
 * systemMessage, myfriend, mydevice, so their column order is fixed), and the chat store of
 * MessageDB (chatmsg, chatmsgall) and RecentDB (recent).
 * getInstance hands out one shared helper (SQLOperateImpl, MessageDB); RecentDB opens its own,
 * so that RecentDB.close does not close the connection the others hold.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "qf_im.db";
	private static final int DATABASE_VERSION = 1;

	private static DatabaseHelper instance;
	private static Context instanceContext;

	/**
	 * The shared helper of this application. A new application object (a new process) gets a new
	 * one.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instanceContext != app) {
			instance = new DatabaseHelper(app);
			instanceContext = app;
		}
		return instance;
	}

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// sendertag: 0 sent by me, 1 sent by the friend. readtag: 1 new.
		db.execSQL("CREATE TABLE IF NOT EXISTS message (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "myid INTEGER, userid INTEGER, sendertag TEXT, msgtime TEXT, msgcontentdata BLOB, readtag TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS newMessage (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "myid INTEGER, userid INTEGER, friendname TEXT, userimuip INTEGER, usergroup TEXT)");
		// readtag: 1 unread, 2 read, 3 handled. type: 1 friend request, 2 friend removed, 3
		// request accepted, 4 request refused.
		db.execSQL("CREATE TABLE IF NOT EXISTS systemMessage (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "myid INTEGER, userid INTEGER, friendname TEXT, data TEXT, bfriendftatus BLOB, "
				+ "userstatussrvip BLOB, friendproxyip BLOB, friendProxyport BLOB, readtag TEXT, "
				+ "headimgs TEXT, time TEXT, type TEXT, groupname TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS myfriend (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "myid INTEGER, groupname TEXT, userid INTEGER, username TEXT, userstatus TEXT, userip INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS mydevice (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "myid INTEGER, device TEXT, actid INTEGER)");
		// MessageDB: the messages of each conversation (chatmsg) and the account-wide copy used
		// for the unread total (chatmsgall). iscome: 1 received, 0 sent. isnew: 1 unread.
		String chat = " (_id INTEGER PRIMARY KEY AUTOINCREMENT, myid TEXT, friendid TEXT, "
				+ "msgtype INTEGER, name TEXT, time INTEGER, message TEXT, headimg TEXT, "
				+ "iscome INTEGER, isnew INTEGER)";
		db.execSQL("CREATE TABLE IF NOT EXISTS chatmsg" + chat);
		db.execSQL("CREATE TABLE IF NOT EXISTS chatmsgall" + chat);
		// RecentDB: the last message of each conversation, one row per (myuserid, userid).
		db.execSQL("CREATE TABLE IF NOT EXISTS recent (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "myuserid TEXT, userid TEXT, headimg TEXT, name TEXT, message TEXT, newnum INTEGER, "
				+ "time INTEGER, userip TEXT, userstatus TEXT, UNIQUE (myuserid, userid))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String[] tables = { "message", "newMessage", "systemMessage", "myfriend", "mydevice",
				"chatmsg", "chatmsgall", "recent" };
		for (String t : tables) {
			db.execSQL("DROP TABLE IF EXISTS " + t);
		}
		onCreate(db);
	}
}
