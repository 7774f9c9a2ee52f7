/*
 * Runnable that asks Glide, through the application context, for the task's URL as a bitmap, with
 * ImageDownloadCallback attached. It waits for the result; the callback does the saving and
 * display.
 */
package com.tencent.transfer.ui.module.softdetail;

import com.bumptech.glide.Glide;
import com.tencent.qqpim.sdk.config.SdkGlobals;

import java.util.concurrent.ExecutionException;

final class ImageDownloadTask implements Runnable {
    final BigPicureDialogActivity activity;
    final String filePath;
    final String url;

    ImageDownloadTask(BigPicureDialogActivity activity, String url, String filePath) {
        this.activity = activity;
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        try {
            // get() blocks until the load ends, so run() must not be called on the main thread.
            // Load failures surface here as ExecutionException and are only logged.
            Glide.with(SdkGlobals.appContext).asBitmap().load(this.url).listener(new ImageDownloadCallback(this)).submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
    }
}
