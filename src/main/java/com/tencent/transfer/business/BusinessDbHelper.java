/*
 * Opens business.db at schema version 1 and creates the business table on first use. BusinessDao
 * creates the helper and closes it after every operation.
 */
package com.tencent.transfer.business;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 商业事件数据库帮助类
 *
 */
final class BusinessDbHelper extends SQLiteOpenHelper {

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param dbName 数据库名称
     */
    BusinessDbHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            // The timestamp column is declared, but BusinessDao neither writes nor reads it, so it
            // stays NULL in every row. A failure here is only printed.
            db.execSQL("CREATE TABLE IF NOT EXISTS business"
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,timestamp INTEGER,type INTEGER,"
                    + "appname VARCHAR(100),packagename VARCHAR(100),versionname VARCHAR(100),"
                    + "versioncode INTEGER,filesize INTEGER,url VARCHAR(500),categoryIdLong INTEGER,"
                    + "pos INTEGER,channelId VARCHAR(100),backendExtendInfo BLOB)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
