/*
 * Receives per-file results from the converter built by ConvertTask and reaches the shared
 * HeifConversionQueue through task.owner. Each success or failure raises the converter's
 * activeWorkers count by one. When that count equals owner.queuedCount while finishing is set, the
 * callback ends the run the same way finishIfDone does.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.content.Intent;
import android.net.Uri;

import com.tencent.heif.ConversionQueue;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.ui.util.UiThread;
import com.tencent.transfer.usage.StatReporter;

import java.io.File;

final class ConvertCallback implements ConversionQueue.ConversionListener {

    final ConvertTask task;

    ConvertCallback(ConvertTask outer) {
        task = outer;
    }

    @Override
    public final void onSuccess(String src, String dest) {
        // The scan broadcast for the new JPEG is posted to the UI thread, while the source delete
        // and its broadcast below run on the calling thread.
        UiThread.runOnUiThread(new MediaScanTask(this, dest));
        // The scanner is told about the old path only when the source was actually removed, so the
        // index can drop that entry.
        if (FileUtils.deleteRecursive(src)) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(src)));
            SdkGlobals.appContext.sendBroadcast(intent);
        }
        if (null != task.owner.listener) {
            task.owner.listener.onProgress(task.owner.converter.getPendingCount());
        }
        // finishIfDone sets finishing before it compares, and this compare follows the increment,
        // so whichever side sees the last count with finishing set ends the run.
        if (task.owner.converter.activeWorkers.incrementAndGet() == task.owner.queuedCount) {
            if (task.owner.finishing.get()) {
                task.owner.converter.stop();
                task.owner.running.set(false);
                if (null != task.owner.listener) {
                    task.owner.listener.onFinished();
                }

                if (task.owner.converted.get()) {
                    StatReporter.reportCount(90697);
                }
                if (task.owner.stopRequested) {
                    StatReporter.reportCount(90740);
                    task.owner.stopRequested = false;
                }
            }
        }
    }

    @Override
    public final void onFailure() {
        if (task.owner.converter.activeWorkers.incrementAndGet() == task.owner.queuedCount) {
            if (task.owner.finishing.get()) {
                task.owner.converter.stop();
                task.owner.running.set(false);
                if (null != task.owner.listener) {
                    task.owner.listener.onFinished();
                }
                if (task.owner.stopRequested) {
                    StatReporter.reportCount(90740);
                    task.owner.stopRequested = false;
                }
            }
        }
        // Reported on every failure, whether or not the run ended.
        StatReporter.reportCount(90808);
    }

}
