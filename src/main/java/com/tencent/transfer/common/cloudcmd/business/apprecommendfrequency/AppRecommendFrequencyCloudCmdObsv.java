/*
 * Applies a cloud command setting how often app recommendations are shown. parse passes a
 * non-empty list through unchanged. handleResult reads index 0 as an interval in hours and index 1
 * as a maximum count, and stores each one only if it is positive.
 */
package com.tencent.transfer.common.cloudcmd.business.apprecommendfrequency;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.manager.observer.CloudCmdObserver;
import com.tencent.transfer.cloudcmd.util.CloudCmdLog;

import java.util.List;

/**
 * 应用推荐安装-展示上限频率
 *
 */

public class AppRecommendFrequencyCloudCmdObsv implements CloudCmdObserver {
    private static final String TAG = "AppRecommendFrequencyCloudCmdObsv";

    @Override
    public Object parse(List<String> paramList) {
        if (paramList == null || paramList.isEmpty()) {
            return null;
        }

        return paramList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResult(int retCode, PlayConfig conch, Object paramObjc, long operTime, long operId, ServerResult syncPushResp) {
        if (retCode != 0 || paramObjc == null) {
            CloudCmdLog.info(TAG, "handleResult AppRecommendFrequency error retCode: " + retCode);
            return;
        }

        CloudCmdLog.info(TAG, "handleResult AppRecommendFrequency retCode: " + retCode);
        try {
            List<String> paramList = (List<String>) paramObjc;
            // Fewer than two entries: nothing is stored.
            if (paramList.size() < 2) {
                CloudCmdLog.info(TAG, "handleResult AppRecommendFrequency error paramList size: " + paramList.size());
                return;
            }

            int intervalHours = Integer.parseInt(paramList.get(0));
            // Example: ["24","3"] stores an interval of 24 and a maximum of 3. ["0","5"] leaves
            // the interval unchanged and stores a maximum of 5.
            if (intervalHours > 0) {
                AppRecommendFrequencySettings.setIntervalHours(intervalHours);
            }
            // If index 1 fails to parse, an interval stored on the line above stays stored.
            int maxCount = Integer.parseInt(paramList.get(1));
            if (maxCount > 0) {
                AppRecommendFrequencySettings.setMaxCount(maxCount);
            }
            CloudCmdLog.info(TAG, "handleResult AppRecommendFrequency success - intervalHours: " + intervalHours + " hours, maxCount: " + maxCount);
        } catch (Throwable e) {
            CloudCmdLog.error(TAG, "handleResult AppRecommendFrequency error: " + e.getMessage());
            e.printStackTrace();
        }
    }

}
