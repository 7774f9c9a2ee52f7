/*
 * Handles a download center row's action button according to the item's state, then always asks
 * the activity to redraw that row.
 */
package com.tencent.transfer.ui;

import android.os.Environment;

import com.tencent.transfer.apps.network.util.NetworkChecker;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.install.InstallHelper;
import com.tencent.transfer.ui.adapter.SoftboxAdapter;

import java.util.Collections;

/**
 * A row's button in the download center: pauses a running download, installs a downloaded app,
 * else downloads again (asking for a network or a storage card when there is none).
 */
final class SoftboxAdapterListener implements SoftboxAdapter.AdapterCallback {
    final SoftboxManageCenterActivity activity;

    SoftboxAdapterListener(SoftboxManageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActionClick(int position, DownloadItem item) {
        // START, RUNNING and WAITING count as in progress and are paused as a one-item list.
        // FINISH, PRE_DOWNLOADED and INSTALL_FAIL are installed from apkPath, so a failed install
        // can be tried again.
        switch (item.state) {
            case START:
            case RUNNING:
            case WAITING:
                DownloadManager.getInstance().pauseItems(Collections.singletonList(item));
                break;
            case FINISH:
            case PRE_DOWNLOADED:
            case INSTALL_FAIL:
                InstallHelper.install(item.apkPath, activity);
                break;
            // Every other state resumes by key, but only if both checks pass. With no network the
            // network dialog appears; otherwise, if external storage is not MEDIA_MOUNTED, the
            // no-card dialog appears. In either of those cases nothing is resumed.
            default:
                if (!NetworkChecker.isNetworkAvailable()) {
                    SoftboxManageCenterActivity.showNetErrorDialog(activity);
                } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    SoftboxManageCenterActivity.showNoSdcardDialog(activity);
                } else {
                    DownloadManager.getInstance().resumeDownload(item.key);
                }
                break;
        }
        // This runs after every branch, including those that only showed a dialog, with the same
        // position and item and the flag true.
        SoftboxManageCenterActivity.runItemUpdate(activity, position, item, true);
    }
}
