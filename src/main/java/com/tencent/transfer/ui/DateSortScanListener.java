package com.tencent.transfer.ui;

import com.tencent.transfer.clean.manager.CleanManager;

/** Lists the blurred photos or screenshots again when the scan result changed. */
final class DateSortScanListener implements CleanManager.ScanListener {
    final DateSortPhotoActivity activity;

    DateSortScanListener(DateSortPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanChanged() {
        activity.refreshPhotoList();
    }
}
