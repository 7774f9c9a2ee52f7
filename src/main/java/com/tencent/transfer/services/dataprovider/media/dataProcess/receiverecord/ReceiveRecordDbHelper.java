/*
 * Opens the receive-record database at version 1 and, on first creation, creates a table with an
 * autoincrement id and a text media_id column.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess.receiverecord;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 接收完成记录 数据库helper
 */
public class ReceiveRecordDbHelper extends SQLiteOpenHelper {

    public ReceiveRecordDbHelper(Context context, String dbname) {
        // Passes a null cursor factory, so the default cursors are used.
        super(context, dbname, null, DB_VERSION);
    }

    private static final int DB_VERSION = 1;

    @Override
    public void onCreate(SQLiteDatabase db) {
        ReceiveRecordDbHelper.class.getSimpleName();

        // media_id has no unique constraint, so the same id can appear in several rows.
        String createTableSql = "CREATE TABLE IF NOT EXISTS table_receive_record (id INTEGER PRIMARY KEY AUTOINCREMENT,media_id TEXT )";

        try {
            // A failure here is printed and swallowed, so the database can open without the table.
            db.execSQL(createTableSql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ReceiveRecordDbHelper.class.getSimpleName();
    }

}
