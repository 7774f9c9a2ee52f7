/*
 * Filters the NETWORK_CHANGED local broadcasts down to real changes and forwards them to a single
 * MessageHandler. accept stores the handler and registers a NetworkChangedReceiver bound to this
 * monitor. That receiver calls onNetworkChanged, which compares the new Wi-Fi and mobile states
 * with the last forwarded snapshot. Only the first snapshot, or one where either state differs, is
 * passed on as a Message whose bundle holds the snapshot.
 */
package com.tencent.transfer.background.networkchange;

import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.wsframework.services.sys.dispatch.MessageHandler;

public final class NetworkChangeMonitor implements NetworkChangeCallback {

    /**
     * The last snapshot passed on; it stays null until the first broadcast, so that first
     * broadcast is always forwarded.
     */
    private NetworkChangeObject lastObject;

    MessageHandler listener = null;

    public NetworkChangeMonitor() {

    }

    @Override
    public final boolean accept(final MessageHandler listener) {
        // Each call replaces the handler and registers another receiver instance; it always
        // returns true.
        this.listener = listener;
        LocalBroadcastManager.getInstance(SdkGlobals.appContext).registerReceiver(new
                NetworkChangedReceiver(this), new IntentFilter("NETWORK_CHANGED"));
        return true;
    }

    public final void onNetworkChanged(final NetworkChangeObject object) {
        if (object == null) {
            return;
        }
        if (this.lastObject == null) {
            this.lastObject = object;
            Message message = Message.obtain();
            message.arg1 = 0;
            Bundle bundle = new Bundle();
            // The class loader lets the receiving side unparcel NetworkChangeObject from the
            // bundle under key NETWORKINFO; arg1 is always 0.
            bundle.setClassLoader(NetworkChangeObject.class.getClassLoader());
            bundle.putParcelable("NETWORKINFO", this.lastObject);
            message.setData(bundle);
            // lastObject is updated even when no handler is set, so a handler attached later only
            // hears about the next change.
            if (this.listener != null) {
                this.listener.handleMessage(message);
            }
        } else {
            final boolean sameMobileState = isSameState(this.lastObject.mobileState, object.mobileState);
            final boolean sameWifiState = isSameState(this.lastObject.wifiState, object.wifiState);
            // Example: last Wi-Fi CONNECTED and mobile DISCONNECTED; a new object with Wi-Fi
            // DISCONNECTED is forwarded, while an identical one is dropped.
            if (!sameMobileState || !sameWifiState) {
                this.lastObject = object;
                Message message = Message.obtain();
                message.arg1 = 0;
                Bundle bundle = new Bundle();
                bundle.setClassLoader(NetworkChangeObject.class.getClassLoader());
                bundle.putParcelable("NETWORKINFO", this.lastObject);
                message.setData(bundle);
                if (this.listener != null) {
                    this.listener.handleMessage(message);
                }
            }
        }
    }

    /**
     * A null on either side counts as different, so a snapshot holding a null state is always
     * forwarded.
     */
    private static boolean isSameState(final NetworkInfo.State state, final NetworkInfo.State state2) {
        return state != null && state2 != null && state == state2;
    }

}
