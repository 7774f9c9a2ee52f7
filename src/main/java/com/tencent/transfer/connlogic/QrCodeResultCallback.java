/*
 * Adapter given to onPair that passes the ready flag and error code unchanged to the ApCallback,
 * so pairing results reach the caller of connectToAp.
 */
package com.tencent.transfer.connlogic;

import com.tencent.transfer.connect.listener.ResultListener;

final class QrCodeResultCallback implements ResultListener {
    final ApConnectManager manager;
    final ApConnectManager.ApCallback callback;

    QrCodeResultCallback(ApConnectManager connectManager, ApConnectManager.ApCallback callback) {
        this.manager = connectManager;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean ready, int connErrCode) {
        this.callback.onResult(ready, connErrCode);
    }
}
