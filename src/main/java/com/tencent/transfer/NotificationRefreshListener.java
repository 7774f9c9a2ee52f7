package com.tencent.transfer;

import com.tencent.transfer.install.InstallBroadcastReceiver;
import com.tencent.transfer.notification.DownloadNotifier;

/**
 * After any install the downloaded-apps reminder is rebuilt, so an app that is now installed
 * leaves the notification.
 */
final class NotificationRefreshListener implements InstallBroadcastReceiver.InstallListener {

    @Override
    public final void onInstalled() {
        try {
            DownloadNotifier.updateReminder();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
