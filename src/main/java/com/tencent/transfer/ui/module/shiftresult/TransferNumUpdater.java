/*
 * A Runnable that writes the done and total counts into an ImportProgressDialog's numView through
 * a formatted string resource. Because it touches a view, Android requires it to run on the
 * dialog's UI thread.
 */
package com.tencent.transfer.ui.module.shiftresult;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;

/**
 * 导入数量更新任务
 * 
 */
final class TransferNumUpdater implements Runnable {

    final int totalCount;
    final int doneCount;

    final ImportProgressDialog owner;

    /**
     * Takes the done count before the total, the same order in which they fill the format string.
     */
    TransferNumUpdater(ImportProgressDialog owner, int doneCount, int totalCount) {
        this.owner = owner;
        this.doneCount = doneCount;
        this.totalCount = totalCount;
    }

    @Override
    public void run() {
        // 更新界面上的导入数量
        owner.numView.setText(SdkGlobals.appContext.getString(
                R.string.str_transfer_data_num, doneCount, totalCount));
    }

}
