// Stand-in for the maker's ad SDK (AMS), not served: DynamicUtils, only what the project calls:
// posting work to the main thread or off it.
package com.tencent.ams.dsdk.utils;

import android.os.Handler;
import android.os.Looper;

public class DynamicUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnUiThread(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        MAIN.removeCallbacks(task);
    }

    public static void runOnAsyncThread(Runnable task) {
        WorkThreadManager.getInstance().getImmediateThreadPool().execute(task);
    }
}
