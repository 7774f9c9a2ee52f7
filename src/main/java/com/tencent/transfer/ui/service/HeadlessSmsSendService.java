/*
 * A service whose onBind returns null, so no client can bind to it, and it does no work of its
 * own.
 */
package com.tencent.transfer.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HeadlessSmsSendService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
