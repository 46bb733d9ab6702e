/*
 * Stores and reads skin beans in the skinmine table through a helper made at construction. addUser
 * replaces the whole table with a given list inside one transaction. The readers walk a cursor row
 * by row into new beans or a count, then close it. Only the columns defined in SkinsTable are
 * written or read, so every other bean field comes back at its default.
 */
package com.zalvalor.boxapp.hunqisqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SkinsDb {
    private DatabaseHelper1 helper;
    private SQLiteDatabase db;

    public SkinsDb(Context context) {
        helper = new DatabaseHelper1(context);
    }

    /**
     * 添加数据
     */
    public void addUser(List<SkinsBean> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and the inserts share one transaction: if any insert throws, endTransaction
        // runs without the success mark and rolls back, so the old rows stay. An empty list leaves
        // the table empty.
        db.beginTransaction();
        try {
        db.execSQL("delete from " + SkinsTable.TABLE_NAME);
        for (SkinsBean u : list) {

            // Values are bound through ? placeholders. A bean with null sName, sHname or sImg
            // breaks a not null constraint and throws, which rolls back the whole call.
            db.execSQL("insert into " + SkinsTable.TABLE_NAME + " (" + SkinsTable.SID + "," + SkinsTable.SITEMID + "," + SkinsTable.SNAME + "," + SkinsTable.SHID + "," + SkinsTable.SHNAME + "," + SkinsTable.SIMG + "," + SkinsTable.DISABLETIME + ") values(?,?,?,?,?,?,?)",
                new Object[] {u.getsId(), u.getsItemId(), u.getsName(), u.getsHid(), u.getsHname(),  u.getsImg(),u.getDisableTime()});
        }
        // Must be the last step in the try block; without it endTransaction discards the delete
        // and the inserts.
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 查询指定英雄的皮肤
     */
    public List<SkinsBean> getSkins(String hid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // hid is bound as text; because sHid has integer affinity, SQLite converts a numeric
        // string such as 12 before comparing.
        String[] userFilter = {hid};
        Cursor c = db.rawQuery("select * from " + SkinsTable.TABLE_NAME + " where " + SkinsTable.SHID + "=?", userFilter);
        List<SkinsBean> list1 = new ArrayList<>();
        while (c.moveToNext()) {
            SkinsBean bean = new SkinsBean();
            bean.setsHid(c.getInt(c.getColumnIndex(SkinsTable.SHID)));
            bean.setsId(c.getInt(c.getColumnIndex(SkinsTable.SID)));
            bean.setsItemId(c.getInt(c.getColumnIndex(SkinsTable.SITEMID)));
            bean.setsName(c.getString(c.getColumnIndex(SkinsTable.SNAME)));
            bean.setsHname(c.getString(c.getColumnIndex(SkinsTable.SHNAME)));
            bean.setsImg(c.getString(c.getColumnIndex(SkinsTable.SIMG)));
            bean.setDisableTime(c.getInt(c.getColumnIndex(SkinsTable.DISABLETIME)));
            list1.add(bean);
        }
        c.close();

        return list1;
    }

    /**
     * 统计指定英雄中 disableTime 不为0的皮肤数
     */
    public int getSkins1(String hid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] userFilter = {hid};
        Cursor c = db.rawQuery("select * from " + SkinsTable.TABLE_NAME + " where " + SkinsTable.SHID + "=?", userFilter);
        int i=0;
        while (c.moveToNext()) {

            // disableTime is read through getInt whatever text is stored; rows holding 0, 5 and 7
            // give a count of 2.
            if(c.getInt(c.getColumnIndex(SkinsTable.DISABLETIME))!=0){
                i++;
                Log.d("setDisableTime",i+"...");
            }
        }
        c.close();

        return i;
    }

    /**
     * 执行给定的SQL查询皮肤
     */
    public List<SkinsBean> getSkins2(String sql) {
        SQLiteDatabase db = helper.getWritableDatabase();

        // sql is run with no bound arguments, and its result must include every skinmine column
        // looked up by name below.
        Cursor c = db.rawQuery(sql,null);
        List<SkinsBean> list1 = new ArrayList<>();
        while (c.moveToNext()) {
            SkinsBean bean = new SkinsBean();
            bean.setsHid(c.getInt(c.getColumnIndex(SkinsTable.SHID)));
            bean.setsId(c.getInt(c.getColumnIndex(SkinsTable.SID)));
            bean.setsItemId(c.getInt(c.getColumnIndex(SkinsTable.SITEMID)));
            bean.setsName(c.getString(c.getColumnIndex(SkinsTable.SNAME)));
            bean.setsHname(c.getString(c.getColumnIndex(SkinsTable.SHNAME)));
            bean.setsImg(c.getString(c.getColumnIndex(SkinsTable.SIMG)));
            bean.setDisableTime(c.getInt(c.getColumnIndex(SkinsTable.DISABLETIME)));
            list1.add(bean);
        }
        c.close();

        return list1;
    }


}
