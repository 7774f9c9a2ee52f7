package com.tencent.transfer.common.cloudcmd.business.amsadgrayscale;

/**
 * The eight ad grayscale values of the Ams ad command, in command order; 0 where not sent.
 */
final class AmsAdGrayScaleConfig {
    int splashAdGrayScale = 0;
    int homeBottomAdGrayScale = 0;
    int oldDeviceRecommendAdGrayScale = 0;
    int newDeviceRecommendAdGrayScale = 0;
    int appDistributionAdGrayScale = 0;
    int newDeviceFinishAdGrayScale = 0;
    int oldDeviceFinishAdGrayScale = 0;
    int softwareDownloadAdGrayScale = 0;
}
