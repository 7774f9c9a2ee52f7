package com.tencent.qqpim.discovery;

/**
 * Told when an ad has been shown, so the display can be reported.
 */
public interface AdReporter {

    void reportDisplay(AdDisplayModel model);
}
