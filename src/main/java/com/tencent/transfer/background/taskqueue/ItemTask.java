/*
 * A queued unit of work that applies one download item to the download table, using a DAO created
 * with the app context on each run. The value given to setAction decides whether execute adds,
 * updates or deletes the item. Any other value, including the default 0 when setAction is never
 * called, makes execute do nothing. Both setters must be called before the queue runs execute.
 */
package com.tencent.transfer.background.taskqueue;

import android.content.ContentValues;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.download.db.DownloadItemDao;
import com.tencent.transfer.download.object.DownloadItem;

/**
 * 
 *<br>====================================================
 *<br> 类  名 : ItemTask
 *<br> 描  述 : 对下载表操作task
 *<br>====================================================
 */
public final class ItemTask extends TaskAction {

    private DownloadItem item; // item对象

    private int action; // 执行的动作

    /**
     * 设置下载对象
     * @param item 下载对象
     */
    public final void setItem(DownloadItem item) {
        this.item = item;
    }

    @Override
    public final void execute() {
        // Each branch builds its own DAO instance, and none is kept between runs.
        switch (action) {
        case ActionType.INSERT:
            DownloadItemDao downloadItemDao = new DownloadItemDao(SdkGlobals.appContext);
            // A null item is skipped for insert and delete.
            if (item != null) {
                downloadItemDao.addItem(item);
            }
            break;
        case ActionType.UPDATE:
            DownloadItemDao downloadItemDa1 = new DownloadItemDao(SdkGlobals.appContext);
            // The UPDATE branch reads item fields directly with no null check, so the item must be
            // set before an update runs.
            ContentValues contentValues = new ContentValues(); // 要修改的属性放入这里面
            contentValues.put("filepath", item.filePath);
            contentValues.put("filesize", Long.valueOf(item.currentSize));
            contentValues.put("currentsize", Long.valueOf(item.totalSize));
            // The enum-like fields state, source and scene are stored as their toInt values, and
            // deleted is stored as a Boolean.
            contentValues.put("status", Integer.valueOf(item.state.toInt()));
            contentValues.put("type", Integer.valueOf(item.priority));
            contentValues.put("sourcetype", Integer.valueOf(item.source.toInt()));
            contentValues.put("fromsource", Integer.valueOf(item.scene.toInt()));
            contentValues.put("position", Integer.valueOf(item.errorCode));
            contentValues.put("topicid", item.sourceTag);
            contentValues.put("cmscategory", item.channel);
            contentValues.put("cmstopicid", item.pageFrom);
            contentValues.put("haspause", Boolean.valueOf(item.deleted));
            contentValues.put("businessstream", item.tag);
            contentValues.put("cloudext", item.extraInfo);
            // updateItem gets both the item and the column values, and how it chooses the row is
            // decided inside the DAO.
            downloadItemDa1.updateItem(item, contentValues);
            break;
        case ActionType.DELETE:
            DownloadItemDao downloadItemDao2 = new DownloadItemDao(SdkGlobals.appContext);
            if (item != null) {
                downloadItemDao2.deleteItem(item);
            }
            break;
        }
    }
    
    /**
     * 设置采取的动作（配合ActionType使用）
     */
    public final void setAction(int action) {
        this.action = action;
    }

    // 执行的动作
    public static final class ActionType {
        /**
         * These distinct integers are the only values that execute's switch acts on.
         */
        public static final int INSERT = 1;
        public static final int DELETE = 2;
        public static final int UPDATE = 3;

        private static final int[] ALL = new int[]{INSERT, DELETE, UPDATE};

        /**
         * Returns a copy, so a caller changing the returned array does not alter ALL.
         */
        public static int[] values() {
            return (int[]) ALL.clone();
        }

        protected ActionType() {
        }
    }
}
