/*
 * Listens for broadcasts during shifting. Only when the action is the close-system-dialogs
 * broadcast does it show a long toast telling the user not to switch networks, because that would
 * interrupt the transfer; other actions are ignored.
 */
package com.tencent.transfer.ui.module.shift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.transfer.ui.util.ToastUtil;

final class NetworkSwitchReceiver extends BroadcastReceiver {
    final ShiftingActivity activity;

    NetworkSwitchReceiver(ShiftingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            ToastUtil.showToast("请勿切换网络，否则传输会被中断", Toast.LENGTH_LONG);
        }
    }
}
