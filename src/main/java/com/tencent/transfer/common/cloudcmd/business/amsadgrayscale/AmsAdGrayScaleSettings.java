/*
 * Writes the eight grayscale values of the Ams ad command into SettingsManager, one int each,
 * under a key made of "AMS_GS_" and the name of the matching AmsAdGrayScaleConfig field. The
 * setters are static and independent, so they may be called in any order, and each call overwrites
 * the value stored under its key.
 */
package com.tencent.transfer.common.cloudcmd.business.amsadgrayscale;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * Stores the grayscale values of the Ams ad command, one setting per ad place.
 */
final class AmsAdGrayScaleSettings {

    /**
     * Readers must spell the same key strings exactly, since no constant is shared; passing 0
     * replaces an earlier nonzero value rather than keeping it.
     */
    static void setSplashAdGrayScale(int value) {
        SettingsManager.getInstance().putInt("AMS_GS_splashAdGrayScale", value);
    }

    static void setHomeBottomAdGrayScale(int value) {
        SettingsManager.getInstance().putInt("AMS_GS_homeBottomAdGrayScale", value);
    }

    static void setOldDeviceRecommendAdGrayScale(int value) {
        SettingsManager.getInstance().putInt("AMS_GS_oldDeviceRecommendAdGrayScale", value);
    }

    static void setNewDeviceRecommendAdGrayScale(int value) {
        SettingsManager.getInstance().putInt("AMS_GS_newDeviceRecommendAdGrayScale", value);
    }

    static void setAppDistributionAdGrayScale(int value) {
        SettingsManager.getInstance().putInt("AMS_GS_appDistributionAdGrayScale", value);
    }

    static void setNewDeviceFinishAdGrayScale(int value) {
        SettingsManager.getInstance().putInt("AMS_GS_newDeviceFinishAdGrayScale", value);
    }

    static void setOldDeviceFinishAdGrayScale(int value) {
        SettingsManager.getInstance().putInt("AMS_GS_oldDeviceFinishAdGrayScale", value);
    }

    static void setSoftwareDownloadAdGrayScale(int value) {
        SettingsManager.getInstance().putInt("AMS_GS_softwareDownloadAdGrayScale", value);
    }
}
