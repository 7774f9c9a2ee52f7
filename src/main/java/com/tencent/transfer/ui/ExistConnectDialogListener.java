package com.tencent.transfer.ui;

import android.content.DialogInterface;

/**
 * The "a phone is still connected, leave anyway?" dialog: confirming drops the connection, closes
 * the hotspot and leaves; cancelling stays.
 */
final class ExistConnectDialogListener implements DialogInterface.OnClickListener {
    final ResourcePackActivity activity;

    ExistConnectDialogListener(ResourcePackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        if (activity.clientLogic != null) {
            activity.clientLogic.disConnect();
            if (activity.clientLogic.isStateMachineStart() && activity.clientLogic.isApOpen()) {
                activity.clientLogic.closeAp();
            }
            activity.clientLogic.senderExit();
        }
        activity.finish();
    }
}
