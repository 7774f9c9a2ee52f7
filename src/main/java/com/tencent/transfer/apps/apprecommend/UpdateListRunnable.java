/*
 * Fills the recommend list once its items are ready, then updates the action button and the
 * select-all box, and closes the loading dialog last.
 */
package com.tencent.transfer.apps.apprecommend;

import java.util.ArrayList;

final class UpdateListRunnable implements Runnable {
    final AppRecommendActivity activity;
    final int checkedCount;
    final ArrayList list;

    UpdateListRunnable(AppRecommendActivity activity, ArrayList list, int checkedCount) {
        this.activity = activity;
        this.list = list;
        this.checkedCount = checkedCount;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.adapter.addItems(this.list);
        this.activity.recyclerView.setAdapter(this.activity.adapter);
        // A new phone shows the whole list size. Otherwise the given checkedCount is shown; e.g. 3
        // of 5 leaves select-all as it was, while 5 of 5 checks it.
        if (this.activity.isNewPhone) {
            this.activity.actionButton.setText("点击下载(" + this.list.size() + ")");
        } else {
            this.activity.actionButton.setText("点击下载(" + this.checkedCount + ")");
            if (this.checkedCount == this.list.size()) {
                this.activity.selectAllView.setChecked(true);
            }
        }
        this.activity.dismissLoadingDialog();
    }
}
