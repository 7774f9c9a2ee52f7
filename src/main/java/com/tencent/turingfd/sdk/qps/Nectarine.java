/*
 * Fetches the device id in the background. It reads a first-run flag from storage and retries
 * Olive.fetchDeviceId up to the configured retry count. After a first run it stores "false" under
 * "403", then clears Olive's loading flag and wakes threads waiting on it.
 */
package com.tencent.turingfd.sdk.qps;

import android.content.Context;
import android.text.TextUtils;

public class Nectarine
implements Runnable {
    public final Olive olive;
    public final Context context;
    public final boolean requestFlag;
    public final int requestType;

    public Nectarine(Olive olive, Context context, boolean requestFlag, int requestType) {
        this.olive = olive;
        this.context = context;
        this.requestFlag = requestFlag;
        this.requestType = requestType;
    }

    public void run() {
        Olive olive = this.olive;
        Context context = this.context;
        boolean requestFlag = this.requestFlag;
        int requestType = this.requestType;
        // A missing or empty value means first run. Boolean.valueOf gives false for anything other
        // than "true" ignoring case.
        String stored = Peach.read(context, "403");
        boolean isFirstRun;
        try {
            if (!TextUtils.isEmpty(stored)) {
                isFirstRun = Boolean.valueOf(stored);
            } else {
                isFirstRun = true;
            }
        } catch (Throwable e) {
            isFirstRun = true;
        }
        for (int i = 0; i < olive.config.retryCount; i++) {
            Mangosteen mangosteen = olive.fetchDeviceId(context, requestFlag, isFirstRun, requestType);
            olive.handleResult(mangosteen, true);
            int code = mangosteen.errorCode;
            // Stops early on success or on -30014. Other codes are retried, and every result,
            // failures included, goes through handleResult.
            if (code == 0 || code == -30014) {
                break;
            }
        }
        // The first-run flag is cleared even when every attempt failed.
        if (isFirstRun) {
            Peach store = olive.store;
            store.write(context, "403", "false", true);
        }
        // Waiters on olive.loading are notified under its monitor, so a thread in wait() sees the
        // flag reset.
        synchronized (olive.loading) {
            olive.loading.set(Boolean.FALSE);
            olive.loading.notifyAll();
            return;
        }
    }
}
