/*
 * Routes clicks on the similar photos screen by view id: select_all_view toggles the selection,
 * and clear_btn deletes through CleanManager. The activity's busy flag guards the delete. It is
 * set before the request and cleared in the finish callback, so taps made while a delete runs do
 * nothing.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.clean.manager.CleanManager;
import com.tencent.transfer.clean.manager.RecycleBinManager;
import com.tencent.transfer.clean.model.photo.PhotoGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Select-all of the similar photos, and delete: the ticked photos go to the recycle bin, then the
 * tip tells where they went.
 */
final class SimilarClickListener implements View.OnClickListener {
    final SimilarActivity activity;

    SimilarClickListener(SimilarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.select_all_view) {
            activity.toggleSelectAll();
        } else if (v.getId() == R.id.clear_btn) {
            if (activity.selectedItems.isEmpty() || activity.busy) {
                return;
            }
            activity.busy = true;
            List<String> paths = new ArrayList<>();
            for (PhotoGroup group : activity.groups) {
                // takeSelectedPaths is called with false for each group, and the results are
                // appended so that one delete request covers every group.
                paths.addAll(activity.takeSelectedPaths(group, false));
            }
            if (activity.deleteDialog != null) {
                activity.deleteDialog.show();
            }
            CleanManager.getInstance().deletePhotos(paths, new RecycleBinManager.OnCleanListener() {
                @Override
                public void onCleanFinished(int count) {
                    // busy is reset before anything else in the callback, so the button accepts a
                    // new delete even if a later step fails.
                    activity.busy = false;
                    if (activity.deleteDialog != null) {
                        activity.deleteDialog.dismiss();
                    }
                    activity.updateDeleteButton();
                    // The tip only appears for a count above zero; a count of 0 still refreshes
                    // the delete button.
                    if (count > 0) {
                        activity.showTip();
                    }
                }
            });
        }
    }
}
