package com.tencent.ep.booster;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import app.booster.BoosterLauncher;

public class BoosterTransService extends IntentService {

	public static final String ACTION_WAKE = "action.wake";

	private static final String TAG = "BoosterTransService";

	public BoosterTransService() {
		super("TransService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		if (ACTION_WAKE.equals(intent.getAction())) {

		}
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			BoosterLauncher.handleIntent(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
