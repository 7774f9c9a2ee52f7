/*
 * Maps each task stage to an overall 0-100 progress percent, with fixed values for the bracketing
 * stages and a proportional value while data is moving. Two static fields carry state between
 * calls, so every caller shares one progress line, and stages must arrive in order for it to rise
 * smoothly.
 */
package com.tencent.transfer.services.engine;

import com.tencent.transfer.services.engine.TransferListener.TransferRecord.EngineResult;
import com.tencent.transfer.services.engine.TransferListener.TransferTask;

final class ProgressCalculator {
    private static int baseProgress;
    private static int lastPercent;

    static int computeProgress(final TransferTask.TaskStage state, final EngineResult result, final TransferConstants.DataType dataType, final int currentIndex, final int total) {
        new StringBuilder("TransferProgress state = ").append(state).append(" dataType = ").append(dataType).append(" currentIndex = ").append(currentIndex).append(" total = ").append(total);
        int percent;
        switch (state) {
            case ETSTATE_INIT: {
                percent = 1;
                break;
            }
            case ETSTATE_INIT_END: {
                percent = 2;
                break;
            }
            case ETSTATE_DATA_BEGIN: {
                percent = 7;
                // Remembers 7 as the floor that proportional progress starts from; before any
                // DATA_BEGIN call this floor is still 0.
                ProgressCalculator.baseProgress = percent;
                break;
            }
            case ETSTATE_DATA_TRANSFERING: {
                if (total == 0) {
                    // With no total there is nothing to divide by, so the previous percent is
                    // repeated.
                    percent = ProgressCalculator.lastPercent;
                } else {
                    percent = ProgressCalculator.baseProgress;
                    // Spreads items over 7..96 with integer division: with base 7, index 50 of 100
                    // gives 7 + 4450/100 = 51, and index 100 of 100 gives 96.
                    percent = percent + currentIndex * (97 - percent - 1) / total;
                    if (percent > 100) {
                        percent = 100;
                    } else if (percent < 0) {
                        percent = 0;
                    }
                }
                break;
            }
            case ETSTATE_DATA_END: {
                percent = 97;
                break;
            }
            case ETSTATE_SYNCEND: {
                percent = 98;
                break;
            }
            case ETSTATE_SYNCEND_CONFIRM: {
                percent = 99;
                break;
            }
            case ETState_ALL_END: {
                // A cancelled run keeps its last percent instead of jumping to 100.
                if (result == EngineResult.ETRANSENGINE_CANCEL) {
                    percent = ProgressCalculator.lastPercent;
                    break;
                }
                percent = 100;
                break;
            }
            default: {
                percent = 0;
                break;
            }
        }
        ProgressCalculator.lastPercent = percent;
        return percent;
    }
}
