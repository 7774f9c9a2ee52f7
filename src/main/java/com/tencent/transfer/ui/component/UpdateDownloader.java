package com.tencent.transfer.ui.component;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads the new app version from the update url with the system download manager; the
 * download's notification shows its progress and opens the package when done.
 */
public class UpdateDownloader {

    private final String url;
    private Context context;
    private long downloadId = -1;

    public UpdateDownloader(String url) {
        this.url = url;
    }

    /**
     * Starts the download. False when the url is unusable or the system refuses it.
     */
    public boolean prepare(Context context) {
        this.context = context.getApplicationContext();
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        DownloadManager manager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalFilesDir(this.context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
            downloadId = manager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /** The update dialog closes once the download is handed to the system. */
    public void attach(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public long getDownloadId() {
        return downloadId;
    }
}
