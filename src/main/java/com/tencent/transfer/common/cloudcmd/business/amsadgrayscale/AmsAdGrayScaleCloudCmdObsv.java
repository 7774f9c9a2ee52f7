/*
 * Turns a cloud command's positional string parameters into an AmsAdGrayScaleConfig and then
 * stores it. parse maps indices 0 through 7 to splash, home bottom, old and new device recommend,
 * app distribution, new and old device finish, and software download. handleResult expects the
 * object parse returned: it writes all eight values to AmsAdGrayScaleSettings and then reports the
 * result through CloudCmdConfigHelper.
 */
package com.tencent.transfer.common.cloudcmd.business.amsadgrayscale;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.manager.callback.CloudCmdCallback;
import com.tencent.transfer.cloudcmd.businessbridge.manager.observer.CloudCmdObserver;
import com.tencent.transfer.cloudcmd.util.CloudCmdConfigHelper;
import com.tencent.transfer.cloudcmd.util.CloudCmdLog;

import java.util.List;

/**
 * Ams 广告灰度策略
 *
 */

public class AmsAdGrayScaleCloudCmdObsv implements CloudCmdObserver {
    private static final String TAG = "AmsAdGrayScaleCloudCmdObsv";

    @Override
    public Object parse(List<String> paramList) {
        // A null or empty list yields null, which handleResult treats as nothing to apply.
        if (paramList == null || paramList.isEmpty()) {
            return null;
        }

        AmsAdGrayScaleConfig amsAdGrayScaleConfig = new AmsAdGrayScaleConfig();
        try {
            CloudCmdLog.info(TAG, "parse AmsAdGrayScale params count: " + paramList.size());
            // This is always true here, because of the empty check above.
            if (!paramList.isEmpty()) {
                // Example: for ["1","0","1"], splash is 1, home bottom is 0 and old device
                // recommend is 1. The other five keep the config's defaults, and entries past
                // index 7 are ignored. A non-numeric entry at any index throws, and the catch
                // below returns null, which drops values already parsed.
                amsAdGrayScaleConfig.splashAdGrayScale = Integer.parseInt(paramList.get(0));
                CloudCmdLog.info(TAG, "parse splashAdGrayScale: " + amsAdGrayScaleConfig.splashAdGrayScale);
            }
            if (paramList.size() >= 2) {
                amsAdGrayScaleConfig.homeBottomAdGrayScale = Integer.parseInt(paramList.get(1));
                CloudCmdLog.info(TAG, "parse homeBottomAdGrayScale: " + amsAdGrayScaleConfig.homeBottomAdGrayScale);
            }
            if (paramList.size() >= 3) {
                amsAdGrayScaleConfig.oldDeviceRecommendAdGrayScale = Integer.parseInt(paramList.get(2));
                CloudCmdLog.info(TAG, "parse oldDeviceRecommendAdGrayScale: " + amsAdGrayScaleConfig.oldDeviceRecommendAdGrayScale);
            }
            if (paramList.size() >= 4) {
                amsAdGrayScaleConfig.newDeviceRecommendAdGrayScale = Integer.parseInt(paramList.get(3));
                CloudCmdLog.info(TAG, "parse newDeviceRecommendAdGrayScale: " + amsAdGrayScaleConfig.newDeviceRecommendAdGrayScale);
            }
            if (paramList.size() >= 5) {
                amsAdGrayScaleConfig.appDistributionAdGrayScale = Integer.parseInt(paramList.get(4));
                CloudCmdLog.info(TAG, "parse appDistributionAdGrayScale: " + amsAdGrayScaleConfig.appDistributionAdGrayScale);
            }
            if (paramList.size() >= 6) {
                amsAdGrayScaleConfig.newDeviceFinishAdGrayScale = Integer.parseInt(paramList.get(5));
                CloudCmdLog.info(TAG, "parse newDeviceFinishAdGrayScale: " + amsAdGrayScaleConfig.newDeviceFinishAdGrayScale);
            }
            if (paramList.size() >= 7) {
                amsAdGrayScaleConfig.oldDeviceFinishAdGrayScale = Integer.parseInt(paramList.get(6));
                CloudCmdLog.info(TAG, "parse oldDeviceFinishAdGrayScale: " + amsAdGrayScaleConfig.oldDeviceFinishAdGrayScale);
            }
            if (paramList.size() >= 8) {
                amsAdGrayScaleConfig.softwareDownloadAdGrayScale = Integer.parseInt(paramList.get(7));
                CloudCmdLog.info(TAG, "parse softwareDownloadAdGrayScale: " + amsAdGrayScaleConfig.softwareDownloadAdGrayScale);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        return amsAdGrayScaleConfig;
    }

    @Override
    public void handleResult(int retCode, PlayConfig conch, Object paramObjc, long operTime, long operId, ServerResult syncPushResp) {
        // A non-zero retCode or a null config is logged and skipped. Nothing is stored and nothing
        // is reported.
        if (retCode != 0 || paramObjc == null) {
            CloudCmdLog.info(TAG, "handleResult AmsAdGrayScale error retCode: " + retCode);
            return;
        }

        CloudCmdLog.info(TAG, "handleResult AmsAdGrayScale retCode: " + retCode);

        try {
            // If the object is not an AmsAdGrayScaleConfig, the cast throws before any setter
            // runs, and the catch only prints the trace.
            AmsAdGrayScaleConfig config = (AmsAdGrayScaleConfig) paramObjc;
            // All eight values are written, including positions missing from the command. A short
            // command therefore overwrites the stored values for the absent positions with the
            // config defaults.
            AmsAdGrayScaleSettings.setSplashAdGrayScale(config.splashAdGrayScale);
            AmsAdGrayScaleSettings.setHomeBottomAdGrayScale(config.homeBottomAdGrayScale);
            AmsAdGrayScaleSettings.setOldDeviceRecommendAdGrayScale(config.oldDeviceRecommendAdGrayScale);
            AmsAdGrayScaleSettings.setNewDeviceRecommendAdGrayScale(config.newDeviceRecommendAdGrayScale);
            AmsAdGrayScaleSettings.setAppDistributionAdGrayScale(config.appDistributionAdGrayScale);
            AmsAdGrayScaleSettings.setNewDeviceFinishAdGrayScale(config.newDeviceFinishAdGrayScale);
            AmsAdGrayScaleSettings.setOldDeviceFinishAdGrayScale(config.oldDeviceFinishAdGrayScale);
            AmsAdGrayScaleSettings.setSoftwareDownloadAdGrayScale(config.softwareDownloadAdGrayScale);
            // Reporting runs only after every setter returns. An exception in any setter skips the
            // report.
            CloudCmdCallback callback = new CloudCmdCallback();
            CloudCmdConfigHelper.reportResult(callback, conch, operTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
