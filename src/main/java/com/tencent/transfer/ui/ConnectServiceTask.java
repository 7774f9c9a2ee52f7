package com.tencent.transfer.ui;

import com.tencent.transfer.sdk.logic.ClientTransferLogic;

final class ConnectServiceTask implements Runnable {
    final PackActivity activity;

    ConnectServiceTask(PackActivity packActivity) {
        this.activity = packActivity;
    }

    @Override
    public final void run() {
        // Skipped if the activity is finishing. The AP-close listener is added before connecting, so
        // onApClosed cannot be missed.
        if (!this.activity.isFinishing()) {
            this.activity.apConnector = ClientTransferLogic.getInstance(this.activity.getApplicationContext());
            this.activity.apConnector.addListener(new ConnectServiceCallback(this));
            this.activity.connectToDevice();
        }
    }
}
