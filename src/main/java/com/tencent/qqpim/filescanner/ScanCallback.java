/*
 * Single-method hook that ScanAllTask calls once, after the lists are filled and sorted.
 */
package com.tencent.qqpim.filescanner;

interface ScanCallback {
    void onComplete();
}
