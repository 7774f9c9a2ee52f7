/*
 * After boot or a date change, stores the application context globally and has AlarmScheduler
 * schedule both the request alarms and the report alarms; a null intent, a null action or any
 * other action is ignored.
 */
package com.tencent.securedownload.sdk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.securedownload.sdk.core.util.AlarmScheduler;

/**
 * The type Boot receiver.
 *
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
	public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        new StringBuilder("onReceive() action = ").append(action);

        // Alarms do not survive a reboot, so they are set again here.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action) || Intent.ACTION_DATE_CHANGED.equals(action)) {
            SdkGlobals.context = context.getApplicationContext();
            AlarmScheduler.getInstance().scheduleRequests();
            AlarmScheduler.getInstance().scheduleReports();
        }
	}
}
