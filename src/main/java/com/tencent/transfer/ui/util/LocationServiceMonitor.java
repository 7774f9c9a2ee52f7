/*
 * Registers a receiver for the providers-changed broadcast and, on each broadcast, asks
 * LocationPermissionHelper for the current location state before calling the callback.
 */
package com.tencent.transfer.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

/**
 * Watches the system location switch while started: each change tells the callback whether
 * location is now on (success) or off (failure).
 */
public final class LocationServiceMonitor {

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    private final Context context;
    private Callback callback;
    private boolean started;

    /**
     * The callback field is read at each broadcast, so setListener can swap or clear it while the
     * receiver is registered; with no callback set, the event is dropped.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (callback == null) {
                return;
            }
            if (LocationPermissionHelper.isLocationEnabled(context)) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    };

    public LocationServiceMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(Callback callback) {
        this.callback = callback;
    }

    public void start() {
        // The started flag makes repeated start and stop calls harmless; unregistering a receiver
        // that is not registered would throw IllegalArgumentException.
        if (started) {
            return;
        }
        started = true;
        context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        context.unregisterReceiver(receiver);
    }
}
