/*
 * Registers daily, inexact, repeating RTC alarms whose broadcasts go to AlarmReceiver, and the
 * action tells the receiver which job to run. scheduleRequests starts the request alarm one hour
 * from now. scheduleReports starts the report alarms at the next 9:00 and 21:00 local time. Each
 * PendingIntent uses the action's hash as its request code, so scheduling the same action again
 * replaces its alarm rather than adding another.
 */
package com.tencent.securedownload.sdk.core.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.securedownload.sdk.ui.AlarmReceiver;

import java.util.Calendar;

/** Sets the alarms AlarmReceiver handles: the daily request again, and the shortcut reports at 9:00 and 21:00. */
public final class AlarmScheduler {
    public static final String ACTION_REQUEST = "com.tencent.securedownload.request.again";
    public static final String ACTION_REPORT_MORNING = "com.tencent.securedownload.report_shortcut_morning";
    public static final String ACTION_REPORT_NIGHT = "com.tencent.securedownload.report_shortcut_night";
    private static final AlarmScheduler INSTANCE = new AlarmScheduler();

    public static AlarmScheduler getInstance() {
        return INSTANCE;
    }

    public void scheduleRequests() {
        schedule(ACTION_REQUEST, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR);
    }

    public void scheduleReports() {
        schedule(ACTION_REPORT_MORNING, nextTime(9));
        schedule(ACTION_REPORT_NIGHT, nextTime(21));
    }

    private static long nextTime(int hour) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // If that hour has already passed today, or is this exact millisecond, move to tomorrow:
        // at 22:30, nextTime(21) gives 21:00 the next day.
        if (cal.getTimeInMillis() <= System.currentTimeMillis()) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return cal.getTimeInMillis();
    }

    private static void schedule(String action, long firstTime) {
        Context context = SdkGlobals.context;
        Intent intent = new Intent(context, AlarmReceiver.class).setAction(action);
        PendingIntent pending = PendingIntent.getBroadcast(context, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake a sleeping device, so the broadcast can be held back until the device
        // wakes.
        alarms.setInexactRepeating(AlarmManager.RTC, firstTime, AlarmManager.INTERVAL_DAY, pending);
    }
}
