/*
 * Reads and writes the history database through one shared SQLiteDatabase. Each public read or
 * write method wraps its work in openDatabase and closeDatabase, which count nested opens: the
 * connection is made on the first open and closed when the count falls back to zero. The private
 * helpers use the database field directly, so they must run between such a pair. Goods rows are
 * keyed by content_id, updated in place when saved again, capped in number and returned newest
 * first; message ids are stored with a deletion time and can be checked or cleared.
 */
package com.garrerio.guide.database;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.garrerio.guide.base.BaseApplication;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.entity.HistoryGoodsEntity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description:数据库的读写操作
 */
public class HistoryDbManager {

    /**
     * getInstance is already synchronized on the class, so the inner block runs under a lock that
     * is already held.
     */
    private static HistoryDbManager instance = null;
    /**
     * Counts callers that currently hold the database open. database is set when the count goes
     * from 0 to 1 and set to null when it drops back to 0.
     */
    private AtomicInteger openCount = new AtomicInteger();

    /**
     * Static, but assigned in the constructor, which getInstance runs once.
     */
    private static DatabaseHelper helper;

    private SQLiteDatabase database;

    private HistoryDbManager() {
        helper = DatabaseHelper.create(BaseApplication.getInstance().getContext());
    }

    public static synchronized HistoryDbManager getInstance() {
        if (instance == null) {
            synchronized (HistoryDbManager.class) {
                if (instance == null) {
                    instance = new HistoryDbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Example: saveGoods opens (count 1, connection opened), and a nested open raises it to 2 and
     * returns the same handle. Write-ahead logging is turned on for each new connection; the SDK
     * check is there because the method first appeared in API 11.
     */
    @SuppressLint("NewApi")
    public synchronized SQLiteDatabase openDatabase() {
        if (openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                database.enableWriteAheadLogging();
            }
        }
        return database;
    }

    /**
     * Each call must pair with one earlier openDatabase; only the last holder's close actually
     * closes the connection.
     */
    public synchronized void closeDatabase() {
        if (openCount.decrementAndGet() == 0) {
            database.close();
            database = null;
        }
    }

    /**
     * count(*) always returns exactly one row, so moveToFirst succeeds even when nothing matches;
     * one or more matches gives true.
     */
    private boolean hasGoods(String content_id) {
        Cursor cursor = database.rawQuery("select count(*) from goods_table where content_id= ? ", new String[]{content_id});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count == 0 ? false : true;
    }

    private void insertGoods(ContentlistEntity entity, long lookTime) {
        database.beginTransaction();
        try {
            // The 16 values must follow the column list of the insert below, one per placeholder.
            Object[] bindArgs = new Object[]{entity.getLocate(), entity.getContent_id(), entity
                    .getName(), entity.getTitle_color(), entity.getType(), entity.getImage_url(), entity
                    .getSource_content_type(), entity.getSource_id(), entity.getSource_gid(), entity
                    .getBrief(), entity.getPrice(), entity.getCollect_uv(), entity.getUpdateTime(), lookTime, entity.getSale_url(), entity.getSecond_name()};
            database.execSQL("insert into goods_table (locate,content_id ,name ,title_color ,type ," +
                            "image_url ,source_content_type ,source_id ,source_gid ,brief ,price ," +
                            "collect_uv ,updateTime ,look_time,sale_url,second_name) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    bindArgs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private void updateGoods(ContentlistEntity entity, long lookTime) {
        // Rows are matched by content_id; locate and title_color are not in the SET list, so they
        // keep their inserted values.
        database.execSQL("UPDATE goods_table SET name = ? ,type = ? ,image_url = ?," +
                "source_content_type = ? ,source_id = ?,source_gid = ?,brief = ?,price = ?,collect_uv = ?," +
                "updateTime = ?,look_time = ?,sale_url = ?,second_name = ? WHERE content_id=?", new Object[]{

                entity.getName(), entity.getType(), entity.getImage_url(), entity
                .getSource_content_type(), entity.getSource_id(), entity.getSource_gid(), entity
                .getBrief(), entity.getPrice(), entity.getCollect_uv(), entity.getUpdateTime(), lookTime, entity.getSale_url(), entity
                .getSecond_name(), entity.getContent_id()
        });
    }


    private int countGoods() {
        Cursor cursor = database.rawQuery("select count(*) from goods_table", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    private void deleteOldestGoods() {
        // Deletes every row that shares the smallest look_time, so a tie removes more than one
        // row.
        database.execSQL("delete from goods_table WHERE look_time = (SELECT min(look_time) FROM goods_table)");
    }

    /**
     * A content_id with no row deletes nothing, and the method still returns true.
     */
    public boolean deleteGoods(String content_id) {
        openDatabase();
        database.execSQL("delete from goods_table WHERE content_id=?", new Object[]{content_id});
        closeDatabase();
        return true;
    }

    public void saveGoods(ContentlistEntity entity, long lookTime) {
        openDatabase();
        // A content_id that is already stored is updated in place, so saving the same item again
        // only refreshes its fields and look_time and does not touch the cap.
        if (hasGoods(entity.getContent_id())) {
            updateGoods(entity, lookTime);
        } else {
            // Caps the history at 30 rows: with 30 the oldest is dropped before the insert.
            if (countGoods() >= 30) {
                deleteOldestGoods();
            }
            insertGoods(entity, lookTime);
        }
        closeDatabase();
    }

    public ArrayList<HistoryGoodsEntity> getHistory() {
        openDatabase();
        ArrayList<HistoryGoodsEntity> list = new ArrayList<HistoryGoodsEntity>();
        // SELECT * returns columns in table-definition order: _id at 0, then indexes 1 to 16 as in
        // DatabaseHelper's goods_table string. Reordering that definition would shift every read
        // below.
        Cursor cursor = database.rawQuery("select * from goods_table ORDER BY look_time DESC ", null);
        while (cursor.moveToNext()) {
            ContentlistEntity entity = new ContentlistEntity();
            entity.setLocate(cursor.getInt(1));
            entity.setContent_id(cursor.getString(2));
            entity.setName(cursor.getString(3));
            entity.setTitle_color(cursor.getString(4));
            entity.setType(cursor.getInt(5));
            entity.setImage_url(cursor.getString(6));
            entity.setSource_content_type(cursor.getInt(7));
            entity.setSource_id(cursor.getInt(8));
            entity.setSource_gid(cursor.getString(9));
            entity.setBrief(cursor.getString(10));
            entity.setPrice(cursor.getInt(11));
            entity.setCollect_uv(cursor.getInt(12));
            entity.setUpdateTime(cursor.getString(13));
            // look_time goes into the wrapper's timestamp, not into the entity.
            long timeStamp = cursor.getLong(14);
            entity.setSale_url(cursor.getString(15));
            entity.setSecond_name(cursor.getString(16));
            HistoryGoodsEntity historyEntity = new HistoryGoodsEntity();
            historyEntity.setEntity(entity);
            historyEntity.setTimestamp(timeStamp);
            list.add(historyEntity);
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    private void insertDeletedMessage(String message_id) {
        Logger.log("message_id:" + message_id);
        // Takes its own nested open: when called from markMessageDeleted the count goes 1, 2, 1,
        // so the connection stays open for the caller.
        openDatabase();
        database.beginTransaction();
        try {
            Object[] bindArgs = new Object[]{message_id, System.currentTimeMillis()};

            database.execSQL("insert into msg_del_table(message_id ,del_time) values (?,?)", bindArgs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        closeDatabase();
    }

    private void updateDeletedMessage(String message_id) {
        // Uses the database field directly, so it relies on the caller already holding it open.
        Object[] bindArgs = new Object[]{System.currentTimeMillis(), message_id};
        database.execSQL("UPDATE msg_del_table SET del_time=? where message_id=?", bindArgs);
    }

    /**
     * 将消息标记为删除 如果已经存在，则更新删除时间
     */
    public void markMessageDeleted(String message_id) {
        Logger.log("del msg:" + message_id);

        openDatabase();
        // Insert or update depends on whether any row with this id exists, so the table keeps one
        // row per message id when ids are written only through this method.
        if (!hasDeletedMessage(message_id)) {
            insertDeletedMessage(message_id);
        } else {
            updateDeletedMessage(message_id);
        }
        closeDatabase();
    }

    /**
     * 清理已删除消息
     */
    public boolean clearDeletedMessages() {
        openDatabase();
        // Removes every row, and the method always returns true.
        database.execSQL("delete from msg_del_table");
        closeDatabase();
        return true;
    }

    private boolean hasDeletedMessage(String message_id) {
        // Same single-row count(*) check as hasGoods, run against msg_del_table.
        Cursor cursor = database.rawQuery("select count(*) from msg_del_table where message_id= ? ", new String[]{message_id});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        Logger.log("message_id: " + message_id + "    count:" + count);
        cursor.close();
        return count == 0 ? false : true;
    }

    /**
     * 标记为该消息是否已经被 删除过 该函数不执行 insert 和 update操作
     */
    public boolean isMessageDeleted(String message_id) {
        // Read only: opens, runs the existence check and closes, with no writes.
        openDatabase();
        boolean deleted = hasDeletedMessage(message_id);
        closeDatabase();
        return deleted;
    }


}
