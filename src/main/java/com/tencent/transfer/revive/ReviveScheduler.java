package com.tencent.transfer.revive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.apps.awaken.DaemonService;

/**
 * Schedules the daily revive: an inexact repeating alarm that starts DaemonService, which reports
 * the wake-up like a booster ask does.
 */
public final class ReviveScheduler {

    static final long INTERVAL = AlarmManager.INTERVAL_DAY;

    public static void schedule() {
        Context context = SdkGlobals.appContext;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(context, DaemonService.class);
        intent.putExtra("platform_id", "revive");
        intent.putExtra("caller_mainReason", "revive");
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same PendingIntent replaces the earlier alarm, so repeated calls keep one schedule.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, pendingIntent);
    }
}
