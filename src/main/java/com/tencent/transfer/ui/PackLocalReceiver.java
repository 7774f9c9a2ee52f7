/*
 * Handles a single local broadcast. On delivery it unregisters itself from the app-wide
 * LocalBroadcastManager and has the activity clear its WeChat caches.
 */
package com.tencent.transfer.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * Local broadcast receiver that unregisters itself and clears WeChat caches.
 */
final class PackLocalReceiver extends BroadcastReceiver {

    private final PackActivity activity;

    PackLocalReceiver(PackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering first makes the receiver one-shot, so later broadcasts do not clear the
        // caches again.
        LocalBroadcastManager.getInstance(SdkGlobals.appContext).unregisterReceiver(this);
        activity.clearWechatCaches();
    }
}
