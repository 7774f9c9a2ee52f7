/*
 * Reacts to the access point closing: unless the QR activity is already finishing, it posts a long
 * failure toast to the UI thread, and then it always finishes the activity.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.ui.util.UiThread;
import com.tencent.transfer.wifi.TransferController;

final class ApFailCallback implements TransferController.ApCloseListener {
   final QRCodeForIosActivity activity;

   ApFailCallback(QRCodeForIosActivity activity) {
      this.activity = activity;
   }
   @Override
   public final void onApClosed() {
      if(!this.activity.isFinishing()) {
         UiThread.runOnUiThread(new ApFailToastRunnable(this));
      }

      this.activity.finish();
   }
}
