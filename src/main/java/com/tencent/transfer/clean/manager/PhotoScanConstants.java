/*
 * Holds the photo-clean scan types and one process-wide switch, read by PhotoScanner when it
 * builds the quick-clean result.
 */
package com.tencent.transfer.clean.manager;

public final class PhotoScanConstants {
    public enum ScanType {
        SCAN_TYPE_QUICK_CLEAN,
        SCAN_TYPE_SIMILAR_IMAGE,
        SCAN_TYPE_BLUR_IMAGE,
        SCAN_TYPE_SCREEN_SHOT_IMAGE
    }

    /**
     * Volatile, so a change made on one thread is seen by a scan running on another; it starts as
     * true.
     */
    private static volatile boolean mergeScreenShotPhotos = true;

    private PhotoScanConstants() {
    }

    /** Whether the quick clean also offers the screenshots. */
    public static boolean isMergeScreenShotPhotos() {
        return mergeScreenShotPhotos;
    }

    public static void setIsMergeScreenShotPhotos(boolean merge) {
        mergeScreenShotPhotos = merge;
    }
}
