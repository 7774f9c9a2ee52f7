/*
 * Cancel handler for the Wi-Fi-close dialog: it dismisses the dialog first, then calls the
 * HotspotDialogListener's onCancel, the same outcome as the negative button.
 */
package com.tencent.transfer.connlogic;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
   final HotspotHelper.HotspotDialogListener listener;
   final HotspotHelper helper;

   DialogCancelListener(HotspotHelper connLogicManager, HotspotHelper.HotspotDialogListener listener) {
      this.helper = connLogicManager;
      this.listener = listener;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      dialog.dismiss();
      this.listener.onCancel();
   }
}
