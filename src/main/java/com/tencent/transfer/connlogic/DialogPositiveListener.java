/*
 * Positive-button handler for the Wi-Fi-close dialog: it dismisses the dialog before calling
 * onConfirm, the only path that reports a confirmation to the HotspotDialogListener.
 */
package com.tencent.transfer.connlogic;

import android.content.DialogInterface;

final class DialogPositiveListener implements DialogInterface.OnClickListener {
   final HotspotHelper.HotspotDialogListener listener;
   final HotspotHelper helper;

   DialogPositiveListener(HotspotHelper helper, HotspotHelper.HotspotDialogListener listener) {
      this.helper = helper;
      this.listener = listener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.listener.onConfirm();
   }
}
