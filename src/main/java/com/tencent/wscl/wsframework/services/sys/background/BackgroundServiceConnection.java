/*
 * Receives the bind result for a BackgroundConnectorImpl. On connect it stores the binder, wrapped
 * in a Messenger, on the owner and calls the owner's callback; on disconnect it clears that
 * Messenger.
 */
package com.tencent.wscl.wsframework.services.sys.background;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

final class BackgroundServiceConnection implements ServiceConnection {
    final BackgroundConnectorImpl owner;

    BackgroundServiceConnection(BackgroundConnectorImpl connector) {
        this.owner = connector;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.owner.serviceMessenger = new Messenger(binder);
        // The callback is never null-checked here; connect stores it before it calls bindService.
        this.owner.callback.onConnected();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.owner.serviceMessenger = null;
    }
}
