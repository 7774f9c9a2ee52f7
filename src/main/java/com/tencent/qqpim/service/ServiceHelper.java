/*
 * Starts a service in a way that survives Android 8.0's limits on background starts.
 * startServiceCompat falls back to startForegroundService and tags the intent. The service passes
 * that same intent to startForegroundIfNeeded, which sees the tag and calls startForeground, as
 * the platform requires after a startForegroundService call.
 */
package com.tencent.qqpim.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tencent.qqpim.sdk.config.SdkGlobals;

public class ServiceHelper {

	private static final String TAG = "a";

	public static void startServiceCompat(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		// On API 26 and later, startService throws IllegalStateException when the app may not
		// start background services. Only that exception triggers the fallback.
		try {
			context.startService(intent);
		} catch (IllegalStateException e) {
			// background start not allowed, retry as foreground service
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				try {
					// This extra is the only signal that startForegroundIfNeeded checks, so the
					// key must stay the same in both methods.
					intent.putExtra("START_BY_FOREGROUND", true);
					// Failures here are swallowed, so the service may simply not start.
					context.startForegroundService(intent);
				} catch (Exception e2) {
					// ignored
				}
			}
		}
	}

	public static void startForegroundIfNeeded(Intent intent, Service service) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return;
		}
		try {
			// A null intent or an absent extra leaves the service running in the background.
			boolean startByForeground = intent != null && intent.getBooleanExtra("START_BY_FOREGROUND", false);
			if (startByForeground) {
				Context context = SdkGlobals.appContext;
				Notification notification = new NotificationCompat.Builder(context, "CHANEL_IMPORTANCE").build();
				// Uses the fixed notification id 1111. Any exception here is caught and ignored,
				// so a failed promotion goes unreported.
				service.startForeground(1111, notification);
			}
		} catch (Exception e) {
			// ignored
		}
	}
}
