package com.tencent.qqpimsecure.pushcore.ui;

import android.view.View;

/** The PActivity that hosts a push session's window. */
class ActivityMonitor {
    final PActivity activity;

    ActivityMonitor(PActivity activity) {
        this.activity = activity;
    }

    void show(View view) {
        activity.contentLayout.addView(view);
    }

    void close() {
        activity.finish();
    }
}
