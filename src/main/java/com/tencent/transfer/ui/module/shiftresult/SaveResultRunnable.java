/*
 * Saves the result bitmap through FinishActivity.saveBitmap. It reports one counter before the
 * attempt and another after a successful save.
 */
package com.tencent.transfer.ui.module.shiftresult;

import android.graphics.Bitmap;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.transfer.usage.StatReporter;

final class SaveResultRunnable implements Runnable {
    final WxShareCallback callback;
    final Bitmap bitmap;

    SaveResultRunnable(WxShareCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        StatReporter.reportCount(91330);
        // The success toast appears only when saveBitmap returns true. A failed save shows
        // nothing.
        if (FinishActivity.saveBitmap(bitmap)) {
            StatReporter.reportCount(91331);
            ToastUtil.showToast(SdkGlobals.appContext.getString(R.string
                    .transfer_5g_result_dialog_save_succ_toast), 0);
        }
    }
}
