package com.tencent.ep.booster;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.ep.booster.control.BoosterConfigProvider;
import com.tencent.ep.booster.control.BoosterDebug;
import com.tencent.ep.booster.control.BoosterManager;

import app.booster.BoosterHelper;
import app.booster.BoosterTask;
import app.booster.PushServiceConnection;
import app.booster.ResponseAppender;
import app.booster.UrlCodec;

import org.json.JSONObject;

public class BoosterReceiver extends BroadcastReceiver{

	private Handler mHandler;

	private boolean doPushTransferV1(Intent intent, BoosterTask task) {
		Context context = BoosterManager.getInstance().getAppContext();
		byte[] pushData = null;
		int pushType = 0;
		int resp = 0;
		try {
			pushData = intent.getByteArrayExtra("jce");
			pushType = intent.getIntExtra("type", 0);
			resp = intent.getIntExtra("resp", 0);
		} catch (Throwable e) {
			BoosterDebug.rethrowIfDebug(e);
		}
		int result = 80;
		String description = "";
		if (pushData == null || pushData.length == 0) {
			result = 81;
			description = "get jce data failed";
		} else {
			String receiverClz = null;
			String action = null;
			String pushDataKey = null;
			String boosterKey = null;
			String typeKey = null;
			try {
				BoosterConfigProvider provider = BoosterManager.getInstance().getConfigProvider();
				receiverClz = (String) provider.getValue(context, "push_receiver_class");
				action = (String) provider.getValue(context, "push_action");
				pushDataKey = (String) provider.getValue(context, "push_key");
				boosterKey = (String) provider.getValue(context, "push_coop");
				typeKey = (String) provider.getValue(context, "jce_type");
			} catch (Throwable e) {
				BoosterDebug.rethrowIfDebug(e);
			}

			if (TextUtils.isEmpty(receiverClz) || TextUtils.isEmpty(action)
					|| TextUtils.isEmpty(pushDataKey)) {
				result = 82;
				description = "host not register receiver";
			} else {
				boolean success = false;
				try {
					final Intent sendIntent = new Intent();
					sendIntent.setComponent(new ComponentName(context.getPackageName(), receiverClz));
					sendIntent.setAction(action);
					sendIntent.putExtra(pushDataKey, pushData);
					if (!TextUtils.isEmpty(boosterKey)) {
						sendIntent.putExtra(boosterKey, task.booster);
					}
					if (!TextUtils.isEmpty(typeKey)) {
						sendIntent.putExtra(typeKey, pushType);
					}

					BoosterManager.getInstance().getAppContext().sendBroadcast(sendIntent);
					success = true;
				} catch (Throwable e) {
					BoosterDebug.rethrowIfDebug(e);
				}

				if (resp == 1) {
					task.setStatus(success ? 255 : 83, "");
					BoosterHelper.sendResponse(task, initResponseHandler(task));
				}
			}
		}

		if (result != 80) {
			if (resp == 1) {
				task.setStatus(result, description);
				BoosterHelper.sendResponse(task, initResponseHandler(task));
			}
			return true;
		} else {
			return false;
		}
	}

	private boolean doPushTransferV2(Intent intent, BoosterTask task) {
		byte[] pushData = null;
		int pushType = 0;
		int resp = 0;
		try {
			pushData = intent.getByteArrayExtra("jce");
			pushType = intent.getIntExtra("type", 0);
			resp = intent.getIntExtra("resp", 0);
		} catch (Throwable e) {
			BoosterDebug.rethrowIfDebug(e);
		}
		int result = 80;
		String description = "";
		if (pushData == null || pushData.length == 0) {
			result = 81;
			description = "get jce data failed";
		} else {
			PushServiceConnection.getInstance().send(task, pushData, pushType, resp);
		}

		if (result != 80) {
			if (resp == 1) {
				task.setStatus(result, description);
				BoosterHelper.sendResponse(task, initResponseHandler(task));
			}
			return true;
		} else {
			return true;
		}
	}

	private static ResponseAppender initResponseHandler(final BoosterTask task) {
		return new ResponseAppender() {
			@Override
			public void appendResonseData(Intent intent, JSONObject resp) {
				if (task != null) {
				}
			}
		};
	}

	final void onAsk(Intent intent) {
		try {
			String askData = intent.getStringExtra("data");
			String uuid = intent.getStringExtra("uuid");
			if (!TextUtils.isEmpty(askData)) {
				askData = UrlCodec.decode(askData);
				if (TextUtils.isEmpty(askData)) {
					return;
				}

				JSONObject askObj = new JSONObject(askData);
				final String type = askObj.optString("at");
				final String pkgName = askObj.optString("ap");
				if ("1".equals(type)) {
					boolean alive = BoosterHelper.getConfig("alive", Boolean.class, false);

					JSONObject result = new JSONObject();
					result.put("1", alive ? "1" : "0");
					try {
						final Intent sendIntent = new Intent();
						sendIntent.setAction(pkgName + ".booster.action.kc_ack");
						sendIntent.setPackage(pkgName);
						sendIntent.putExtra("data", UrlCodec.encode(result.toString()));
						sendIntent.putExtra("uuid", uuid);

						BoosterManager.getInstance().getAppContext().sendBroadcast(sendIntent);
					} catch (Throwable err) {
						BoosterDebug.rethrowIfDebug(err);
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			BoosterDebug.rethrowIfDebug(t);
		}
	}

	final void onPushRecv(Intent intent) {
		try {
			final BoosterTask task = BoosterHelper.parseIntent(intent);
			if (task == null) {
				return;
			}

			doPushTransferV2(intent, task);
		} catch (Throwable t) {
			BoosterDebug.rethrowIfDebug(t);
		}
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent != null) {
			try {
				String action = intent.getAction();
				if (!TextUtils.isEmpty(action)) {
					if (mHandler == null) {
						mHandler = new Handler(Looper.getMainLooper());
					}
					if ("com.tencent.ep.booster.action.kc_bst_presp".equals(action)) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								onPushRecv(intent);
							}
						});
						return;
					}
					if ((context.getPackageName() + ".booster.action.kc_ask").equals(action)) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								onAsk(intent);
							}
						});
						return;
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
}
