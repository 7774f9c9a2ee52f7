/*
 * Gathers diagnostic text for crash reports: heap and per-area memory figures, a check of the app
 * process's importance, and filtered stack dumps of live threads. CrashListener calls these while
 * building extra crash data, and it reads and increments retryCount here to cap timeout
 * re-reports.
 */
package com.tencent.transfer;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import com.tencent.feedback.eup.CrashHandleListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CrashHelper {

    /**
     * CrashListener.onCrashSaving increments this for each timeout crash it re-reports; nothing
     * shown resets it.
     */
    static int retryCount = 0;

    static int maxRetryCount = 10;

    public static CrashHandleListener createCrashListener() {
        return new CrashListener();
    }

    /**
     * Requests a collection first, then divides byte counts by 1048576, so a maxMemory of
     * 268435456 reads as 256.0M. Any failure returns "fetchmemError" instead of null.
     */
    static String getMemoryInfo() {
        String memInfo = null;
        try {
            System.gc();
            float maxMem = Runtime.getRuntime().maxMemory() / (1024.0f * 1024.0f);
            float freeMemory = Runtime.getRuntime().freeMemory() / (1024.0f * 1024.0f);
            float totalMem = Runtime.getRuntime().totalMemory() / (1024.0f * 1024.0f);

            Debug.MemoryInfo mi = new Debug.MemoryInfo();
            Debug.getMemoryInfo(mi);

            // A tab-separated table of Pss, shared dirty and private dirty kilobytes for the
            // native, Dalvik and other areas.
            String memoInfo = "\t\tPss\tSharedDirty\tPrivateDirty\n" + "Native" + '\t' + mi.nativePss + '\t'
                    + mi.nativeSharedDirty + '\t' + mi.nativePrivateDirty + '\n' + "Dalvik" + '\t' + mi.dalvikPss
                    + '\t' + mi.dalvikSharedDirty + '\t' + mi.dalvikPrivateDirty + '\n' + "Other" + '\t' + mi.otherPss
                    + '\t' + mi.otherSharedDirty + '\t' + mi.otherPrivateDirty;

            memInfo = "maxMemory=" + maxMem + "M,freeMemory=" + freeMemory + "M,totalMemory=" + totalMem + "M\n" + "memoryInfo="
                    + memoInfo;
        } catch (Throwable e) {
            e.printStackTrace();
            memInfo = "fetchmemError";
        }

        return memInfo;
    }

    /**
     * Returns true only when the first running process named after the package has importance
     * exactly 400. A missing manager, list or package name, or no matching process, gives false.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        } else {
            List runningAppList = activityManager.getRunningAppProcesses();
            if (runningAppList == null) {
                return false;
            } else {
                String packageName = context.getPackageName();
                if (TextUtils.isEmpty(packageName)) {
                    return false;
                } else {
                    Iterator iterator = runningAppList.iterator();

                    ActivityManager.RunningAppProcessInfo processInfo;
                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }

                        processInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                    } while (!packageName.equals(processInfo.processName));

                    return processInfo.importance == 400;
                }
            }
        }
    }

    // 输出各线程的状态和调用栈, 跳过Binder线程和系统守护线程
    static String dumpThreadStacks(boolean showRunning, boolean runningNamedMainOnly) {
        StringBuilder count = new StringBuilder();
        Map currentThread = Thread.getAllStackTraces();
        if (currentThread != null && currentThread.size() > 0) {
            Iterator traceInfo = currentThread.entrySet().iterator();
            String windowList[] = new String[]{
                    "JDWP", "FinalizerDaemon", "FinalizerWatchdogDaemon", "Compiler", "ReferenceQueueDaemon", "Signal Catcher", "GC"};
            while (traceInfo.hasNext()) {

                Map.Entry nameBuilder = (Map.Entry) traceInfo.next();
                Thread i = (Thread) nameBuilder.getKey();

                // With runningNamedMainOnly set, only the thread named main passes; with
                // showRunning set, other threads pass only when they are not RUNNABLE.
                // CrashListener sets both flags for NoSuchMethodError, so in that case only main
                // is dumped, whatever its state.
                if ((!runningNamedMainOnly || "main".equals(i.getName())) &&
                        (!showRunning || "main".equals(i.getName()) || !Thread.State.RUNNABLE.equals(i.getState()))) {

                    // Binder threads and the seven fixed daemon names in windowList are left out.
                    if (!i.getName().startsWith("Binder")) {
                        boolean alreadyAdd = false;

                        // The bound 7 matches the length of windowList.
                        for (int n = 0; n < 7; ++n) {
                            if (windowList[n].equals(i.getName())) {
                                alreadyAdd = true;
                                break;
                            }
                        }

                        // Each kept thread adds a "name(STATE)" line, followed by one line per
                        // stack frame.
                        if (!alreadyAdd) {
                            count.append(i.getName());
                            count.append('(');
                            count.append(i.getState().toString());
                            count.append(')');
                            count.append('\n');
                            StackTraceElement[] stackTrace = (StackTraceElement[]) nameBuilder.getValue();
                            // A thread whose second frame is Thread.parkFor keeps its header line
                            // but gets no frames.
                            if (stackTrace.length <= 1 || !stackTrace[1].getClassName().equals("java.lang.Thread") || !stackTrace[1].getMethodName().equals("parkFor")) {
                                StackTraceElement[] elements = stackTrace;
                                int length = stackTrace.length;

                                for (int index = 0; index < length; ++index) {
                                    StackTraceElement element = elements[index];
                                    count.append(element.toString());
                                    count.append('\n');
                                }
                                continue;
                            }
                        }
                    }
                }
            }
        }
        return count.toString();
    }

}
