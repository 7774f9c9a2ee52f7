/*
 * Background loop, submitted once per run start, that feeds queued HEIF paths into a fresh
 * converter. It waits three seconds, builds the converter with a ConvertCallback, then drains
 * pendingPaths while running is true and starts the converter's workers after each drain.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import com.tencent.heif.ConversionQueue;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.usage.StatReporter;

import java.util.concurrent.TimeUnit;

final class ConvertTask implements Runnable {

    final HeifConversionQueue owner;

    ConvertTask(HeifConversionQueue outer) {
        owner = outer;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.converter = new ConversionQueue();
        owner.converter.setListener(new ConvertCallback(this));
        // Ends only when a finishing callback or finishIfDone clears running; until then each pass
        // waits up to one second on every poll.
        while (owner.running.get()) {
            try {
                String path;
                while (null != (path = owner.pendingPaths.poll(1, TimeUnit.SECONDS))) {
                    // Paths the check reports as present, including blank ones, are dropped
                    // without conversion.
                    if (HeifConversionQueue.existsInMediaStore(path)) {
                        String tag = HeifConversionQueue.TAG;
                        continue;
                    }
                    if (!owner.converted.get()) {
                        StatReporter.reportCount(90695);
                        owner.converted.set(true);
                    }
                    // 去掉 5 个字符的扩展名（.heic / .heif），换成 .jpg
                    String jpgPath = path.substring(0, path.length() - 5) + ".jpg";
                    owner.converter.enqueue(path, jpgPath);
                    // Once the caller has signalled that no more paths will come and the queue is
                    // empty, the drain stops early instead of waiting out the one-second poll.
                    if (owner.finishing.get() && owner.pendingPaths.isEmpty()) {
                        break;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            owner.converter.startWorkers(SdkGlobals.appContext);
        }
    }

}
