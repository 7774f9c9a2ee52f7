/*
 * Supplies extra data to the crash reporter. Any typed error gets a summary of build, uptime and
 * process importance; OutOfMemoryError adds memory figures. OutOfMemoryError and NoSuchMethodError
 * also add thread stacks, capped per day through stored settings. TimeoutException crashes are
 * re-reported as caught exceptions up to ten times per process.
 */
package com.tencent.transfer;

import android.text.TextUtils;

import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.qqpim.base.AppBuildUtil;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.prefs.SettingsManager;

import java.util.Calendar;

final class CrashListener implements CrashHandleListener {
    @Override
    public final String getCrashExtraMessage(boolean isAppCrash, String errorType, String errorMsg, String errorStack, int threadID, long timestamp) {
        return null;
    }

    @Override
    public final byte[] getCrashExtraData(boolean isAppCrash, String errorType, String errorMsg, String errorStack, int threadID, long timestamp) {

        StringBuilder browserTrace = new StringBuilder();

        boolean appCrashed = false;
        boolean showRunning = false;
        boolean runningNamedMainOnly = false;
        boolean showMemeInfo = false;

        // With a null errorType nothing is collected, and the method returns null.
        if (errorType != null) {
            if ("java.lang.OutOfMemoryError".equals(errorType)) {
                showMemeInfo = true;
                appCrashed = true;
            }

            if ("java.lang.NoSuchMethodError".equals(errorType)) {
                appCrashed = true;
                runningNamedMainOnly = true;
                showRunning = true;
            }

            try {
                int newBuilds = AppBuildUtil.getBuildNumber();
                browserTrace.append("buid=");
                browserTrace.append(newBuilds);
                browserTrace.append(",t=");
                // Milliseconds since TApplication.onCreate set startTime.
                browserTrace.append(System.currentTimeMillis() - TApplication.startTime);
                browserTrace.append(",rt=");

                // rt is "bg" when isAppInForeground returns true (importance 400) and "fg"
                // otherwise.
                if (CrashHelper.isAppInForeground(SdkGlobals.appContext)) {
                    browserTrace.append("bg");
                } else {
                    browserTrace.append("fg");
                }

                if (showMemeInfo) {
                    String memInfo = CrashHelper.getMemoryInfo();
                    // Appended straight after the rt value, with no separator.
                    browserTrace.append(memInfo);
                }

            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }

        StringBuilder extraData = new StringBuilder();
        if (appCrashed) {
            // 每天最多附带若干次线程栈信息
            int c_s_c = SettingsManager.getInstance().getInt("C_S_C");
            // C_S_C counts stack dumps and C_S_L_D holds the day key of the last reset. Once the
            // count passes 3, a new day resets it to 0 and the same day suppresses stacks. A
            // stored 4 on the same day skips the dump; on a new day it writes prefix 0 and stores
            // 1.
            if (c_s_c > 3) {
                if (currentDayKey() != SettingsManager.getInstance().getInt("C_S_L_D")) {
                    SettingsManager.getInstance().putInt("C_S_L_D", currentDayKey());
                    SettingsManager.getInstance().putInt("C_S_C", 0);
                    c_s_c = 0;
                } else {
                    appCrashed = false;
                }
            }

            if (appCrashed) {
                SettingsManager.getInstance().putInt("C_S_C", c_s_c + 1);
                // The count before this dump prefixes the stacks, separated by '|'.
                extraData.append(c_s_c);
                extraData.append('|');
                extraData.append(CrashHelper.dumpThreadStacks(showRunning, runningNamedMainOnly));
            }
        }

        if (!TextUtils.isEmpty(browserTrace.toString())) {
            extraData.append(browserTrace);
        }

        if (extraData.length() > 0) {
            // Encoded with the platform default charset; an empty builder returns null rather than
            // an empty array.
            return extraData.toString().getBytes();
        }
        return null;
    }

    @Override
    public final boolean onCrashSaving(boolean isAppCrash, String errorType, String errorMsg, String errorStack, int threadID, long timestamp, String tombstoneID, String summary, String extraInfo, String processName) {
        // TimeoutException crashes are re-raised as caught exceptions tagged with the retry count,
        // and they answer false until ten have been sent. All other crashes answer true.
        if (!TextUtils.isEmpty(errorType) && "java.util.concurrent.TimeoutException".equals(errorType) && CrashHelper.retryCount < CrashHelper.maxRetryCount) {
            ++CrashHelper.retryCount;
            Exception exception = new Exception(errorMsg);
            CrashReport.handleCatchException(Thread.currentThread(), exception, "retryCount=" + CrashHelper.retryCount, null);
            return false;
        } else {
            return true;
        }
    }

    private static int currentDayKey() {
        Calendar c = Calendar.getInstance();
        // Day of year never exceeds 366, so year times 1000 plus the day is distinct for each day.
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public final boolean onCrashHandleEnd(boolean isAppCrash) {
        return false;
    }

    @Override
    public final void onCrashHandleStart(boolean isAppCrash) {
    }
}
