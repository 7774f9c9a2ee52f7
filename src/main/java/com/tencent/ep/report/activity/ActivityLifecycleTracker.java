package com.tencent.ep.report.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

	final ActivityTimeTracker tracker;

	ActivityLifecycleTracker(ActivityTimeTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	final public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	final public void onActivityStarted(Activity activity) {
	}

	@Override
	final public void onActivityPaused(Activity activity) {
		if (tracker.resumeTime > 0) {
			long intervalSeconds = (System.currentTimeMillis() - tracker.resumeTime) / 1000;
			tracker.resumeTime = 0;
			final long seconds = intervalSeconds;
			final String fullName = tracker.lastActivityName;

			// report the time spent in the activity unless its name is excluded
			if (seconds > 0 && seconds <= ActivityTimeTracker.maxIntervalSeconds) {
				String name = fullName;
				if (TextUtils.isEmpty(name)) {
					name = activity != null ? activity.getComponentName().getClassName() : null;
				}

				if (!TextUtils.isEmpty(name)) {
					if (tracker.reportedNames == null && tracker.nameSource != null) {
						tracker.reportedNames = new HashSet<String>();
						List<String> names = tracker.nameSource.loadNames();
						tracker.reportedNames.addAll(names);
					}

					if (tracker.reportedNames == null
							|| !tracker.reportedNames.contains(name)) {
						String data = "1;" + seconds + ";" + name;
						ArrayList<String> lines = new ArrayList<String>();
						lines.add(data);
						tracker.reporter.report(lines);
					}
				}
			}

			tracker.lastActivityName = null;
		}
	}
	
	@Override
	final public void onActivityResumed(Activity activity) {
		tracker.resumedActivity = new SoftReference<Activity>(activity);
		tracker.resumeTime = System.currentTimeMillis();
	}

	@Override
	final public void onActivityStopped(Activity activity) {
	}

	@Override
	final public void onActivityDestroyed(Activity activity) {
	}

	@Override
	final public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
