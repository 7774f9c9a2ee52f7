package com.tencent.transfer.apps.file.wechat.picker;

import com.tencent.transfer.apps.file.filescan.ScanCallback2;

/**
 * Passes scan readiness straight to the wrapped callback.
 */
final class LoadCallbackWrapper implements ScanCallback2 {
    final ScanCallback2 callback;
    final WechatFileLoader loader;

    LoadCallbackWrapper(WechatFileLoader loader2, ScanCallback2 scanCallback2) {
        this.loader = loader2;
        this.callback = scanCallback2;
    }

    @Override
    public final void onReady() {
        this.callback.onReady();
    }
}
