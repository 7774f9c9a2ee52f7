/*
 * Runs on the UI thread after all imports end. It closes the progress dialog, marks the imported
 * type's row as succeeded, recounts failures over every row, and redraws the header and the list.
 */
package com.tencent.transfer.ui.module.shiftresult;

import java.util.Iterator;

final class ResultRefreshTask implements Runnable {
    final FinishActivity activity;

    ResultRefreshTask(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        int failNum = 0;
        Iterator<ShiftResultState> resultIter = activity.resultItems.iterator();
        ShiftResultState item = null;
        while (resultIter.hasNext()) {
            item = resultIter.next();
            // Example: with SMS at 2 and photos at 4 and currentType SMS, SMS becomes 0, failNum
            // is 1, and the failed header shows 1.
            if (item.dataType == activity.currentType) {
                item.errorCode = 0;
            }
            
            if (item.errorCode == 4 ||
                    item.errorCode == 3 ||
                    item.errorCode == 2 ||
                    item.errorCode == 1) {
                failNum++;
            }
        }
        
        if (failNum > 0) {          
            activity.showFailedResult(failNum);
        } else {  
            // Passing true always selects the receive title, whatever isSender is.
            activity.showSuccessResult(true);           
        }
        
        // Rows were changed in place, so the adapter must be told to redraw them.
        activity.resultAdapter.notifyDataSetChanged();
    }
}
