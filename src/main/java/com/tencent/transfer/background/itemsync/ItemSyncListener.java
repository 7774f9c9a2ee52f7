package com.tencent.transfer.background.itemsync;

import com.tencent.transfer.download.object.DownloadItem;

import java.util.List;

/**
 *<br>====================================================
 *<br> 类  名 : ItemSyncListener
 *<br> 描  述 : 数据库刷新监听接口 
 *<br>====================================================
 */
public interface ItemSyncListener {

    /**
     * Receives batches of download rows changed in the database, split by insert, update and
     * delete.
     */
    public void insert(List<DownloadItem> items);

    public void update(List<DownloadItem> items);

    public void delete(List<DownloadItem> items);
}
