/*
 * Runnable that broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for one path so the system media scanner
 * indexes it; ConvertCallback posts one to the UI thread for each converted JPEG.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.content.Intent;
import android.net.Uri;

import com.tencent.qqpim.sdk.config.SdkGlobals;

import java.io.File;

final class MediaScanTask implements Runnable {

    final ConvertCallback callback;
    final String path;

    MediaScanTask(ConvertCallback outer, String path) {
        callback = outer;
        this.path = path;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        SdkGlobals.appContext.sendBroadcast(intent);
    }

}
