/*
 * Event interface for transfer and connection steps. Several methods receive the callback types
 * defined beside it (CompletionListener, ActionListener, ResultListener, StatusListener), and
 * onConnectionChanged, onPair and onRequest also take a HotspotHelper.
 */
package com.tencent.transfer.connect.listener;

import com.tencent.transfer.connlogic.HotspotHelper;

public interface TransferListener {
    void onCompletion(CompletionListener callback);

    void onConnectionChanged(HotspotHelper connlogic);

    void onFinish();

    void onStart();

    void onStop();

    void onActionCancelled(ActionListener action);

    void onActionReady(ActionListener action);

    void onPair(String id, HotspotHelper connlogic, ResultListener callback);

    void onRequest(int connectId, HotspotHelper params, StatusListener callback);
}
