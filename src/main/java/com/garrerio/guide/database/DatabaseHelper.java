/*
 * Creates the SQLite file db.db at schema version 1 with two tables: goods_table holds viewed
 * items, and msg_del_table holds message ids with a deletion time.
 */
package com.garrerio.guide.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Description: 用于创建历史数据库
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    //历史表
    private String goodsTableSql="create table goods_table(_id integer primary key,locate integer, content_id char,name char,title_color char," +
            "type integer,image_url char,source_content_type integer,source_id integer,source_gid char,brief char,price integer,collect_uv integer,updateTime char," +
            "look_time long, sale_url char ,second_name char)";
    //已删除消息
    private String msgDelTableSql="create table msg_del_table(_id integer primary key,message_id char,del_time long)";

    /**
     * The constructor is private, so create is the only way to get a helper, always with this file
     * name and version.
     */
    private DatabaseHelper(Context context, String databaseName,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, databaseName, factory, version);
    }
    public static DatabaseHelper create(Context context) {
        return new DatabaseHelper(context, "db.db", null, 1);
    }



    /**
     * SQLiteOpenHelper calls this only when the database file is first created, so editing the
     * table strings does not change an existing file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(goodsTableSql);
        db.execSQL(msgDelTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
