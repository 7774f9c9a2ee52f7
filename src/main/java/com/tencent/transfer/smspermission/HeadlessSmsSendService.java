package com.tencent.transfer.smspermission;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service for headless SMS sending.
 * Only asks for the default SMS role when needed and offers no binder.
 */
public class HeadlessSmsSendService extends Service {

    /**
     * Each bind attempt may trigger the role request. Returning null means no client can actually
     * bind.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (SmsRoleHelper.shouldRequest(this)) {
            SmsRoleHelper.requestDefault(this);
        }
        return null;
    }
}
