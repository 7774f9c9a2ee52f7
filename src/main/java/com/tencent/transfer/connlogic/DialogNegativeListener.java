/*
 * Negative-button handler for the Wi-Fi-close dialog: it dismisses the dialog, then calls
 * onCancel, so declining and cancelling reach the listener the same way.
 */
package com.tencent.transfer.connlogic;

import android.content.DialogInterface;

final class DialogNegativeListener implements DialogInterface.OnClickListener {
   final HotspotHelper.HotspotDialogListener listener;
   final HotspotHelper helper;

   DialogNegativeListener(HotspotHelper helper, HotspotHelper.HotspotDialogListener listener) {
      this.helper = helper;
      this.listener = listener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.listener.onCancel();
   }
}
