/*
 * Opens a SQLite database whose name and version the caller supplies, creating one table of three
 * text columns on first creation; version upgrades change nothing.
 */
package com.cyvotro.mygobangpro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{
    public DatabaseHelper(Context context,String name,SQLiteDatabase.CursorFactory factory,int version) {
        //上下文context，数据库名称name，游标工厂factory，版本号version
        super(context,name,factory,version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" keeps this harmless if the table already exists.
        db.execSQL("create table if not exists mytable(idstr text, onestr text, twostr text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}     //数据库版本有更新触发这个方法
}
