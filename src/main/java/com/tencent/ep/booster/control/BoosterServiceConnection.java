/*
 * Do-nothing connection that start binds and unbinds straight away; bindService requires a
 * ServiceConnection, and this one ignores connect and disconnect events.
 */
package com.tencent.ep.booster.control;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class BoosterServiceConnection implements ServiceConnection {

	final BoosterManager manager;

	BoosterServiceConnection(BoosterManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// empty method
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// empty method
	}

}
