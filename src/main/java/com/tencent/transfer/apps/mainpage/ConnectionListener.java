/*
 * Completion callback that MainPageActivity.onCreate hands to ApConnectManager.openHotspot; it
 * holds the activity that created it.
 */
package com.tencent.transfer.apps.mainpage;

import com.tencent.transfer.connect.listener.CompletionListener;

final class ConnectionListener implements CompletionListener {
    final MainPageActivity activity;

    ConnectionListener(MainPageActivity activity) {this.activity = activity;}

    @Override
    public void onComplete() {

    }
}
