package com.tencent.transfer.ui;

import android.view.View;

/**
 * A tap on an app cell (tagged with its position) toggles that app.
 */
final class SoftItemClickListener implements View.OnClickListener {
    final SoftListActivity activity;

    SoftItemClickListener(SoftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            activity.onCheckClick((Integer) tag, v, null);
        }
    }
}
