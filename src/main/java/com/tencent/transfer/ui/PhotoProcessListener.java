package com.tencent.transfer.ui;

import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.dataprovider.media.dataProcess.HeifConversionQueue;

/**
 * Follows the received photos' processing: progress on the ring, and at the end the photo row is
 * done; if the records' import has ended too, the screen ends.
 */
final class PhotoProcessListener implements HeifConversionQueue.ConversionListener {
    final ImportingActivity activity;

    PhotoProcessListener(ImportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(final int remaining) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int done = activity.photoTotal - remaining;
                activity.progressCircle.setValue(done);
                activity.percentText.setText(done + "/" + activity.photoTotal);
            }
        });
    }

    @Override
    public final void onFinished() {
        activity.photoLoaded.set(true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.adapter.markDone(UTransferDataType.TRANSFER_PHOTO);
                if (activity.transferEnded.get()) {
                    activity.finishImport();
                }
            }
        });
    }
}
