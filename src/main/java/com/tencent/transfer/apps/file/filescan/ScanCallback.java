/*
 * Notified by ScanManager once the background file scan has completed.
 */
package com.tencent.transfer.apps.file.filescan;

public interface ScanCallback {

    void onReady();
}
