/*
 * Shows the tips block when TransferTipsManager has a tip for the given items and hides it
 * otherwise. INVISIBLE keeps the block's layout space.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.ui.module.tips.TransferTipsManager;

import java.util.List;

/**
 * Runnable to update the tips block visibility based on available tips.
 */
final class PackEmptyViewRunnable implements Runnable {

    private final PackActivity activity;
    private final List items;

    PackEmptyViewRunnable(PackActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        // Nothing happens once the activity is finishing, so no view is changed after finish().
        if (!activity.isFinishing()) {
            if (TransferTipsManager.hasTipFor(items)) {
                activity.tipsBlock.setVisibility(View.VISIBLE);
            } else {
                activity.tipsBlock.setVisibility(View.INVISIBLE);
            }
        }
    }
}
