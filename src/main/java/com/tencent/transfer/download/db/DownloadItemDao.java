/*
 * Stores DownloadItem records in the softbox_download_info table of softboxdownloadinfo.db and
 * reads them back. Each public operation locks on the DownloadItemDao class, opens the database
 * through openDatabase, and runs one query, insert, update or delete. It then closes the database
 * in a finally block, so no connection outlives a call and calls from any instance run one at a
 * time. Rows are matched by the filename column, which holds the item key. Failures are swallowed
 * and show up as a null list or a -1 id or count.
 */
package com.tencent.transfer.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;
import com.tencent.wscl.device.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadItemDao {
    /**
     * Used to build the helper and to delete the database file when it has to be recreated.
     */
    private final Context context;
    /**
     * Open only during a call; closeDatabase resets it to null afterwards.
     */
    private SQLiteDatabase database;
    /**
     * Recreated by each openDatabase, since closeDatabase nulls it.
     */
    private DownloadDbHelper helper;

    public DownloadItemDao(Context context) {
        this.context = context;
    }

    /**
     * Opens the database when none is open and checks it with a one-row query naming every column
     * the reader uses. If opening or that query fails, the file is deleted and created afresh, so
     * all stored rows are lost.
     */
    private void openDatabase() {
        if (this.database == null) {
            boolean isEffective = true;
            this.helper = new DownloadDbHelper(this.context, "softboxdownloadinfo.db");
            Cursor cursor = null;
            try {
                this.database = this.helper.getWritableDatabase();
                // Probe query: fails when the table lacks any of the expected columns
                cursor = this.database.query("softbox_download_info", new String[]{"_id", "sourcetype", "type", "appname", "packagename", "versionname", "versioncode", "filename", "downloadurl", "retryurl", "logourl", "filesize", "currentsize", "status", "certmd5", "isrecommend", "isonlywifidownload", "filepath", "extend", "fromsource", "position", "template", "topicid", "cmscategory", "cmstopicid", "haspause", "businessstream", "cloudext"}, null, null, null, null, null, "1");
            } catch (Throwable t) {
                new StringBuilder("init() = ").append(t.toString());
                isEffective = false;
            }
            if (cursor != null) {
                cursor.close();
            }
            // Recreation covers two cases: getWritableDatabase threw and left database null, or
            // the probe query threw because a column is missing.
            if (this.database == null || !isEffective) {
                // Recreate the database from scratch
                try {
                    if (this.helper == null) {
                        this.helper = new DownloadDbHelper(this.context, "softboxdownloadinfo.db");
                    }
                    try {
                        // The helper is closed before the file is deleted; the later
                        // getWritableDatabase then finds no file, so onCreate builds the full
                        // table.
                        this.helper.close();
                        DownloadDbHelper.deleteDownloadDatabase(this.context);
                    } catch (Throwable t) {
                        new StringBuilder("init() 2 t = ").append(t.toString());
                    }
                    this.database = this.helper.getWritableDatabase();
                } catch (Throwable t) {
                    new StringBuilder("init() 2 t = ").append(t.toString());
                }
            }
        }
    }

    /**
     * Closes through the helper and clears both references, so the next openDatabase builds a new
     * helper and repeats the probe. When nothing is open it does nothing, which lets getAllItems
     * call it twice for an empty table.
     */
    private void closeDatabase() {
        try {
            if (this.database != null) {
                this.helper.close();
                this.database = null;
                this.helper = null;
            }
        } catch (Exception e) {
            new StringBuilder("release(): e = ").append(e.toString());
        }
    }

    /**
     * Returns every stored row as a DownloadItem, newest _id first. An empty table gives an empty
     * list, a null cursor leaves the result null, and any exception gives null.
     */
    public final List<DownloadItem> getAllItems() {
        synchronized (DownloadItemDao.class) {
            openDatabase();
            List<DownloadItem> list = null;
            try {
                Cursor cursor = this.database.query("softbox_download_info", null, null, null, null, null, "_id DESC", null);
                List<DownloadItem> items = new ArrayList<>();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            DownloadItem downloadItem = new DownloadItem();
                            // Each field is read from the same column addItem writes it to, so
                            // items round-trip even where column and field names differ; for
                            // example, key lives in filename and apkUrl in filepath. Change both
                            // methods together.
                            downloadItem.title = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("appname")));
                            downloadItem.packageName = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("packagename")));
                            downloadItem.key = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("filename")));
                            downloadItem.iconUrl = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("downloadurl")));
                            downloadItem.apkPath = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("retryurl")));
                            downloadItem.md5 = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("logourl")));
                            downloadItem.apkUrl = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("filepath")));
                            // The size columns are read as long, as addItem stores them.
                            downloadItem.currentSize = cursor.getLong(cursor.getColumnIndex("filesize"));
                            downloadItem.totalSize = cursor.getLong(cursor.getColumnIndex("currentsize"));
                            downloadItem.category = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("versionname")));
                            downloadItem.retryCount = cursor.getInt(cursor.getColumnIndex("versioncode"));
                            // Flags are stored as integers, and only 1 counts as true.
                            downloadItem.resumable = cursor.getInt(cursor.getColumnIndex("isrecommend")) == 1;
                            downloadItem.description = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("certmd5")));
                            downloadItem.state = DownloadState.fromInt(cursor.getInt(cursor.getColumnIndex("status")));
                            downloadItem.notify = cursor.getInt(cursor.getColumnIndex("isonlywifidownload")) == 1;
                            downloadItem.priority = cursor.getInt(cursor.getColumnIndex("type"));
                            downloadItem.source = DownloadItem.Source.fromInt(cursor.getInt(cursor.getColumnIndex("sourcetype")));
                            downloadItem.scene = DownloadItem.Scene.fromInt(cursor.getInt(cursor.getColumnIndex("fromsource")));
                            downloadItem.errorCode = cursor.getInt(cursor.getColumnIndex("position"));
                            downloadItem.style = DownloadItem.DisplayStyle.fromInt(cursor.getInt(cursor.getColumnIndex("template")));
                            downloadItem.sourceTag = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("topicid")));
                            downloadItem.channel = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("cmscategory")));
                            downloadItem.pageFrom = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("cmstopicid")));
                            downloadItem.deleted = cursor.getInt(cursor.getColumnIndex("haspause")) == 1;
                            downloadItem.tag = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("businessstream")));
                            downloadItem.extraInfo = StringUtil.nullToEmpty(cursor.getString(cursor.getColumnIndex("cloudext")));
                            items.add(downloadItem);
                            cursor.moveToNext();
                        }
                        cursor.close();
                    } else {
                        cursor.close();
                        closeDatabase();
                    }
                    list = items;
                }
            } catch (Exception e) {
                new StringBuilder("getAllLog e = ").append(e.toString());
                return null;
            } finally {
                closeDatabase();
            }
            return list;
        }
    }

    /**
     * Inserts one row built from the item and returns its new row id, or -1 when the insert fails.
     * source, scene, style and state are converted before the try block, so they must be non-null.
     */
    public final long addItem(DownloadItem item) {
        long j = -1;
        synchronized (DownloadItemDao.class) {
            openDatabase();
            ContentValues values = new ContentValues();
            values.put("type", Integer.valueOf(item.priority));
            values.put("sourcetype", Integer.valueOf(item.source.toInt()));
            values.put("fromsource", Integer.valueOf(item.scene.toInt()));
            values.put("position", Integer.valueOf(item.errorCode));
            values.put("template", Integer.valueOf(item.style.toInt()));
            values.put("topicid", item.sourceTag);
            values.put("appname", item.title);
            values.put("packagename", item.packageName);
            values.put("versionname", item.category);
            values.put("versioncode", Integer.valueOf(item.retryCount));
            values.put("isrecommend", Integer.valueOf(item.resumable ? 1 : 0));
            values.put("certmd5", item.description);
            values.put("filename", item.key);
            values.put("filepath", item.apkUrl);
            values.put("filesize", Long.valueOf(item.currentSize));
            values.put("currentsize", Long.valueOf(item.totalSize));
            values.put("downloadurl", item.iconUrl);
            values.put("retryurl", item.apkPath);
            values.put("logourl", item.md5);
            // Android binds a Boolean as 1 or 0, which matches the == 1 test in getAllItems.
            values.put("isonlywifidownload", Boolean.valueOf(item.notify));
            values.put("status", Integer.valueOf(item.state.toInt()));
            values.put("cmscategory", item.channel);
            values.put("cmstopicid", item.pageFrom);
            values.put("haspause", Integer.valueOf(item.deleted ? 1 : 0));
            values.put("businessstream", item.tag);
            values.put("cloudext", item.extraInfo);
            try {
                // insert itself returns -1 on a failed insert, and the catch also leaves j at -1.
                j = (long) this.database.insert("softbox_download_info", "_id", values);
            } catch (Exception e) {
                new StringBuilder("addLog(final DownloadItem item) e = ").append(e.toString());
            } finally {
                closeDatabase();
            }
        }
        return j;
    }

    /**
     * Applies caller-supplied values to every row whose filename equals the item key. Returns the
     * number of rows changed, or -1 on failure. The keys in values must be table column names, not
     * field names; for example, use filesize to change currentSize.
     */
    public final int updateItem(DownloadItem item, ContentValues values) {
        int i = -1;
        synchronized (DownloadItemDao.class) {
            openDatabase();
            try {
                // String.valueOf turns a null key into the text "null", which is then matched
                // literally.
                i = this.database.update("softbox_download_info", values, "filename = ?", new String[]{String.valueOf(item.key)});
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                closeDatabase();
            }
        }
        return i;
    }

    /**
     * Deletes the rows whose filename equals the item key and returns how many were removed: 0
     * when none match, -1 on failure.
     */
    public final int deleteItem(DownloadItem item) {
        int i = -1;
        synchronized (DownloadItemDao.class) {
            openDatabase();
            try {
                i = this.database.delete("softbox_download_info", "filename = ?", new String[]{String.valueOf(item.key)});
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                closeDatabase();
            }
        }
        return i;
    }
}
