/*
 * Refreshes one grid cell after an item changes state and is meant to be posted as a Runnable.
 * Without a grid, the whole adapter is notified. With a grid, only the cell currently on screen is
 * rebound, by passing it to getView as the recycled view.
 */
package com.tencent.transfer.apps.softboxrecommend.ui;

import android.view.View;

import com.tencent.transfer.apps.softboxrecommend.object.SoftItem;
import com.tencent.transfer.apps.softboxrecommend.ui.adapter.SoftItemAdapter;

/**
 * Redraws one cell of a grid with its item's state, when the cell is on screen.
 */
final class ItemRefreshRunnable implements Runnable {
    final SoftboxRecommendActivity activity;
    final int position;
    final GridViewWithHeaderAndFooter gridView;
    final SoftItemAdapter adapter;
    final SoftItem item;

    ItemRefreshRunnable(SoftboxRecommendActivity activity, int position, GridViewWithHeaderAndFooter gridView,
            SoftItemAdapter adapter, SoftItem item) {
        this.activity = activity;
        this.position = position;
        this.gridView = gridView;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void run() {
        if (gridView == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        // Children are indexed from the first visible position; for example, position 12 with
        // first visible 10 is child 2. Positions that are off screen give null and are skipped.
        View cell = gridView.getChildAt(position - gridView.getFirstVisiblePosition());
        if (cell != null) {
            adapter.getView(position, cell, gridView);
        }
    }
}
