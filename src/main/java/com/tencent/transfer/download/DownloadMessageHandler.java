/*
 * Unpacks download event messages for DownloadManager. arg1 selects the event: 100 is begin, 101
 * is progress, 102 is success and 103 is failure. The DownloadItem is read from the bundle under
 * the matching key, and the matching manager callback is called with the item's key. Messages with
 * another arg1, with no bundle or with no parcelable under the key are ignored. The codes and keys
 * must stay identical to those that DownloadWorker.handleStatus writes.
 */
package com.tencent.transfer.download;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.wscl.wsframework.services.sys.dispatch.MessageHandler;

final class DownloadMessageHandler implements MessageHandler {
    final DownloadManager owner;

    DownloadMessageHandler(DownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle bundle = null;
        switch (msg.arg1) {
        case 100:
            bundle = msg.getData();
            if (bundle != null) {
                Parcelable param = bundle
                        .getParcelable("RESP_DOWNLOAD_BEGIN_OBJECT");
                if (param != null) {
                    // The parcelable is fetched a second time and cast; the first fetch only tests
                    // for null.
                    DownloadItem downloadApp = (DownloadItem) bundle
                            .getParcelable("RESP_DOWNLOAD_BEGIN_OBJECT");
                    owner.onDownloadBegin(downloadApp.key);
                }
            }
            break;

        case 103:
            bundle = msg.getData();
            if (bundle != null) {
                Parcelable param = bundle
                        .getParcelable("RESP_DOWNLOAD_FAIL_OBJECT");
                if (param != null) {
                    DownloadItem downloadApp = (DownloadItem) bundle
                            .getParcelable("RESP_DOWNLOAD_FAIL_OBJECT");
                    owner.onDownloadFail(downloadApp.key);
                }
            }
            break;

        case 101:
            bundle = msg.getData();
            if (bundle != null) {
                Parcelable param = bundle
                        .getParcelable("RESP_DOWNLOAD_PROGRESS_OBJECT");
                if (param != null) {
                    DownloadItem downloadApp = (DownloadItem) bundle
                            .getParcelable("RESP_DOWNLOAD_PROGRESS_OBJECT");
                    // Progress passes both the current and total sizes so that the manager can
                    // compute its own share.
                    owner.onDownloadProgress(downloadApp.key, downloadApp.currentSize,
                            downloadApp.totalSize);
                }
            }
            break;

        case 102:
            bundle = msg.getData();
            if (bundle != null) {
                // This key must match the one written in handleStatus character for character,
                // spelling included, or every success is silently ignored.
                Parcelable parcelable = bundle
                        .getParcelable("RESP_DOWNLOAD_SUCnCESS_OBJECT");
                if (parcelable != null) {
                    DownloadItem downloadApp = (DownloadItem) bundle
                            .getParcelable("RESP_DOWNLOAD_SUCnCESS_OBJECT");
                    owner.onDownloadSuccess(downloadApp.key, downloadApp.apkUrl);
                }
            }
            break;
        }
    }
}
