/*
 * Coordinates a single background file scan shared by all callers. The first addCallback registers
 * a ScanFinishReceiver and starts the scan service. Callbacks that arrive while the scan runs are
 * queued, and the receiver runs and clears them when the finish broadcast arrives. Once the scan
 * has finished, new callbacks run straight away on a thread pool. The scanning, scanFinished and
 * callbacks fields are shared with the receiver, and both classes read and write them under the
 * ScanManager class lock.
 */
package com.tencent.transfer.apps.file.filescan;

import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.qqpim.filescanner.FileCollector;
import com.tencent.qqpim.filescanner.LocalFileInfo;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.apps.file.FileScanIntentService;
import com.tencent.wscl.threads.CustomThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件扫描管理：启动扫描，扫描完成后通知回调
 */
public class ScanManager {

    private static volatile ScanManager instance;

    private ScanManager() {
    }

    public static ScanManager getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a
        // half-constructed instance.
        if (instance == null) {
            synchronized (ScanManager.class) {
                if (instance == null) {
                    instance = new ScanManager();
                }
            }
        }
        return instance;
    }

    /**
     * True from the moment a scan is started until its finish broadcast arrives, so a second
     * addCallback does not start a duplicate scan.
     */
    boolean scanning = false;

    boolean scanFinished = false;

    List<ScanCallback> callbacks = new ArrayList<>();

    public final void addCallback(ScanCallback callback) {
        synchronized (ScanManager.class) {
            if (scanFinished) {
                if (callback != null) {
                    CustomThreadPool.getInstance().execute(new CallbackRunnable(this, callback));
                }
                return;
            }
            // A null callback is not queued, yet it still triggers the scan below when none is
            // running. A callback added twice is queued twice and called once per entry.
            if (callback != null) {
                callbacks.add(callback);
            }
            if (!scanning) {
                scanning = true;
                // The receiver is registered before the scan is started, so the finish broadcast
                // cannot be sent before anything listens for it.
                LocalBroadcastManager.getInstance(SdkGlobals.appContext).registerReceiver(new ScanFinishReceiver(this),
                        new IntentFilter("com.tencent.transfer.apps.file.action.scan_finish"));
                FileScanIntentService.startScan(SdkGlobals.appContext);
            }
        }
    }

    /**
     * Returns the video files held by FileCollector.
     */
    public static List<LocalFileInfo> getScannedFiles() {
        return FileCollector.getVideoFiles();
    }

    /**
     * Returns the document files held by FileCollector.
     */
    public static List<LocalFileInfo> getLatestFiles() {
        return FileCollector.getDocumentFiles();
    }


}
