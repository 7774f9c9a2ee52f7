/*
 * Gives the cloud command code four static log calls that all route to write, which, while the
 * debug or verbose flag is on, prefixes the message with a caller tag taken from the current
 * stack. Initialization checks external storage once: when it is mounted, it creates a qqpim/log
 * folder there and derives a log file name from the start time; otherwise the path stays null.
 */
package com.tencent.transfer.cloudcmd.util;

import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Date;

public class Logger {
    private static boolean debugEnabled = true;
    private static boolean verboseEnabled = false;

    private static boolean logFileEnabled = true;
    private static int logLevel = 2;

    private static StringBuilder builder = new StringBuilder(128);

    private static boolean sdcardMounted = false;
    private static String logFilePath;

    static {
        String sdCardStatus = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(sdCardStatus)) {
            sdcardMounted = false;
        } else {
            sdcardMounted = true;
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator
                    + "qqpim" + File.separator + "log");
            dir.mkdirs();
            CharSequence time = DateFormat.format("yyyyMMddkkmmss",
                    new Date());
            logFilePath = dir.getPath() + File.separator
                    + time + ".log";
        }
    }

    public static void log(String msg) {
        write(msg);
    }

    public static void logException(Throwable e) {
        // A null throwable is ignored rather than logged as "null".
        if (e == null) {
            return;
        }
        write(e.toString());
    }

    public static void logDebug(String log) {
        write(log);
    }

    public static void logError(String log) {
        write(log);
    }

    private static void write(final String log) {
        if (debugEnabled || verboseEnabled) {
            String fileLineClass = getCallerTag();
            if (fileLineClass != null) {
                new StringBuilder().append(fileLineClass)
                        .append("_").append(log);
            }
        }
    }

    private static String getCallerTag() {
        String finalTag = null;
        final StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements == null) {
            return finalTag;
        }
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            if (stackTraceElement == null || stackTraceElement.isNativeMethod()
                    || stackTraceElement.getClassName().equals(Thread.class.getName())
                    || stackTraceElement.getClassName().equals(
                    Logger.class.getName())) {
                continue;
            }
            finalTag = "[" + Thread.currentThread().getId() + ":"
                    + stackTraceElement.getFileName() + ":"
                    + stackTraceElement.getMethodName() + ":"
                    + stackTraceElement.getLineNumber() + "]";
            break;
        }
        return finalTag;
    }
}
