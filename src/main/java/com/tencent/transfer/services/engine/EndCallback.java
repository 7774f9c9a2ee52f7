/*
 * Reports a one-count statistic when the access point closes, choosing one of two fixed ids by
 * whether the owning worker runs as the client engine or the server engine.
 */
package com.tencent.transfer.services.engine;

import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.wifi.TransferController;

/**
 * 按引擎类型上报统计
 *
 */
final class EndCallback implements TransferController.ApCloseListener {
    final TransferWorker engine;

    EndCallback(TransferWorker engine) {
        this.engine = engine;
    }

    @Override
    public final void onApClosed() {
        if (this.engine.engineType == TransferEngine.EngineType.ETEngineClient) {
            StatReporter.reportCount(90884);
        } else {
            StatReporter.reportCount(90885);
        }
    }
}
