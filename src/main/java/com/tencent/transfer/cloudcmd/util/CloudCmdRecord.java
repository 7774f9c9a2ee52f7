/*
 * Records each received cloud command: it formats one readable entry with command id, task id,
 * push or pull and the local receive time, logs it, and appends it to a semicolon-separated
 * history kept in settings under one key.
 */
package com.tencent.transfer.cloudcmd.util;

import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.prefs.SettingsManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CloudCmdRecord {

    private static final String TAG = "a";
    private static int retentionDays = 30;

    private static final String SP_KEY = "CLOUD_CMD_RECEIVED_RECORD";
    private static final String SP_KEY_SEPARATOR = ";";


    /**
     * Example entry for cmdId 6300, task 5, pushed: "cmdId : 6300     task : 5     getStyle :push
     * date : " followed by the formatted time.
     */
    public static void recordReceived(int cmdId, long taskId, boolean isPush) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy.MM.dd  HH:mm:ss");
        Date date = new Date();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("cmdId");
        stringBuilder.append(" : ");
        stringBuilder.append(Integer.toString(cmdId));
        stringBuilder.append("     ");
        stringBuilder.append("task");
        stringBuilder.append(" : ");
        stringBuilder.append(Long.toString(taskId));
        stringBuilder.append("     ");
        stringBuilder.append("getStyle");
        stringBuilder.append(" :");
        stringBuilder.append(isPush ? "push" : "pull");
        stringBuilder.append("     ");
        stringBuilder.append("date");
        stringBuilder.append(" : ");
        stringBuilder.append(sDateFormat.format(date));
        Logger.log("get Config file : " + Integer.toString(cmdId) + "    task ："
                + Long.toString(taskId) + "    date : " + sDateFormat.format(date));


        String lastSaveData = SettingsManager.getInstance().getString(SP_KEY, "");
        StringBuilder newSaveData = new StringBuilder(lastSaveData);
        // The separator is added only when history already exists, so the first entry has no
        // leading ";"; this method only appends entries and never removes them.
        newSaveData.append(StringUtil.isBlank(lastSaveData) ? "" : SP_KEY_SEPARATOR);
        newSaveData.append(stringBuilder);
        SettingsManager.getInstance().putString(SP_KEY, newSaveData.toString());
        Logger.log(newSaveData.toString());
    }

}
