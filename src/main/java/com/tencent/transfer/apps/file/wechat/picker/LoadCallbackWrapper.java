package com.tencent.transfer.apps.file.wechat.picker;

import com.tencent.transfer.apps.file.filescan.ScanCallback2;

/**
 * Passes scan readiness straight to the wrapped callback.
 */
final class LoadCallbackWrapper implements ScanCallback2 {
    final ScanCallback2 callback;
    final WechatFileLoader loader;

    LoadCallbackWrapper(WechatFileLoader loader, ScanCallback2 callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void onReady() {
        this.callback.onReady();
    }
}
