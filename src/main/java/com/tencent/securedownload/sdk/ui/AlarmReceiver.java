/*
 * Handles two kinds of alarm broadcast. The retry-request action lazily builds a SecureSdkCore
 * downloader, kept on this receiver instance with retries off and an AlarmSdkCallback attached,
 * and asks it to request again. The morning and night shortcut actions first check whether a
 * report was already made on the current calendar day. If not, they match the pushed shortcut
 * packages against the installed ones and hand a report code and value to ReportShortcutTask
 * through TaskExecutor.
 */
package com.tencent.securedownload.sdk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.securedownload.sdk.access.SdkCallback;
import com.tencent.securedownload.sdk.access.SecureDownloader;
import com.tencent.securedownload.sdk.access.SecureSdkCore;
import com.tencent.securedownload.sdk.common.thread.TaskExecutor;
import com.tencent.securedownload.sdk.core.impl.PackageScanner;
import com.tencent.securedownload.sdk.core.util.ChannelHelper;
import com.tencent.securedownload.sdk.core.util.PreferenceStore;
import com.tencent.securedownload.sdk.core.util.ShortcutSource;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 处理重新请求与快捷方式上报的定时广播
 */
public class AlarmReceiver extends BroadcastReceiver {
	SecureDownloader downloader = null;
	SdkCallback callback = new AlarmSdkCallback(AlarmReceiver.this);

	/**
	 * 释放下载器
	 */
	static void releaseDownloader(AlarmReceiver receiver) {
		// The null check lets this run even before any retry request has built a downloader.
		if (receiver.downloader != null) {
			receiver.downloader.release();
		}
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return;
		}
		// Stores the application context rather than the receiver's short-lived one, so the shared
		// global outlives this broadcast.
		SdkGlobals.context = context.getApplicationContext();
		if (action.equals("com.tencent.securedownload.request.again")) {
			if (downloader == null) {
				downloader = new SecureSdkCore();
				downloader.init(context);
				downloader.setRetryEnabled(false);
				downloader.setCallback(callback);
			}

			downloader.request();
		} else if (action.equals("com.tencent.securedownload.report_shortcut_morning")
				|| action
						.equals("com.tencent.securedownload.report_shortcut_night")) {
			// A missing entry yields 0, the epoch, which almost always falls on a different day,
			// so the first run reports.
			long lastReportTime = PreferenceStore.getInstance().getLong("S_P_S_L_R", 0);

			boolean needReport = false;
			int lastReportDay = 0;
			int nowDay = 0;
			Calendar lastReportCal = Calendar.getInstance();
			Calendar nowCal = Calendar.getInstance();
			lastReportCal.setTimeInMillis(lastReportTime);
			lastReportDay = lastReportCal.get(Calendar.DAY_OF_YEAR);
			nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
			// Compares the day of year first and then the year: a last report on day 32 of one
			// year and now on day 32 of the next year still reports, while the same day in the
			// same year skips.
			if (lastReportDay != nowDay) {
				needReport = true;
			} else if (lastReportDay == nowDay) {
				if (lastReportCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) {
					needReport = true;
				}
			}

			if (needReport) {
				ArrayList<String> allShortcutPkgs = ShortcutSource
						.getPushShortcuts();
				// With no pushed shortcuts at all, nothing is reported, not even the 255017 case.
				if (allShortcutPkgs.size() == 0) {
					return;
				}
				ArrayList<String> installedSCPkgs = new ArrayList<String>();
				ArrayList<String> packages = PackageScanner
						.getInstalledPackages(context);
				// A case-insensitive nested match; a package listed twice in either list is added
				// once for each matching pair.
				for (String one : allShortcutPkgs) {
					for (String pkg : packages) {
						if (one != null && one.equalsIgnoreCase(pkg)) {
							installedSCPkgs.add(one);
						}
					}
				}

				// With no installed match, code 255017 is reported with just the channel;
				// otherwise 255016 is reported with the channel and packages joined, so channel c
				// with packages a and b gives "c;a;b;".
				if (installedSCPkgs.size() == 0) {
					reportShortcut(installedSCPkgs, 255017,
							ChannelHelper.getChannel(context, -1));
				} else {
					String channel = ChannelHelper.getChannel(context, -1);
					StringBuffer sb = new StringBuffer();
					sb.append(channel).append(";");
					for (String one : installedSCPkgs) {
						sb.append(one).append(";");
					}
					String value = sb.toString();

					reportShortcut(installedSCPkgs, 255016, value);
				}

			}

		}
	}

	private void reportShortcut(ArrayList<String> packages, int errorCode,
			String value) {
		// Sets non-daemon, non-serial mode on the shared TaskExecutor singleton before queueing,
		// which also changes those settings for any later callers.
		TaskExecutor.getInstance().setDaemon(false);
		TaskExecutor.getInstance().setSerial(false);
		TaskExecutor.getInstance().execute(
				new ReportShortcutTask(AlarmReceiver.this, errorCode, value,
						packages), "reportShortcut");
	}

}
