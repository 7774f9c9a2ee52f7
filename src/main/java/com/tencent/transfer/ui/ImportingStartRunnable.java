package com.tencent.transfer.ui;

import com.tencent.magellan.smspermission.SMSUtil;
import com.tencent.transfer.sdk.access.TransferResult;

import java.util.List;

/**
 * Starts the import once the screen is shown: photos still being processed are followed on the
 * screen; SMS that needs this app as the default SMS app first gets its tip dialog (whose button
 * asks for it); everything else is imported at once. Nothing to import ends the screen.
 */
final class ImportingStartRunnable implements Runnable {
    final ImportingActivity activity;

    ImportingStartRunnable(ImportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.statusMsg == null) {
            activity.finishImport();
            return;
        }
        List<TransferResult> results = activity.statusMsg.getResult();
        if (ImportingActivity.isPhotoProcessing(results)) {
            ImportingActivity.registerPhotoProcessListener(activity);
        } else {
            activity.photoLoaded.set(true);
        }
        if (ImportingActivity.containsSms(results) && SMSUtil.isDefaultSmsRequired(activity)
                && !SMSUtil.canSendAndRead(activity)) {
            ImportingActivity.showSmsWriteTipDialog(activity);
            return;
        }
        if (!activity.prepareImport(results) && activity.photoLoaded.get()) {
            activity.finishImport();
        }
    }
}
