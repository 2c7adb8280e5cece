/*
 * Stores download tasks as rows of table tb_download in a SQLite file download.db, kept in a db
 * folder under the manager's configured path, with one row per task id. insert, update and delete
 * each call the manager's notifyTaskChanged afterwards, so listeners see every write. Reads build
 * new DownloadTask objects through toTask, and writes map through toContentValues. These two
 * methods and createTable's column list must stay in step. getInstance keeps one instance for the
 * process.
 */
package com.garrerio.guide.engine.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SqliteTaskDao implements TaskDao {

    private DownloadManager manager;
    private SQLiteDatabase database;
    private String tableName = "tb_download";
    private static SqliteTaskDao instance;

    private SqliteTaskDao(DownloadManager manager) {
        this.manager = manager;
        // The path is read from the manager's config, so the manager must already have a config
        // when the first instance is made.
        File file = new File(manager.getConfig().getPath() + File.separator + "db", "download.db");
        if (file.exists()) {
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        } else {
            if (!file.getParentFile().isDirectory()) {
                file.getParentFile().mkdirs();
            }
            try {
                file.createNewFile();
                database = SQLiteDatabase.openOrCreateDatabase(file, null);
            } catch (IOException e) {
                e.printStackTrace();
                // The IOException becomes an Error, so callers that catch only Exception will not
                // stop it.
                throw new IllegalAccessError("cannot create database file of path: " + file.getAbsolutePath());
            }
        }
        // This runs in both branches. IF NOT EXISTS leaves an existing table alone and gives a
        // newly created file its table.
        createTable();
    }

    /**
     * Synchronized so two threads can't each open the database. The manager passed by later callers
     * is ignored.
     */
    public synchronized static SqliteTaskDao getInstance(DownloadManager manager) {
        if (instance == null) {
            instance = new SqliteTaskDao(manager);
        }
        return instance;
    }

    private void createTable() {
        // _id is the primary key, so a second row with the same task id is rejected.
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + "(" +
                "`_id` VARCHAR PRIMARY KEY," +
                "`_url` VARCHAR," +
                "`_mimetype` VARCHAR," +
                "`_savepath` VARCHAR," +
                "`_name` VARCHAR," +
                "`_finishedsize` LONG," +
                "`_totalsize` LONG," +
                "`_status` int" +
                ")";
        database.execSQL(sql);
    }

    @Override
    public void insert(DownloadTask task) {
        ContentValues values = toContentValues(task);
        // SQLiteDatabase.insert reports a failure, such as a duplicate _id, by returning -1 rather
        // than throwing, and listeners are still notified.
        database.insert(tableName, null, values);
        notifyChanged(task);
    }


    @Override
    public void update(DownloadTask task) {
        ContentValues values = toContentValues(task);
        // The row is matched by task id. If no row matches, nothing changes, but the notification
        // still goes out.
        database.update(tableName, values, "_id=?", new String[]{task.getTaskId()});
        notifyChanged(task);
    }

    @Override
    public DownloadTask findTask(String id) {
        DownloadTask result = null;
        // A null or empty id returns null without a query. Otherwise only the first matching row
        // is used.
        if (!TextUtils.isEmpty(id)) {
            Cursor cursor = database.query(tableName, null, "_id=?", new String[]{id}, null, null, null);
            if (cursor.moveToNext()) {
                result = toTask(cursor);
            }
            cursor.close();
        }
        return result;
    }


    @Override
    public void delete(DownloadTask task) {
        database.delete(tableName, "_id=?", new String[]{task.getTaskId()});
        notifyChanged(task);
    }

    public void notifyChanged(DownloadTask task) {
        manager.notifyTaskChanged(task);
    }

    @Override
    public List<DownloadTask> findAll() {
        List<DownloadTask> result = new ArrayList<DownloadTask>();
        // Rows come back sorted by status ascending, so tasks with statuses 3, 1, 2 are listed 1,
        // 2, 3.
        Cursor cursor = database.query(tableName, null, null, null, null, null,"_status");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DownloadTask task = toTask(cursor);
                result.add(task);
            }
            cursor.close();
        }
        return result;
    }

    private ContentValues toContentValues(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("_id", task.getTaskId());
        values.put("_url", task.getUrl());
        values.put("_mimetype", task.getMimeType());
        values.put("_savepath", task.getSavePath());
        values.put("_finishedsize", task.getFinishedSize());
        values.put("_totalsize", task.getTotalSize());
        values.put("_name", task.getName());
        values.put("_status", task.getStatus());
        return values;
    }

    private DownloadTask toTask(Cursor cursor) {
        DownloadTask task = new DownloadTask();
        // Columns are looked up by name, so their order in the table doesn't matter to this
        // mapping.
        task.setTaskId(cursor.getString(cursor.getColumnIndex("_id")));
        task.setName(cursor.getString(cursor.getColumnIndex("_name")));
        task.setUrl(cursor.getString(cursor.getColumnIndex("_url")));
        task.setMimeType(cursor.getString(cursor.getColumnIndex("_mimetype")));
        task.setSavePath(cursor.getString(cursor.getColumnIndex("_savepath")));
        task.setFinishedSize(cursor.getLong(cursor.getColumnIndex("_finishedsize")));
        task.setTotalSize(cursor.getLong(cursor.getColumnIndex("_totalsize")));
        task.setStatus(cursor.getInt(cursor.getColumnIndex("_status")));
        return task;
    }
}
