/*
 * Detects when this app's process enters the not-responding state after the system writes a trace
 * file. A FileObserver on the trace directory posts to a Handler on its own thread, and that
 * handler calls pollAnrState. pollAnrState asks ActivityManager for processes in error and queues
 * another poll every 50 ms until it finds a match or hits the retry cap. getInstance builds the
 * single watcher, and startObserving must be called before any file events arrive.
 */
package com.tencent.transfer;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class AnrWatcher {

    /**
     * Volatile so the double-checked lock in getInstance never publishes a partly built watcher.
     */
    public volatile static AnrWatcher instance;
    FileObserver observer;
    Handler handler;
    /**
     * Poll attempts since the last trace event; only AnrHandler writes it, on the handler thread.
     */
    int anrCount = 0;
    String traceFileName = null;
    String traceDir = null;


    AnrWatcher() {
        HandlerThread handlerThread = new HandlerThread("ANRHandlerThread");
        handlerThread.start();
        handler = new AnrHandler(this, handlerThread.getLooper());
        
        String anrPath = getSystemProperty("dalvik.vm.stack-trace-file");
        if (anrPath != null && anrPath.length() > 0) {
            // For "/data/anr/traces.txt" this gives directory "/data/anr" and name "traces.txt". A
            // slash at index 0, or no slash at all, leaves both to the defaults below.
            int lastSlash = anrPath.lastIndexOf(File.separator);
            if (lastSlash > 0) {
                String anrFileName = anrPath.substring(lastSlash + 1, anrPath.length());
                traceDir = anrPath.substring(0, lastSlash);
                traceFileName = anrPath.substring(lastSlash + 1, anrPath.length());
            }
        }
        if (traceDir == null || traceDir.length() == 0) {
            traceDir = "/data/anr";
        }
        if (traceFileName == null || traceFileName.length() == 0) {
            traceFileName = "traces.txt";
        }
        // The observer is built here but not started, so events arrive only after startObserving.
        observer = new AnrFileObserver(this, traceDir);
    }

    public static AnrWatcher getInstance() {
        if (instance == null) {
            synchronized (AnrWatcher.class) {
                if (instance == null) {
                    instance = new AnrWatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Reads a hidden system property by reflection. Any failure, including appContext not yet
     * being set, is printed and yields an empty string.
     */
    private static String getSystemProperty(String propName) {
        if (TextUtils.isEmpty(propName)) {
            return "";
        } else {
            String retSys = "";

            try {
                ClassLoader classLoader = SdkGlobals.appContext.getClassLoader();
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                Method get = SystemProperties.getMethod("get", new Class[]{String.class});
                retSys = (String) get.invoke(SystemProperties, new Object[]{propName.trim()});
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (retSys == null) {
                retSys = "";
            }

            return retSys;
        }
    }

    public final void startObserving() {
        if (observer != null) {
            observer.startWatching();
        }
    }

    // 检查本进程是否已处于无响应状态, 尚未处于则50ms后再次检查
    static void pollAnrState(AnrWatcher watcher) {
        boolean inAnrState = false;
        try {
            ActivityManager activityManager = (ActivityManager) SdkGlobals.appContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.ProcessErrorStateInfo> errList = activityManager.getProcessesInErrorState();
            if (errList != null) {
                Iterator<ActivityManager.ProcessErrorStateInfo> iterator = errList.iterator();
                while (iterator.hasNext()) {
                    ActivityManager.ProcessErrorStateInfo err = iterator.next();
                    // Condition 2 is the not-responding state; a match ends the loop because no
                    // further poll is queued.
                    if (err != null && err.condition == 2 && "com.tencent.transfer".equals(err.processName)) {
                        inAnrState = true;
                        break;
                    }
                }
            }
            if (!inAnrState) {
                watcher.handler.sendEmptyMessageDelayed(2, 50L);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
