/*
 * Sends every tap on its view to RecoverImageListActivity.confirmDelete, which alone decides what
 * a delete involves.
 */
package com.tencent.transfer.ui;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final RecoverImageListActivity activity;

    DeleteClickListener(RecoverImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.confirmDelete();
    }
}
