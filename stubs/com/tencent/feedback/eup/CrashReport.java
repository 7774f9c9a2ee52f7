// Stand-in for the maker's crash-report SDK (not served; its upload server is not rebuilt): crashes
// and caught exceptions are written to the log and to files/crash/ on the device, never sent.
package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashReport {
    private static final String TAG = "CrashReport";
    private static File crashDir;
    private static CrashHandleListener listener;

    /**
     * Installs a handler for uncaught exceptions: it asks the listener for extra data, saves the
     * record and then hands the crash on to the handler that was installed before.
     */
    public static void initCrashReport(Context context, CrashHandleListener crashListener) {
        crashDir = new File(context.getFilesDir(), "crash");
        listener = crashListener;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                handleCrash(thread, ex, true, null, null);
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    /** Records an exception that the app caught, with an optional message and data. */
    public static void handleCatchException(Thread thread, Throwable throwable, String extraMessage, byte[] extraData) {
        handleCrash(thread, throwable, false, extraMessage, extraData);
    }

    private static void handleCrash(Thread thread, Throwable ex, boolean isAppCrash, String extraMessage, byte[] extraData) {
        StringWriter stack = new StringWriter();
        ex.printStackTrace(new PrintWriter(stack));
        String type = ex.getClass().getName();
        long now = System.currentTimeMillis();
        int threadId = (int) thread.getId();
        CrashHandleListener l = listener;
        if (l != null) {
            l.onCrashHandleStart(isAppCrash);
            String message = l.getCrashExtraMessage(isAppCrash, type, ex.getMessage(), stack.toString(), threadId, now);
            byte[] data = l.getCrashExtraData(isAppCrash, type, ex.getMessage(), stack.toString(), threadId, now);
            extraMessage = extraMessage != null ? extraMessage : message;
            extraData = extraData != null ? extraData : data;
        }
        Log.e(TAG, (isAppCrash ? "crash " : "caught ") + type + " " + extraMessage, ex);
        if (l == null || l.onCrashSaving(isAppCrash, type, ex.getMessage(), stack.toString(), threadId, now, null, type, extraMessage, thread.getName())) {
            save(now, type, extraMessage, extraData, stack.toString());
        }
        if (l != null) {
            l.onCrashHandleEnd(isAppCrash);
        }
    }

    private static void save(long time, String type, String extraMessage, byte[] extraData, String stack) {
        if (crashDir == null || (!crashDir.isDirectory() && !crashDir.mkdirs())) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(crashDir, time + ".txt"))) {
            writer.write(type + "\n" + extraMessage + "\n");
            if (extraData != null) {
                writer.write(new String(extraData, "UTF-8") + "\n");
            }
            writer.write(stack);
        } catch (Exception e) {
            Log.w(TAG, "crash record not saved", e);
        }
    }
}
