package com.zalvalor.boxapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the friend table "user" that UserDB reads and writes: one row per friend of an account
 * (myuserid). Ids and the IM server ip are kept as text, as User carries them; img holds the head
 * image URL (or, after UserDB.update(byte[]), image bytes).
 */
public class UserDBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "qf_user.db";
	private static final int DATABASE_VERSION = 1;

	public UserDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS user (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "myuserid TEXT, userId TEXT, username TEXT, img, userip TEXT, userstatus TEXT, "
				+ "_group TEXT, nick TEXT, channelId TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS user");
		onCreate(db);
	}
}
