/*
 * Main-looper handler for the app list screen. The loader thread sends message 1 with a list of
 * CheckableItems, and handleMessage installs that list into the activity's fields and views. Other
 * message codes, and any message that arrives while the activity is finishing, are dropped.
 */
package com.tencent.transfer.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.transfer.ui.adapter.SoftListAdapter;
import com.tencent.transfer.ui.component.CheckableItem;

import java.util.List;

/**
 * Message 1 carries the loaded apps: the grid is filled, everything is preselected when the pack
 * screen passed no selection, and the summary and button are refreshed.
 */
final class SoftListHandler extends Handler {
    final SoftListActivity activity;

    SoftListHandler(SoftListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1 || activity.isFinishing()) {
            return;
        }
        List<CheckableItem> items = (List<CheckableItem>) msg.obj;
        // A null list means nothing was loaded, so only the progress dialog closes and the grid
        // stays empty.
        if (items == null) {
            SoftListActivity.dismissProgress(activity);
            return;
        }
        activity.softItems = items;
        // Preselection needs noPreselect and an empty selection, so an existing selection is never
        // overwritten.
        if (activity.noPreselect && activity.selectedItems.isEmpty()) {
            SoftListActivity.selectAll(items, activity.selectedItems);
        }
        // This is computed after the optional preselection, so the top bar's check state includes
        // it.
        activity.allChecked = SoftListActivity.isAllSelected(items, activity.selectedItems);
        activity.topBar.setAllCheck(activity.allChecked);
        activity.adapter = new SoftListAdapter(activity, activity, items);
        activity.gridView.setAdapter(activity.adapter);
        activity.packTimeText.setVisibility(View.VISIBLE);
        activity.updateSummary();
        activity.updateConfirmButton();
        SoftListActivity.dismissProgress(activity);
    }
}
