package com.tencent.transfer.smspermission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for SMS messages.
 * Only asks for the default SMS role when needed.
 */
public class SmsReceiver extends BroadcastReceiver {
    /**
     * The intent's content is ignored; each broadcast only triggers the role check.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRoleHelper.shouldRequest(context)) {
            SmsRoleHelper.requestDefault(context);
        }
    }
}
