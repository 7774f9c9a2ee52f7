package com.tencent.transfer.connect;

import android.widget.Toast;

import com.tencent.transfer.ui.util.ToastUtil;

/**
 * Shows the hotspot state captured in onResume. A later change is not reflected in the toast.
 */
final class ApOpenToastRunnable implements Runnable {
    final DebugActivity activity;
    final boolean opened;

    ApOpenToastRunnable(DebugActivity activity, boolean opened) {
        this.activity = activity;
        this.opened = opened;
    }

    @Override
    public final void run() {
        ToastUtil.showToast(" >= 8.0 AP OPEN : " + this.opened, Toast.LENGTH_SHORT);
    }
}
