/*
 * Dismisses the floating guide on any broadcast it receives, using the context stored at
 * construction instead of the one passed to onReceive, because dismiss unregisters the receiver
 * from that stored context.
 */
package com.tencent.qqpim.mpermission.cloudguide.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器，监听 home 键
 */
final class SystemDialogReceiver extends BroadcastReceiver {
    final FloatingGuideManager owner;
    final Context context;

    SystemDialogReceiver(FloatingGuideManager owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.dismiss(this.context);
    }
}
