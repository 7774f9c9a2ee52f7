package com.tencent.transfer.ui;

import com.tencent.transfer.connlogic.ApConnectManager;

/**
 * The new phone joined (or failed to join) the sender's hotspot: on success the sender moves on to
 * the transfer screen.
 */
final class ConnectionCallback implements ApConnectManager.ApCallback {
    final ResourcePackActivity activity;

    ConnectionCallback(ResourcePackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean status, int code) {
        if (!status || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    ResourcePackActivity.jumpToShifting(activity);
                }
            }
        });
    }

    @Override
    public final boolean equals(Object o) {
        // Any callback of this screen counts as the same registration, so unregistering with a
        // new instance removes the registered one.
        return o instanceof ConnectionCallback && ((ConnectionCallback) o).activity == activity;
    }

    @Override
    public final int hashCode() {
        return activity.hashCode();
    }
}
