package com.tencent.transfer.services.media.record;

import java.util.List;

/**
 * Listener told when a sync starts, given progress through a SyncProgressCallback, and handed
 * loaded items.
 */
public interface SyncListener
{
    void onStart();

    void onProgress(SyncProgressCallback callback);

    void onItemsLoaded(List<MediaItem> items);

}
