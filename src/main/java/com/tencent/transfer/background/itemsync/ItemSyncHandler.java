/*
 * Turns batches of download-item changes into single-item tasks on one shared TaskQueue, tagging
 * each one INSERT, UPDATE or DELETE. Each method copies the given list first and iterates over the
 * copy, so later changes to the caller's list do not affect the loop. The queue runs the tasks in
 * arrival order on a background runner, so the database writes happen after these methods return.
 * An exception while building tasks is printed; items already enqueued stay queued, and the rest
 * of the batch is dropped.
 */
package com.tencent.transfer.background.itemsync;

import com.tencent.transfer.background.taskqueue.ItemTask;
import com.tencent.transfer.background.taskqueue.TaskQueue;
import com.tencent.transfer.download.object.DownloadItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *<br>====================================================
 *<br> 类  名 : ItemSyncHandler
 *<br> 描  述 : 监听item数据处理类 <br>
 * 采用ItemSyncListener接口，让数据库监听器把产生的变更传送过来，
 * 然后调用队列依次执行数据变更
 *<br>====================================================
 */
public final class ItemSyncHandler implements ItemSyncListener {

    // 任务执行队列
    private TaskQueue queue = new TaskQueue();

    @Override
    public final void insert(List<DownloadItem> items) {
        try {
            // A null list throws here and is caught below, and an empty list enqueues nothing.
            CopyOnWriteArrayList<DownloadItem> itemList = new CopyOnWriteArrayList<DownloadItem>(items);
            for (DownloadItem item : itemList) {
                StringBuilder sb = new StringBuilder();
                sb.append("插入：").append(item.packageName).append(" ").append(item.title);
                ItemTask task = new ItemTask();
                task.setItem(item);
                task.setAction(ItemTask.ActionType.INSERT);
                // One task per item, so a batch of three items becomes three separate queue
                // entries run in list order.
                queue.enqueue(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void update(List<DownloadItem> items) {
        try {
            CopyOnWriteArrayList<DownloadItem> itemList = new CopyOnWriteArrayList<DownloadItem>(items);
            for (DownloadItem item : itemList) {
                StringBuilder sb = new StringBuilder();
                sb.append("更新：").append(item.packageName).append(" ").append(item.title).append(" item.state:")
                        .append(item.state);
                ItemTask task = new ItemTask();
                task.setItem(item);
                task.setAction(ItemTask.ActionType.UPDATE);
                // The task reads the item's fields only when the queue executes it, so changes
                // made to the item before then are what get written.
                queue.enqueue(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void delete(List<DownloadItem> items) {
        try {
            CopyOnWriteArrayList<DownloadItem> itemList = new CopyOnWriteArrayList<DownloadItem>(items);
            for (DownloadItem item : itemList) {
                StringBuilder sb = new StringBuilder();
                sb.append("删除：").append(item.packageName).append(" ").append(item.title);
                ItemTask task = new ItemTask();
                task.setItem(item);
                task.setAction(ItemTask.ActionType.DELETE);
                // Deleted items are still handed to the DAO as objects; the DAO decides which row
                // the item matches.
                queue.enqueue(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
