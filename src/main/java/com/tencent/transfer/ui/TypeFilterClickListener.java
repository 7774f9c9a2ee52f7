/*
 * Dispatches clicks on the date-sorted photo screen by view id. The three type buttons pass
 * timeRanges entries 0, 1 and 2, with the tapped view, to applyTypeFilter. select_all_view calls
 * toggleSelectAll(false). clear_btn copies the paths of selectedItems and sends them to
 * CleanManager.deletePhotos. The callback closes the wait dialog, refreshes the delete button and
 * shows the tip box when the count is positive.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.clean.manager.CleanManager;
import com.tencent.transfer.clean.manager.RecycleBinManager;
import com.tencent.transfer.clean.model.photo.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo list's time tabs (older than a week, a month, three months), select-all, and delete:
 * the ticked photos go to the recycle bin, then the tip tells where they went.
 */
final class TypeFilterClickListener implements View.OnClickListener {
    final DateSortPhotoActivity activity;

    TypeFilterClickListener(DateSortPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.type_1) {
            activity.applyTypeFilter(DateSortPhotoActivity.timeRanges[0], v);
        } else if (id == R.id.type_2) {
            activity.applyTypeFilter(DateSortPhotoActivity.timeRanges[1], v);
        } else if (id == R.id.type_3) {
            activity.applyTypeFilter(DateSortPhotoActivity.timeRanges[2], v);
        } else if (id == R.id.select_all_view) {
            activity.toggleSelectAll(false);
        } else if (id == R.id.clear_btn) {
            if (activity.selectedItems.isEmpty()) {
                return;
            }
            List<String> paths = new ArrayList<>();
            for (PhotoItem item : activity.selectedItems) {
                paths.add(item.getPath());
            }
            // The selection is cleared before the delete starts, because the paths are already
            // copied into their own list. A second tap during the delete finds the selection empty
            // and returns.
            activity.selectedItems.clear();
            if (activity.deleteDialog != null) {
                activity.deleteDialog.show();
            }
            CleanManager.getInstance().deletePhotos(paths, new RecycleBinManager.OnCleanListener() {
                @Override
                public void onCleanFinished(int count) {
                    if (activity.deleteDialog != null) {
                        activity.deleteDialog.dismiss();
                    }
                    activity.updateDeleteButton();
                    // A count of 0 skips the tip box, but the delete button has already been
                    // updated.
                    if (count > 0) {
                        activity.showTipBox();
                    }
                }
            });
        }
    }
}
