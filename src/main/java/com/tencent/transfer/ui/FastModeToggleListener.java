package com.tencent.transfer.ui;

import android.widget.CompoundButton;

import com.tencent.transfer.TApplication;

/**
 * The fast mode switch of the app list: in fast mode apps are sent without their data, so every
 * selected app counts 1 KB; the sizes and the summary are recomputed.
 */
final class FastModeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SoftListActivity activity;

    FastModeToggleListener(SoftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TApplication.enabled = isChecked;
        SoftListActivity.refreshSelectedSizes(activity);
    }
}
