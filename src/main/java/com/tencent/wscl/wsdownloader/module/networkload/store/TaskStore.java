/*
 * Defines how download tasks are persisted: one storage directory setting, single and batch add,
 * put and remove operations that report success as a boolean, a bulk load of every stored task,
 * and a clear operation.
 */
package com.tencent.wscl.wsdownloader.module.networkload.store;

import com.tencent.wscl.wsdownloader.module.networkload.task.NetworkLoadTask;

import java.util.List;

public interface TaskStore<T extends NetworkLoadTask> {

    /**
     * Sets where later reads and writes look for the stored tasks.
     */
    public void setStorageDir(String dir);

    /**
     * 增加一个AppDownloadTask
     */
    public boolean addTask(T networkLoadTask);

    /**
     * 增加多个个AppDownloadTask
     */
    public boolean addTasks(List<T> networkLoadTasks);

    /**
     * 存储一组AppDownloadTask
     */
    public boolean putTasks(List<T> networkLoadTasks);

    /**
     * 删除一个AppDownloadTask
     */
    public boolean removeTask(T networkLoadTask);

    /**
     * 删除多个AppDownloadTask
     */
    public boolean removeTasks(List<T> networkLoadTasks);

    /**
     * 获取所有AppDownloadTask
     */
    public List<T> loadTasks();

    /**
     * 清空数据
     */
    void clear();

}
