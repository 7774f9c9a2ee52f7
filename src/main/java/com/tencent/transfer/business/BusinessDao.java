/*
 * Stores business events in the SQLite table "business" and reads them back for upload. Each
 * public method takes the class-wide lock, opens the database through BusinessDbHelper, does one
 * insert, query or delete, and closes it again, so no connection is held between calls. queryAll()
 * returns rows in ascending _id order, and deleteUpTo() removes every row at or below a given _id.
 */
package com.tencent.transfer.business;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 商业事件数据库访问对象
 *
 */
class BusinessDao {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 数据库对象
     */
    private volatile SQLiteDatabase database;

    /**
     * 帮助类
     */
    private BusinessDbHelper helper;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BusinessDao(Context context) {
        this.context = context;
    }

    /**
     * 打开数据库
     */
    private void openDatabase() {
        // Double-checked under the same class lock that the public methods already hold; the lock
        // is reentrant, so the nesting is harmless.
        if (null == this.database) {
            synchronized (BusinessDao.class) {
                if (null == this.database) {
                    helper = new BusinessDbHelper(context, "business.db");
                    database = helper.getWritableDatabase();
                }
            }
        }
    }

    /**
     * 关闭数据库
     */
    private void closeDatabase() {
        // Closing the helper closes its database. Both references are cleared, so the next
        // openDatabase() builds a new helper.
        try {
            if (null != database) {
                helper.close();
                database = null;
                helper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入商业事件
     *
     * @param businessEntity 商业事件实体
     * @return 插入后的自增ID
     */
    public final long insert(BusinessEntity businessEntity) {
        synchronized (BusinessDao.class) {
            openDatabase();
            ContentValues values = new ContentValues();
            values.put("type", businessEntity.type);
            values.put("appname", businessEntity.appName);
            values.put("packagename", businessEntity.packageName);
            values.put("versionname", businessEntity.versionName);
            values.put("versioncode", businessEntity.versionCode);
            values.put("filesize", businessEntity.fileSize);
            values.put("url", businessEntity.url);
            values.put("categoryIdLong", businessEntity.categoryId);
            values.put("pos", businessEntity.pos);
            values.put("channelId", businessEntity.channelId);
            values.put("backendExtendInfo", businessEntity.extendInfo);
            // Stays -1 if insert throws. SQLiteDatabase.insert also returns -1 on failure, so
            // callers see one failure value.
            long id = -1;
            try {
                id = database.insert("business", "_id", values);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDatabase();
            }
            return id;
        }
    }

    /**
     * 读取商业实体
     *
     * @param cursor 游标
     * @return 商业实体列表
     */
    private ArrayList<BusinessEntity> readEntities(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        // Returns null for a null cursor and also for an empty result, rather than an empty list.
        ArrayList<BusinessEntity> ret = null;

        try {
            // Columns are looked up by name on every row, so the column order of the query does
            // not matter.
            if (cursor.moveToFirst()) {
                ret = new ArrayList<BusinessEntity>(cursor.getCount());
                while (!cursor.isAfterLast()) {
                    BusinessEntity videoEntry = new BusinessEntity();
                    videoEntry.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    videoEntry.type = cursor.getInt(cursor.getColumnIndex("type"));
                    videoEntry.appName = cursor.getString(cursor.getColumnIndex("appname"));
                    videoEntry.packageName = cursor.getString(cursor.getColumnIndex("packagename"));
                    videoEntry.versionName = cursor.getString(cursor.getColumnIndex("versionname"));
                    videoEntry.versionCode = cursor.getInt(cursor.getColumnIndex("versioncode"));
                    videoEntry.fileSize = cursor.getLong(cursor.getColumnIndex("filesize"));
                    videoEntry.url = cursor.getString(cursor.getColumnIndex("url"));
                    videoEntry.categoryId = cursor.getLong(cursor.getColumnIndex("categoryIdLong"));
                    videoEntry.pos = cursor.getInt(cursor.getColumnIndex("pos"));
                    videoEntry.channelId = cursor.getString(cursor.getColumnIndex("channelId"));
                    videoEntry.extendInfo = cursor.getBlob(cursor.getColumnIndex("backendExtendInfo"));
                    ret.add(videoEntry);
                    cursor.moveToNext();
                }
                cursor.close();
            } else {
                // On an empty result the database is closed here as well. queryAll() closes it
                // again, which does nothing once database is null.
                cursor.close();
                closeDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path. After an exception while reading, the rows read
            // so far are returned.
            cursor.close();
        }
        return ret;
    }

    /**
     * 查询所有的商业事件
     *
     * @return 商业事件
     */
    public final ArrayList<BusinessEntity> queryAll() {
        synchronized (BusinessDao.class) {
            openDatabase();
            ArrayList<BusinessEntity> ret = null;
            try {
                // Ascending _id order means the last entity carries the highest id, which
                // BusinessIntentService reads as lastId.
                Cursor cursor = database.query("business", null, null, null, null, null, "_id ASC", null);
                ret = readEntities(cursor);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDatabase();
            }
            return ret;
        }
    }

    /**
     * 删除上传成功商业事件
     *
     * @param id 删除到的事件ID
     * @return 进行删除的个数
     */
    public final int deleteUpTo(int id) {
        synchronized (BusinessDao.class) {
            openDatabase();
            // Deletes every row whose _id is less than or equal to id and returns the count
            // removed. Unlike insert and queryAll, exceptions here are not caught.
            int number = database.delete("business", "_id <= ?", new String[] { String.valueOf(id) });
            closeDatabase();
            return number;
        }
    }
}
