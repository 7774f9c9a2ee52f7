/*
 * Handles the scan-finished local broadcast for ScanManager. It marks the scan as done, runs and
 * drops every queued callback, then unregisters itself, so each receiver instance serves a single
 * scan.
 */
package com.tencent.transfer.apps.file.filescan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * 接收扫描完成的广播，更新状态并回调
 */
final class ScanFinishReceiver extends BroadcastReceiver {

    final ScanManager manager;

    /**
     * 构造器
     */
    ScanFinishReceiver(ScanManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The flags are set before the callbacks run. A callback that calls addCallback again (the
        // class lock is reentrant) therefore goes to the thread pool instead of being appended to
        // the list being iterated.
        synchronized (ScanManager.class) {
            manager.scanning = false;
            manager.scanFinished = true;
        }
        synchronized (ScanManager.class) {
            for (ScanCallback callback : manager.callbacks) {
                callback.onReady();
            }
            manager.callbacks.clear();
        }
        LocalBroadcastManager.getInstance(SdkGlobals.appContext).unregisterReceiver(this);
    }
}
