/*
 * Reports a one-count statistic whenever a Wi-Fi result arrives, picking one of two fixed ids by
 * the worker's engine type; the success flag and the three strings are ignored, so successes and
 * failures count alike.
 */
package com.tencent.transfer.services.engine;

import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.wifi.TransferController;

final class ErrorCallback implements TransferController.WifiListener {

    final TransferWorker engine;

    ErrorCallback(final TransferWorker engine) {
        this.engine = engine;
    }

    @Override
    public final void onWifiResult(final boolean success, final String message, final String detail, final String extra) {
        if (this.engine.engineType == TransferEngine.EngineType.ETEngineClient) {
            StatReporter.reportCount(90886);
        } else {
            StatReporter.reportCount(90887);
        }
    }
}
