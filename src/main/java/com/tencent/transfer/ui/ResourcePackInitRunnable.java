package com.tencent.transfer.ui;

import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.sdk.logic.ClientTransferLogic;

/**
 * Runs once the QR screen is shown: takes the sender logic and listens for the new phone joining
 * the hotspot.
 */
final class ResourcePackInitRunnable implements Runnable {
    final ResourcePackActivity activity;

    ResourcePackInitRunnable(ResourcePackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.clientLogic = ClientTransferLogic.getInstance(activity.getApplicationContext());
        ApConnectManager.getInstance().registerStateListener(new ConnectionCallback(activity));
    }
}
