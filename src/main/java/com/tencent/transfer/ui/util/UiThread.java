/*
 * Runs work on the main thread, immediately when the caller is already on it and otherwise by
 * posting to a Handler on the main looper. runDelayed always posts with a 500 ms delay.
 */
package com.tencent.transfer.ui.util;

import android.os.Handler;
import android.os.Looper;

/**
 * UI线程
 *
 */
public final class UiThread {

    /**
     * 在UI线程上执行Runnable
     */
    public static void runOnUiThread(final Runnable r) {
        boolean isInUiThread = Looper.getMainLooper() == Looper.myLooper();
        if (isInUiThread) {
            r.run();
        } else {
            MainHandlerHolder.handler.post(r);
        }
    }

    public static void runDelayed(Runnable r) {
        MainHandlerHolder.handler.postDelayed(r, 500);
    }

    /** 主线程的 Handler **/
    private static final class MainHandlerHolder {
        /**
         * The holder class creates the handler lazily on first use, and class initialization
         * guards it.
         */
        private static Handler handler = new Handler(Looper.getMainLooper());
    }
}
