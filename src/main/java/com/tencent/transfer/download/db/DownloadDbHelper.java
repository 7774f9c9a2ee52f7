/*
 * Creates and migrates the SQLite table of download records at schema version 5. A new database
 * gets the full table from onCreate. An older one gains the columns each later version added, step
 * by step, and then onCreate runs too. The static helper deletes the database file under the same
 * name DownloadItemDao opens.
 */
package com.tencent.transfer.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDbHelper extends SQLiteOpenHelper {
    public DownloadDbHelper(Context context, String name) {
        // Version 5 must match the last step in onUpgrade; raising it needs a new step that adds
        // the new columns.
        super(context, name, null, 5);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS softbox_download_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,sourcetype INTEGER,type INTEGER,appname VARCHAR(100),packagename VARCHAR(100),versionname VARCHAR(100),versioncode INTEGER,filename VARCHAR(500),downloadurl VARCHAR(500),retryurl VARCHAR(500),logourl VARCHAR(500),filepath VARCHAR(500),filesize INTEGER,currentsize INTEGER,status INTEGER,certmd5 VARCHAR(100),isrecommend INTEGER,isonlywifidownload INTEGER,extend VARCHAR(500),fromsource INTEGER,position INTEGER,template INTEGER,topicid  VARCHAR(300),cmscategory VARCHAR(100),cmstopicid  VARCHAR(100),haspause INTEGER,businessstream VARCHAR(1000),cloudext VARCHAR(1000))");
        } catch (Exception e) {
            new StringBuilder("onCreate(), ").append(e.toString());
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // The checks are cumulative: a version-1 database runs all four blocks in order, while
            // a version-4 one only adds the two version-5 columns.
            if (oldVersion < 2) {
                db.execSQL("ALTER TABLE softbox_download_info ADD fromsource INTEGER");
                db.execSQL("ALTER TABLE softbox_download_info ADD position INTEGER");
                db.execSQL("ALTER TABLE softbox_download_info ADD template INTEGER");
                db.execSQL("ALTER TABLE softbox_download_info ADD topicid  VARCHAR(300)");
            }
            if (oldVersion < 3) {
                db.execSQL("ALTER TABLE softbox_download_info ADD cmscategory  VARCHAR(100)");
                db.execSQL("ALTER TABLE softbox_download_info ADD cmstopicid  VARCHAR(100)");
            }
            if (oldVersion < 4) {
                db.execSQL("ALTER TABLE softbox_download_info ADD haspause INTEGER");
            }
            if (oldVersion < 5) {
                db.execSQL("ALTER TABLE softbox_download_info ADD businessstream  VARCHAR(1000)");
                db.execSQL("ALTER TABLE softbox_download_info ADD cloudext  VARCHAR(1000)");
            }
            // IF NOT EXISTS makes this a no-op when the table is already there.
            onCreate(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the result of Context.deleteDatabase, which is true only when the file was actually
     * removed.
     */
    public static boolean deleteDownloadDatabase(Context context) {
        return context.deleteDatabase("softboxdownloadinfo.db");
    }
}
