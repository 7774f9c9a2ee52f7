// Stand-in for the maker's crash-report SDK (not served): the hooks CrashReport calls while it
// handles an uncaught crash.
package com.tencent.feedback.eup;

public interface CrashHandleListener {

    void onCrashHandleStart(boolean isAppCrash);

    String getCrashExtraMessage(boolean isAppCrash, String errorType, String errorMsg, String errorStack, int threadID, long timestamp);

    byte[] getCrashExtraData(boolean isAppCrash, String errorType, String errorMsg, String errorStack, int threadID, long timestamp);

    boolean onCrashSaving(boolean isAppCrash, String errorType, String errorMsg, String errorStack, int threadID, long timestamp, String tombstoneID, String summary, String extraInfo, String processName);

    boolean onCrashHandleEnd(boolean isAppCrash);
}
