package com.tencent.ep.booster;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;

import app.booster.UrlCodec;

public class CatfishInstrument extends Instrumentation {

	public static final String KEY_TARGET_COMP = "t";

	@Override
	public void callApplicationOnCreate(Application app) {
		super.callApplicationOnCreate(app);
	}

	@Override
	public void onCreate(Bundle arguments) {
		super.onCreate(arguments);
		Intent intent = null;
		try {
			if (arguments != null) {
				String compone = arguments.getString(KEY_TARGET_COMP);
				if (!TextUtils.isEmpty(compone)) {
					String comp[] = UrlCodec.decode(compone).split(",");
					String packageName = UrlCodec.decode(comp[0]);
					String className = UrlCodec.decode(comp[1]);
					if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
						intent = new Intent();
						intent.setComponent(new ComponentName(packageName, className));
					}
					Set<String> keys = arguments.keySet();
					for (String key : keys) {
						if (!KEY_TARGET_COMP.equals(key) && intent != null) {
							String data = arguments.getString(key);
							intent.putExtra(key, data);
						}
					}
				}
			}

			if (intent != null) {
				getTargetContext().startService(intent);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
