package com.tencent.qqpim.discovery;

/**
 * Exposure reporting of ads.
 */
public final class ExposureReport {

    private ExposureReport() {
    }

    /**
     * Display-time exposure state of one ad; it is not written to the parcel, so each rebuilt
     * model starts with a fresh one.
     */
    public static class ExposureInfo {
    }
}
