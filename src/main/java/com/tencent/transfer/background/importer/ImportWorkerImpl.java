/*
 * Runs a media import on a new thread for each start call, handing the items to a transfer task
 * built with the app context. Status updates from that task are wrapped in Android Messages, with
 * the status as obj, and passed to the registered listener. The running flag is set by start and
 * cleared only when a TRANSFER_ALL_END status arrives. cancel sets a flag and also cancels the
 * task if the thread has already created it.
 */
package com.tencent.transfer.background.importer;

import android.os.Message;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.apps.task.TransferTask;
import com.tencent.transfer.apps.task.TransferTaskImpl;
import com.tencent.transfer.apps.task.TransferTaskListener;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferState;
import com.tencent.transfer.services.media.record.MediaItem;

import java.util.ArrayList;
import java.util.List;

public final class ImportWorkerImpl implements ImportWorker {
    
    private static String TAG = "ImportDataWorker";
    private volatile boolean running = false;

    private volatile boolean cancelled = false;

    private ImportListener listener = null;
    
    /**
     * Written by the import thread and read by cancel on the caller's thread, hence volatile; it
     * is null until the thread runs.
     */
    private volatile TransferTask importer = null;
    
    @Override
    public final void setListener(ImportListener listener) {
        this.listener = listener;
    }

    @Override
    public final void start(ArrayList<MediaItem> items) {
        // Set before the thread starts so isRunning reports true at once; cancelled is reset so a
        // cancel from an earlier run does not stop this one.
        this.running = true;
        this.cancelled = false;
        new ImportThread(items).start();
    }

    @Override
    public final void cancel() {
        
        // If the import thread has not started the importer yet, it sees this flag and cancels it
        // once started.
        cancelled = true;
        if (importer != null) {
            importer.cancel();
        }
    }
    
    @Override
    public final boolean isRunning() {
        return running;
    }

    // 导入线程
    private final class ImportThread extends Thread {
        
        private List<MediaItem> items = null;
        
        ImportThread(List<MediaItem> items) {
            this.items = items;
        }
        
        @Override
        public final void run() {
            importer = new TransferTaskImpl(SdkGlobals.appContext);
            importer.setListener(new ImportStatusCallback());
            importer.startTransfer(items);
            // A cancel that came before the task could take it is passed on now, so the import
            // still ends through TRANSFER_ALL_END.
            if (cancelled) {
                importer.cancel();
            }
        }
    }
    
    // 导入进度回调
    private final class ImportStatusCallback implements TransferTaskListener {
        
        @Override
        public final void onStatus(TransferStatusMsg status) {

            if (status != null) {
                // 是否恢复结束
                if (status.getStatus() == UTransferState.TRANSFER_ALL_END) {
                    // running stays true for every other status value, so isRunning keeps
                    // returning true until the task reports this one.
                    running = false;
                }
                
                if (listener != null) {
                    // Each status gets a fresh Message with only obj set, delivered on whichever
                    // thread the task calls back on.
                    Message msg = new Message();
                    msg.obj = status;
                    listener.onMessage(msg);
                }
            }
        }
    }
}
