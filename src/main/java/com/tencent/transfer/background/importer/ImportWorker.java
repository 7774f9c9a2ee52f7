/*
 * Declares an asynchronous media import: a caller sets a listener, starts with a list of items,
 * may cancel, and can ask whether it still runs.
 */
package com.tencent.transfer.background.importer;

import android.os.Message;

import com.tencent.transfer.services.media.record.MediaItem;

import java.util.ArrayList;

/**
 * 数据导入接口
 */
public interface ImportWorker {
    
    public void setListener(ImportListener listener);

    public void start(ArrayList<MediaItem> items);

    public void cancel();
    
    public boolean isRunning();
    
    public interface ImportListener {
        public void onMessage(Message msg);
    }
}
