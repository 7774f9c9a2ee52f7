/*
 * Records ids of received files in a SQLite table and answers whether an id has been recorded.
 * Both static methods share one lazily created helper, built under a class lock with
 * SdkGlobals.appContext and the database name "db_receive_record". markReceived inserts a row, and
 * isReceived counts the rows that match an id.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess.receiverecord;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqpim.sdk.config.SdkGlobals;

public class ReceiveRecordDao {

    private static final String TABLE_NAME = "table_receive_record";

    private static final String RECEIVE_FILE_ID = "media_id";

    /**
     * volatile lets the double-checked lock publish a fully built helper to other threads.
     */
    private static volatile ReceiveRecordDbHelper dbHelper = null;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a helper.
     */
    private static void ensureDbHelper() {
        if (dbHelper == null) {
            synchronized (ReceiveRecordDao.class) {
                if (dbHelper == null) {
                    dbHelper = new ReceiveRecordDbHelper(SdkGlobals.appContext, "db_receive_record");
                }
            }
        }
    }

    /**
     * Each call inserts a new row, and the table has no unique constraint, so marking an id twice
     * stores two rows; isReceived still returns true.
     */
    public static void markReceived(String fileId) {
        if (dbHelper == null) {
            ensureDbHelper();
        }
        ContentValues values = new ContentValues();
        values.put(RECEIVE_FILE_ID, fileId);
        SQLiteDatabase db = null;
        long res = -1;
        db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that result is only
        // logged.
        res = db.insert(TABLE_NAME, null, values);
        ReceiveRecordDao.class.getSimpleName();
        new StringBuilder("markReceived fileId=").append(fileId).append(" res=").append(res);
    }

    /**
     * Any exception during open or query makes the result false; the cursor is closed in finally
     * even when the query fails.
     */
    public static boolean isReceived(String fileId) {
        if (dbHelper == null) {
            ensureDbHelper();
        }
        boolean existFlag = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = null;
            db = dbHelper.getReadableDatabase();
            cursor = db.query(TABLE_NAME, new String[]{RECEIVE_FILE_ID}, "media_id=?", new String[]{fileId}, null, null, null);
            // Any number of matching rows, including duplicates, counts as received.
            if (cursor.getCount() != 0) {
                existFlag = true;
            }
        } catch (Exception e) {
            ReceiveRecordDao.class.getSimpleName();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    ReceiveRecordDao.class.getSimpleName();
                }
            }
        }
        ReceiveRecordDao.class.getSimpleName();
        new StringBuilder().append(fileId).append(" exist=").append(existFlag);
        return existFlag;
    }
}
