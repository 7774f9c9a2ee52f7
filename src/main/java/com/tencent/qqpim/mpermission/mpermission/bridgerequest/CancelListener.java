/*
 * Handles cancelling the confirm dialog, for example with back. The dialog is dropped and the
 * activity finishes with the callback, as when confirming, but the checker is not told.
 */
package com.tencent.qqpim.mpermission.mpermission.bridgerequest;

import android.content.DialogInterface;

import com.tencent.qqpim.mpermission.log.LogUtil;

final class CancelListener implements DialogInterface.OnCancelListener {
    final BridgeActivity activity;

    CancelListener(BridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        LogUtil.warn("onCancel");
        activity.dismissDialog();
        activity.finishWithCallback();
    }
}
