package com.tencent.transfer.ui;

/**
 * The records are imported but photos are still being processed: the screen shows the photo
 * progress until the processor reports the end.
 */
final class ImportEndRunnable implements Runnable {
    final ImportingActivity activity;

    ImportEndRunnable(ImportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.photoLoaded.get()) {
            activity.finishImport();
            return;
        }
        ImportingActivity.showPhotoImporting(activity);
    }
}
