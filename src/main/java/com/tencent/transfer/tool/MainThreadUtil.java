/*
 * Runs a task on the main thread: directly if the caller is already on it, or else posted to a
 * Handler bound to the main looper.
 */
package com.tencent.transfer.tool;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadUtil {
	public static void runOnUiThread(Runnable runnable) {
		final Looper myLooper = Looper.myLooper();
		final Looper mainLooper = Looper.getMainLooper();
		if (mainLooper == myLooper) {
			runnable.run();
		} else {
			MainHandlerHolder.handler.post(runnable);
		}
	}
	
	/**
	 * The holder class defers creating the Handler until the first cross-thread post.
	 */
	private static final class MainHandlerHolder {
		private static Handler handler = new Handler(Looper.getMainLooper());
	}
}
