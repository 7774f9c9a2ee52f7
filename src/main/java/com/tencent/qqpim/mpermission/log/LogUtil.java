/*
 * Static logging helper. info, warn and error all go to write, which builds a tag_message string
 * from callerTag when debugEnabled or traceEnabled is set. When external storage is mounted at
 * class initialisation, it creates a qqpim/log directory there and names a timestamped .log file
 * path inside it.
 */
package com.tencent.qqpim.mpermission.log;

import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.util.Date;

public class LogUtil {

    private static boolean debugEnabled = true;
    private static boolean traceEnabled;
    private static boolean logEnabled = true;

    private static int logLevel = Log.VERBOSE;

    private static StringBuilder logBuilder = new StringBuilder(128);
    private static boolean externalStorageMounted = false;
    private static String logFilePath;

    static {
        // Runs once, when the class is first used, so the timestamp in the file name is the time
        // the class was loaded.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalStorageMounted = true;
            File baseDir = new File(Environment.getExternalStorageDirectory() + File.separator + "qqpim" + File.separator + "log");
            baseDir.mkdirs();
            logFilePath = baseDir.getPath() + File.separator + DateFormat.format("yyyyMMddkkmmss", new Date()) + ".log";
        } else {
            externalStorageMounted = false;
        }
    }

    /** Log一般信息.
     *
     * @param msg message */
    public static void info(String msg) {
        write(msg);
    }

    /** Log一般警告信息.
     *
     * @param msg message */
    public static void warn(String msg) {
        write(msg);
    }

    /** Log一般错误信息.
     *
     * @param msg message */
    public static void error(String msg) {
        write(msg);
    }

    private static void write(String msg) {
        if (debugEnabled || traceEnabled) {
            String tag = callerTag();
            if (tag != null) {
                new StringBuilder().append(tag).append("_").append(msg);
            }
        }
    }

    private static String callerTag() {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        if (ste == null) {
            return null;
        }
        for (StackTraceElement element : ste) {
            if (element != null) {
                if (element.isNativeMethod()) {
                    continue;
                }
                if (element.getClassName().equals(Thread.class.getName())) {
                    continue;
                }
                if (element.getClassName().equals(LogUtil.class.getName())) {
                    continue;
                }
                return "[" + Thread.currentThread().getId() + ":" + element.getFileName() + ":" + element.getMethodName() + ":" + element.getLineNumber() + "]";
            }
        }
        return null;
    }
}
