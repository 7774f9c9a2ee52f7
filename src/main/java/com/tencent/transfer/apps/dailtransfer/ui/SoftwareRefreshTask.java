/*
 * Runs on the UI thread after a software load. While the activity is still present and not
 * finishing, it redraws the grid, reports the selection, and then sets the select-all checkbox
 * image.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import com.tencent.transfer.R;

final class SoftwareRefreshTask implements Runnable {
    final SoftwareFragment fragment;

    SoftwareRefreshTask(SoftwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.adapter.notifyDataSetChanged();
            SoftwareFragment.notifySelectionChanged(this.fragment);

            // The selection counts as complete when its size equals the item count, e.g. 3 of 3,
            // or 0 of 0. The notifySelectionChanged call above runs before this and sees the
            // previous flag.
            this.fragment.allSelected = this.fragment.selectedItems != null && this.fragment.selectedItems.size() == this.fragment.softwareItems.size();
            if (this.fragment.allSelected) {
                this.fragment.selectAllView.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.checkbox_n_on));
            } else {
                this.fragment.selectAllView.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.checkbox_n_off));
            }
        }

    }
}
