/*
 * Local receiver that NetworkChangeMonitor.accept registers for NETWORK_CHANGED; it hands each
 * NetworkChangeObject found in the data extra to that monitor.
 */
package com.tencent.transfer.background.networkchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

final class NetworkChangedReceiver extends BroadcastReceiver {

    final NetworkChangeMonitor monitor;

    NetworkChangedReceiver(final NetworkChangeMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Any other action, or a data extra that is missing or of another type, is ignored without
        // calling the monitor.
        if ("NETWORK_CHANGED".equals(intent.getAction())) {
            final Parcelable parcelableExtra = intent.getParcelableExtra("data");
            if (parcelableExtra != null && parcelableExtra instanceof NetworkChangeObject) {
                this.monitor.onNetworkChanged((NetworkChangeObject) parcelableExtra);
            }
        }
    }
}
