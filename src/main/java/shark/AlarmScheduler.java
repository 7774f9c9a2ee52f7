/*
 * Schedules and cancels a one-shot broadcast to this app's own package, identified only by its
 * action string. schedule and cancel build equal PendingIntents (same action, package and request
 * code 0), so a cancel with the same action clears an alarm set earlier.
 */
package shark;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class AlarmScheduler {
	private int alarmType;

	public AlarmScheduler(int alarmType) {
		this.alarmType = alarmType;
	}

	/**
	 * Fires delayMs after the current wall-clock time, e.g. 5000 gives currentTimeMillis() + 5000.
	 * Exceptions are swallowed, so the result is null if getBroadcast threw, and non-null even
	 * when set failed.
	 */
	public final PendingIntent schedule(Context ctx, String intentAction, long delayMs) {
		PendingIntent pi = null;
		try {
			Intent intent = new Intent(intentAction);
			intent.setPackage(ctx.getPackageName());

			// Request code 0 with no flags, so cancel builds a matching PendingIntent and cancels
			// the alarm set here.
			pi = PendingIntent.getBroadcast(ctx, 0, intent, 0);

			AlarmManager mgr = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
			mgr.set(this.alarmType, System.currentTimeMillis() + delayMs, pi);
		} catch (Exception ex) {}
		return pi;
	}

	public static void cancel(Context ctx, String intentAction) {
		try {
			Intent intent = new Intent(intentAction);
			intent.setPackage(ctx.getPackageName());

			PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, intent, 0);

			AlarmManager mgr = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
			mgr.cancel(pi);
		} catch (Exception ex) {}
	}
}
