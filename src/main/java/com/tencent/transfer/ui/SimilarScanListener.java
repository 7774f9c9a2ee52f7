package com.tencent.transfer.ui;

import com.tencent.transfer.clean.manager.CleanManager;

/** Lists the similar photos again when the scan result changed. */
final class SimilarScanListener implements CleanManager.ScanListener {
    final SimilarActivity activity;

    SimilarScanListener(SimilarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanChanged() {
        activity.refreshScanResult();
    }
}
