/*
 * Passes the ScanManager ready notification straight to the callback it wraps;
 * WechatFileLoader.loadFiles registers one of these in system-scan mode.
 */
package com.tencent.transfer.apps.file.wechat.picker;

import com.tencent.transfer.apps.file.filescan.ScanCallback;

final class LoadCallbackWrapper implements ScanCallback {
    final ScanCallback callback;
    final WechatFileLoader loader;

    LoadCallbackWrapper(WechatFileLoader loader, ScanCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void onReady() {
        this.callback.onReady();
    }
}
