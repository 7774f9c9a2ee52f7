/*
 * Receives the connection outcome for PackActivity and hands all view work to the UI thread.
 */
package com.tencent.transfer.ui;

import android.text.TextUtils;

import com.tencent.transfer.connect.listener.StatusListener;
import com.tencent.transfer.usage.StatReporter;

final class ConnectResultCallback implements StatusListener {
   final PackActivity activity;

   ConnectResultCallback(PackActivity activity) {
      this.activity = activity;
   }
   @Override
   public final void onStatus(boolean connected, String qrPayload) {
      // Success needs both the flag and a non-empty payload; a connected result with an empty
      // payload fails.
      if(connected && !TextUtils.isEmpty(qrPayload)) {
         this.activity.pendingQr = qrPayload;
         StatReporter.reportCount(90187);
         this.activity.connectMode = 2;
         // If the progress dialog is already closed, the payload and mode are stored but no jump
         // is run.
         if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.runOnUiThread(new ConnectSuccessRunnable(this));
         }
         return;
      }

      this.activity.runOnUiThread(new ConnectFailRunnable(this));
      StatReporter.reportCount(90188);
   }
}
