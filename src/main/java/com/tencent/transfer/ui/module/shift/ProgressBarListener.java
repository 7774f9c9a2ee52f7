/*
 * Keeps a reference to the shifting activity for the content progress bar's callback and declares
 * no methods of its own.
 */
package com.tencent.transfer.ui.module.shift;

import com.tencent.transfer.ui.module.shift.component.ContentProgressBar;

final class ProgressBarListener implements ContentProgressBar.ProgressCallback {
    final ShiftingActivity activity;

    ProgressBarListener(ShiftingActivity activity) {
        this.activity = activity;
    }
}
