/*
 * Tells which of the app's processes the code runs in by matching android.os.Process.myPid()
 * against the ActivityManager's list of running processes. isCurrentProcess and isBoosterProcess
 * look up the current process name through getProcessNameByPid, then compare it with a given name
 * or with the package name plus ":booster". isMainProcess takes its own Context and looks for an
 * entry whose name equals the package name and whose pid equals ours. When no service, no list or
 * no matching pid is found, the methods return null or false.
 */
package com.tencent.wscl.device;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;

import java.util.List;

public final class ProcessUtil {
    /**
     * 判断指定名称进程是否为当前进程
     * 
     * @param processName 进程名称
     * @return true指定名称进程为当前进程，否则不是
     */
    public static boolean isCurrentProcess(String processName) {
        String currentProcessName = getProcessNameByPid(android.os.Process.myPid());
        if (null != currentProcessName) {
            // A null argument compares unequal and gives false. For example, if the current
            // process is "pkg:booster", passing "pkg" gives false.
            if (currentProcessName.equals(processName)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
    /** 依据进程id获取进程名称 */
    private static final String getProcessNameByPid(int pid) {
        // Uses SdkGlobals.appContext, which must be set. Unlike the other methods here, nothing in
        // this call path catches a NullPointerException from a missing context.
        ActivityManager am = (ActivityManager) SdkGlobals.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == am) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessLst = null;
        try {
            // Any exception from the query is printed and treated as having no list, which leads
            // to a null result below.
            runningAppProcessLst = am.getRunningAppProcesses();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (null == runningAppProcessLst) {
            return null;
        }
        // The first entry with a matching pid wins, and its processName is returned as given.
        for (ActivityManager.RunningAppProcessInfo runningAppProcInfo : runningAppProcessLst) {
            if (runningAppProcInfo.pid == pid) {
                return runningAppProcInfo.processName;
            }
        }
        return null;
    }
    
    public static boolean isBoosterProcess() {
        try {
            String currentProName = getProcessNameByPid(android.os.Process.myPid());
            if (null != currentProName) {
                // For package "pkg" this builds "pkg:booster", and only an exact match counts.
                final String boosterProcessName = SdkGlobals.appContext.getPackageName() + ":booster";
                if (boosterProcessName.equals(currentProName)) {
                    new StringBuilder("onCreate...312:").append(SdkGlobals.appContext.getPackageName())
                            .append(":booster");
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }
    
    /**
     * 判断当前进程是否为app的主进程
     * @return true为主进程，否则不是
     */
    public static boolean isMainProcess(Context mContext) {
        // Every early exit below returns this false value.
        boolean isInMainProcess = false;
        ActivityManager manager;
        try {
            manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        } catch (Throwable th) {
            th.printStackTrace();
            return isInMainProcess;
        }
        if (null == manager) {
            return isInMainProcess;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = null;
        try {
            runningAppProcessInfoList = manager.getRunningAppProcesses();
        } catch (Throwable th) {
            th.printStackTrace();
            return isInMainProcess;
        }
        // A null or empty list gives false without reading the package name.
        if (null == runningAppProcessInfoList || runningAppProcessInfoList.size() <= 0) {
            return isInMainProcess;
        }
        String packageName = mContext.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return isInMainProcess;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfoList) {
            if (info == null)
                continue;
            // Both checks are required. An entry named after the package but with another pid, for
            // example the main process when we run in "pkg:x", does not match.
            if (packageName.equals(info.processName) && (pid == info.pid)) {
                isInMainProcess = true;
                new StringBuilder("packageName:processName = ").append(packageName).append(":")
                        .append(info.processName);
                break;
            }
        }
        return isInMainProcess;
    }
}
