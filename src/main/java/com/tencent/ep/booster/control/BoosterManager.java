/*
 * Process-wide singleton that keeps the application context and config provider, and whose start
 * clears stored records, registers a receiver for the booster actions and, in a business process,
 * briefly binds the transfer service. getAppContext and getConfigProvider return null until start
 * has run, so callers rely on start being called first.
 */
package com.tencent.ep.booster.control;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.ep.booster.BoosterReceiver;
import com.tencent.ep.booster.BoosterTransService;

import app.booster.BoosterDatabase;

public final class BoosterManager {

	private Context appContext;

	private BoosterConfigProvider configProvider;

	private BoosterManager() {
		// empty
	}

	public static BoosterManager getInstance() {
		return InstanceHolder.instance;
	}

	public final void start(Context context, BoosterConfigProvider mcp) {
		// The application context is kept rather than the caller's, so the singleton does not hold
		// on to an activity.
		appContext = context.getApplicationContext();
		this.configProvider = mcp;

		BoosterDatabase database = BoosterDatabase.getInstance();
		database.clearRecords();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tencent.ep.booster.action.kc_bst_presp");
		// The ask action is prefixed with this app's package name, so the filter matches only asks
		// built with that name.
		filter.addAction(context.getPackageName()+ ".booster.action.kc_ask");
		context.registerReceiver(new BoosterReceiver(), filter);

		Object connectOnlyForBizProcess = mcp.getValue(context, "is_biz_process");
		// A missing value skips the wake-up entirely, while a value that is not a Boolean would
		// fail the cast below.
		if (connectOnlyForBizProcess == null) {
			return;
		}
		boolean isBizProcess = (Boolean) connectOnlyForBizProcess;
		if (isBizProcess) {
			// Bind and release right away, only to wake the service up
			BoosterServiceConnection connection = new BoosterServiceConnection(this);
			Intent intent = new Intent();
			intent.setClass(context, BoosterTransService.class);
			intent.setAction("action.wake");
			context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
			context.unbindService(connection);
		}
	}

	public final Context getAppContext() {
		return appContext;
	}

	public final BoosterConfigProvider getConfigProvider() {
		return configProvider;
	}

	/**
	 * The holder class delays creating the instance until getInstance first runs, and class
	 * initialization makes that creation thread-safe.
	 */
	private static final class InstanceHolder {
		static final BoosterManager instance = new BoosterManager();
	}
}
