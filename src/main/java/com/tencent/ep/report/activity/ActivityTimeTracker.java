package com.tencent.ep.report.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tencent.ep.report.ReportSender;

import java.lang.ref.SoftReference;
import java.util.Set;

public final class ActivityTimeTracker {

	static long maxIntervalSeconds = 3600;

	long resumeTime = 0;
	
	Set<String> reportedNames = null;

	private static ActivityTimeTracker instance = null;

	final public static synchronized ActivityTimeTracker getInstance(Context context, ReportSender reporter) {
		if (instance == null) {
			instance = new ActivityTimeTracker(context, reporter);
		}
		return instance;
	}

	/* default is 1 hour */
	final public static void useShortInterval() {
		maxIntervalSeconds = 600;
	}

	private Context context;
	SoftReference<Activity> resumedActivity = null;
	ReportSender reporter;
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
	String lastActivityName = null;
	ReportedNameSource nameSource;
	
	private ActivityTimeTracker(Context context, ReportSender reporter) {
		this.context = context;
		this.reporter = reporter;

		if (reporter == null) {
			throw new RuntimeException("Reporter can't be null");
		}

		lifecycleCallbacks = new ActivityLifecycleTracker(this);
	}
	
	final public void setNameSource(ReportedNameSource nameSource) {
		this.nameSource = nameSource;
	}

	final public void register() {
		((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}
}
